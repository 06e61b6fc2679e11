/*
 * View callbacks for the music list: paging from PagedListView, plus per-item playback states
 * (preparing, playing, paused) and a hook for logging load time.
 */
package com.quasato.lorrenia.capturelib.pickbgm.contract

import com.quasato.lorrenia.capturelib.pickbgm.component.BgmComponent
import com.lorrenia.quasato.general.base.PagedListView

interface BgmListView : PagedListView{
    /** 停止播放音乐 */
    fun onBgmPause(item: BgmComponent.BgmItem?)

    /** 开始播放音乐 */
    fun onBgmPlaying(item: BgmComponent.BgmItem?)

    /** 音乐加载中 */
    fun onBgmPreparing(item: BgmComponent.BgmItem?)
    /** 加载音乐日志 */
    fun logBgmLoad(bgm: BgmComponent.BgmItem?, loadCost: Long)

}
