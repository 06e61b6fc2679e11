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

    /** Sends the comment text (the input fragment calls it by this name). */
    abstract fun setSourceName(sourceName: String)

    /** The name of the user the comment replies to; null for a comment on the post itself. */
    abstract val name: String?

    /** The reply target's name, as the input fragment reads it for its hint. */
    val sourceName4: String? get() = name
}
