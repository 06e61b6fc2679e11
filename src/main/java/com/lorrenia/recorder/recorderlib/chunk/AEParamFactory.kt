/*
 * Function object returning a fresh default AEParam on each invocation.
 */
package com.lorrenia.recorder.recorderlib.chunk

import com.lorrenia.quasato.audio.parms.effect.AEParam

object AEParamFactory : () -> AEParam {

    override fun invoke(): AEParam = AEParam()
}
