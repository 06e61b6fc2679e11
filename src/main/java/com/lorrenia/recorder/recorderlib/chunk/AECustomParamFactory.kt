/*
 * Function object that builds a new default AECustomParam on each call.
 */
package com.lorrenia.recorder.recorderlib.chunk

import com.lorrenia.quasato.audio.parms.effect.AECustomParam

object AECustomParamFactory : () -> AECustomParam {

    override fun invoke(): AECustomParam = AECustomParam()
}
