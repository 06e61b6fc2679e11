/*
 * Presenter bound to YouTubeView; subclasses implement search by query, playback of a URL and
 * loading of recommendations.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class YouTubePresenter : BasePresenter<YouTubeView>() {

    override fun getViewClass(): Class<YouTubeView> = YouTubeView::class.java

    /** 按关键字搜索 YouTube 视频。 */
    abstract fun searchVideo(query: String)

    /** 播放指定链接。 */
    abstract fun playVideoUrl(url: String)

    /** 加载推荐视频列表。 */
    abstract fun loadRecommend()
}
