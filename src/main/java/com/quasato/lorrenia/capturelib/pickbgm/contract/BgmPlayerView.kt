/*
 * Player view contract with a single pause callback carrying the affected item, which may be null.
 */
package com.quasato.lorrenia.capturelib.pickbgm.contract

import com.quasato.lorrenia.capturelib.pickbgm.component.BgmComponent
import com.lorrenia.framework.base.mvp.MvpView

interface BgmPlayerView : MvpView {
    /** 停止播放音乐 */
    fun onBgmPause(item: BgmComponent.BgmItem?)
}
