/*
 * Handles a permission result that arrives through RxJava and, when it is granted, opens a
 * download dialog for the presenter's current tweet. Image tweets pass their image URLs and an
 * ImageDownloadCallback. Video tweets pass either a share video URL or the videos' media URLs,
 * with a VideoDownloadCallback. For a repost, the media comes from the inner tweet. The logParams
 * map given here is shared with both callbacks, which write the download result into it before
 * logging.
 */
package com.lorrenia.quasato.share.ui

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.share.ShareHelper
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import io.reactivex.functions.Consumer

class PermissionResultConsumer(val presenter: PlayDetailShareDialogPresenter, val logParams: HashMap<String, Any>) : Consumer<Any> {

    /**
     * Assumes each emitted value is the Boolean permission result; the cast throws for any other
     * type.
     */
    override fun accept(o: Any?) {
        AppMethodBeat.i(30475)
        onPermissionResult(o as Boolean)
        AppMethodBeat.o(30475)
    }

    fun onPermissionResult(granted: Boolean) {
        AppMethodBeat.i(30481)
        // If the permission is denied or there is no tweet, nothing is shown.
        if (granted) {
            val tempTweet: TweetBean? = presenter.tweet
            if (tempTweet != null) {
                // A repost qualifies through its inner tweet; for example, tweetType "repost" with
                // repost.tweetType "image" enters this branch, and the tweet on the next line
                // becomes the repost.
                if ((tempTweet.tweetType == "image" || tempTweet.repost?.tweetType == "image")) {
                    var images: ArrayList<String>?
                    val tweet = if (tempTweet.tweetType == "repost") tempTweet.repost else tempTweet
                    // Image entries with a null url are dropped; if the tweet has no image list,
                    // images stays null and an empty list is passed below.
                    images = tweet?.images?.let { it ->
                        val imageList = ArrayList<String>()
                        it.mapNotNull { it.url }
                            .let { imageList.addAll(it) }
                        imageList
                    }
                    // newInstance may return null, in which case no dialog is shown. This branch
                    // needs the context to be an SMBaseActivity for both the page name and the
                    // fragment manager.
                    DownloadShareFileDialogFragment.newInstance(tweet?.tweetId,
                        tweet?.user?.stageName,
                        tweet?.user?.sid,
                        tweet?.user?.avatar,
                        images ?: emptyList<String>(),
                        ImageDownloadCallback(this),
                        true,
                        TweetTrendLogBean(presenter.trendLog?.data_source, "-1", tweet?.grade,
                            tweet?.rInfo, null),
                        null,
                        (presenter.context as SMBaseActivity).currentPageName)?.also {
                        it.showAllowingStateLoss(
                            (presenter.context as SMBaseActivity).supportFragmentManager,
                            DownloadShareFileDialogFragment::class.java.simpleName)
                    }

                } else if (tempTweet.tweetType == "video" || tempTweet.repost?.tweetType == "video") {
                    // The share URL is looked up by the outer tweet's id, even when the media
                    // comes from the repost.
                    val path = ShareHelper.getShareVideoUrl(tempTweet.tweetId)
                    val tweet = if (tempTweet.tweetType == "repost") tempTweet.repost else tempTweet
                    // A null or empty share path falls back to every non-null video mediaUrl; for
                    // example, path "v.mp4" gives ["v.mp4"], while path "" with two videos, one
                    // lacking a mediaUrl, gives one entry.
                    val paths =
                        if (path.isNullOrEmpty()) tweet?.videos?.mapNotNull { it.mediaUrl }
                            ?: emptyList() else listOf(path)
                    // Unlike the image branch, this uses the view fragment's child manager, so the
                    // dialog is silently skipped when the view or its fragment is absent.
                    presenter.view?.getFragment()?.childFragmentManager
                        ?.let { fragmentManager ->
                            DownloadShareFileDialogFragment.newInstance(
                                tweet?.tweetId,
                                tweet?.user?.stageName,
                                tweet?.user?.sid,
                                tweet?.user?.avatar,
                                paths,
                                VideoDownloadCallback(tweet, paths, tempTweet, this),
                                true,
                                TweetTrendLogBean(presenter.trendLog?.data_source, "-1",
                                    tempTweet.grade, tempTweet.rInfo, null),
                                null,
                                StateManager.getInstance().getTopPageName())?.also {
                            it.showAllowingStateLoss(
                                fragmentManager,
                                DownloadShareFileDialogFragment::class.java.simpleName)
                        }
                    }
                }
            }
        }
        AppMethodBeat.o(30481)
    }

}
