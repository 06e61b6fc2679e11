package com.lorrenia.quasato.detail.tweetlog

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.log.provider.PageSourceProvider

/**
 * logParam is fixed at construction and public, so callers can read the page source from the
 * presenter.
 */
abstract class TweetLogPresenter(val logParam: PageSourceProvider) : BasePresenter<TweetLogView>() {
    override fun getViewClass(): Class<*> {
        return TweetLogView::class.java
    }

    abstract fun setSourceName(sourceName: String)

    /**
     * The return type is non-null, so a name that was never set must still yield a String.
     */
    abstract fun getSourceName(): String
}
