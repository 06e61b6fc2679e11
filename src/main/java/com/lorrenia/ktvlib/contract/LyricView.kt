package com.lorrenia.ktvlib.contract

import com.lorrenia.quasato.general.recorder.performance.LyricInfo

/** 歌词相关视图接口，含加载与加载错误。 */
interface LyricView {

    /** 展示歌词信息。 */
    fun showLyric(lyricInfo: LyricInfo)

    /** 歌词加载失败的提示。 */
    fun loadLyricError(error: String?)

    /** 更新在线人数图标状态。 */
    fun updateOnlineUserNumberIcon(isShow: Boolean)
}
