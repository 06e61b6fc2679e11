package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.ktv.bean.PartyYouTubeBean

interface YouTubeView : MvpView {

    /** 展示 YouTube 列表。 */
    fun showList(data: List<Any>, hasMore: Boolean)

    fun showLoading()

    /**
     * 展示全局 loading。
     */
    fun showGlobalLoading()

    fun hideGlobalLoading()

    /** 无内容提示。 */
    fun showNoContent()

    /** 接口返回错误的提示。 */
    fun showApiError(error: String?)

    fun showNetError()

    fun loadFinish()

    fun playVideo(videoId: String, bean: PartyYouTubeBean)

    fun showHelpLink(url: String)

    /**
     * Reports a failed URL check for videoId; errorMsg may be null, so a fallback text is needed.
     */
    fun checkVideoUrlError(
        videoId: String,
        errorMsg: String?
    )
}
