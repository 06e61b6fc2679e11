/*
 * Extends LyricView with a callback for changed stage data.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.quasato.online.smgateway.bean.KtvCoolStageItem

interface CoolStageView : LyricView {

    /** 舞台信息变化。 */
    fun onStageInfoChanged(changeData: KtvCoolStageItem)
}
