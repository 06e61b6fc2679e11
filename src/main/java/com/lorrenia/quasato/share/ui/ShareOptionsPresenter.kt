/*
 * Abstract MVP presenter contract for the share options panel, bound to ShareView2. Subclasses
 * supply the share state (tweet, sid, URL, params, extras, trend log, and image, video, repost and
 * sticky flags) and the actions that prepare, open, report, save and dismiss a share. Only
 * getViewClass is implemented here.
 */
package com.lorrenia.quasato.share.ui

import android.content.Context
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.share.model.ShareParams
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean

abstract class ShareOptionsPresenter : BasePresenter<ShareView2>() {

    /**
     * Ties the presenter to ShareView2, matching the BasePresenter type argument.
     */
    override fun getViewClass(): Class<*>? = ShareView2::class.java

    abstract fun attachContext(context: Context?)

    abstract fun cancelShare()

    abstract fun copyLink()

    abstract fun dismissShare()

    abstract fun getShareExtras(): MutableMap<String, Any?>

    abstract fun getShareParams(): ShareParams?

    abstract fun getShareUrl(): String?

    abstract fun getTrendLog(): TweetTrendLogBean?

    abstract fun getTweet(): TweetBean?

    abstract fun getTweetSid(): Long

    abstract fun isImageShare(): Boolean

    abstract fun isRepost(): Boolean

    abstract fun isStickyEnabled(): Boolean

    abstract fun isVideo(): Boolean

    abstract fun loadShareDataForOptions()

    abstract fun onShareClick()

    /**
     * fromSticky tells the implementation whether the window was opened from the sticky entry.
     */
    abstract fun openShareWindow(mContext: Context, fromSticky: Boolean)

    abstract fun prepareShare()

    abstract fun refreshShareOptions()

    abstract fun reportShare()

    abstract fun saveShareResult()

    abstract fun showShareDialog()
}
