/*
 * View callbacks for the multi-player playlist: content, loading, empty and error states; play
 * button, mode, volume and privilege updates; and manual per-song status updates and deletions.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.online.smgateway.bean.MultiPlayerSongInfo
import com.lorrenia.quasato.online.smgateway.bean.response.KTVMultiPlayerGetListRes

interface MultiPlayerView : MvpView {
    /** 展示歌单列表。 */
    fun showContent(data: KTVMultiPlayerGetListRes)

    fun showLoading()

    fun showApiError(error: String?)

    fun showEmpty()

    /** 更新播放按钮状态。 */
    fun updatePlayButton(isPlaying: Boolean)

    /** 更新播放模式。 */
    fun updatePlayMode(mode: Int)

    /** 更新音量。 */
    fun updateVolume(streamVolume: Int)

    /** 管理权限变化后调整视图。 */
    fun onManageMultiPlayerPrivilegeChanged(isManageMultiPlayer: Boolean)

    /**
     * 手动更新指定歌曲的视图状态
     */
    fun manualUpdateSongViewStatus(item: MultiPlayerSongInfo, status: Int)

    /**
     * Queries whether the view currently shows any items; manualDeleteSongView below likewise
     * returns a Boolean.
     */
    fun hasContent(): Boolean

    /**
     * 手动删除指定歌曲
     */
    fun manualDeleteSongView(item: MultiPlayerSongInfo): Boolean
}
