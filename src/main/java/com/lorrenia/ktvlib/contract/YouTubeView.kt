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
    fun showApiError(error: String)

    fun showNetError()

    fun loadFinish()

    fun playVideo(videoId: String, bean: PartyYouTubeBean)

    fun showHelpLink(link: String?)

    /** Redraws one item of the list, e.g. after its state changed. */
    fun updateModel(item: Any)

    /** Reports a failed URL check; the presenter supplies a fallback text when the server sends none. */
    fun checkVideoUrlError(videoUrl: String, msg: String)
}
