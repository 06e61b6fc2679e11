/*
 * Abstract MVP presenter contract for the share dialog, bound to ShareView. It declares the
 * dialog's operations as abstract members: page name and recording access, data loading, saving to
 * the album, permission requests, downloads, and sharing to platforms, the timeline, or as a
 * tweet, picture, recording or user profile. Only getViewClass has a body, which ties the
 * presenter to ShareView; every other behaviour belongs to subclasses.
 */
package com.lorrenia.quasato.share.ui

import android.content.Context
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.general.bean.PictureModel
import com.lorrenia.quasato.general.bean.RecordingBean
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.model.UserModel

abstract class ShareDialogPresenter : BasePresenter<ShareView>() {

    abstract fun getPageName(): String?

    abstract fun getRecording(): RecordingBean?

    abstract fun getUserModel(): UserModel?

    abstract fun loadShareData()

    abstract fun saveImage()

    abstract fun setPageName(tag: String?)

    abstract fun shareUserProfile(model: UserModel?)

    /**
     * Returns the view interface this presenter pairs with, matching the BasePresenter<ShareView>
     * type argument.
     */
    override fun getViewClass(): Class<*>? {
        return ShareView::class.java
    }

    abstract fun closeShare()

    abstract fun dismissDialog()

    abstract fun downloadMedia()

    abstract fun logTweetTrend(trendLog: TweetTrendLogBean?)

    abstract fun openEditor()

    abstract fun requestStoragePermission()

    /**
     * isAddLogo selects whether the saved copy carries a logo; the implementation decides how.
     */
    abstract fun saveToAlbum(context: Context, isAddLogo: Boolean)

    abstract fun selectPosition(position: Int)

    abstract fun sharePicture(model: PictureModel?)

    abstract fun refreshShareState()

    abstract fun reportShareClick()

    abstract fun shareRecording(recoding: RecordingBean?)

    abstract fun shareTweet(bean: TweetBean?)

    abstract fun shareTweetTrend(trendLog: TweetTrendLogBean?)

    abstract fun shareToFacebook(context: Context?)

    abstract fun shareToMore(context: Context)

    abstract fun shareToPlatform(context: Context, shareTo: String)

    abstract fun shareToTimeline()
}
