package com.lorrenia.ktvlib.contract

import com.lorrenia.quasato.online.bean.TurntableSwitch

/** 房间转盘相关视图。 */
interface TurntableView {
    /** 转盘开关变化后刷新 UI。 */
    fun onTurntableSwitchChanged(turntableSwitch: TurntableSwitch)
}
