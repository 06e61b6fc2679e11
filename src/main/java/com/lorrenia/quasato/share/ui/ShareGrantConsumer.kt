/*
 * Reacts to a storage-permission result by opening a download dialog for the shared tweet's media,
 * choosing image, video or recording by tweet type. accept forwards the emitted value to
 * onPermissionGranted, which resolves the tweet or its repost, builds the URL list and a trend
 * log, and shows DownloadShareFileDialogFragment with one of the inner callbacks. Each callback
 * writes the outcome into the shared logParams map, logs a download click for the panel's source
 * and shows a toast. Successes are also recorded in channel preferences.
 */
package com.lorrenia.quasato.share.ui

import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.share.ShareHelper
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import io.reactivex.functions.Consumer

/**
 * panel supplies the tweet, view, panel source and trend log; every callback mutates logParams in
 * place, so the caller's map keeps the last result.
 */
class ShareGrantConsumer<T>(val panel: SharePanelPresenter, private val logParams: MutableMap<String, Any?>) : Consumer<Any> {
    /**
     * Holds no state of its own and reaches logParams and panel through the outer instance.
     */
    inner class ImageDownloadCallback() : DownloadShareFileDialogFragment.DownloadListener {

        override fun onSuccess(paths: List<String>) {
            // Result is set before tracking so the logged params carry the outcome; the key is
            // overwritten on each call.
            logParams["result"] = "success"
            AppEventLogger.getInstance().trackClick(panel.panelSource, "download", StateManager.getInstance().currentSourceName, logParams)
            ToastUtils.showShortRes(R.string.a6m)
            // Only success paths record to channel preferences; onFailed does not.
            AppPreferences.ChannelPrefs.recordDownloadSuccess()
        }

        override fun onFailed(msg: String) {
            logParams["result"] = "failed"
            AppEventLogger.getInstance().trackClick(panel.panelSource, "download", StateManager.getInstance().currentSourceName, logParams)
            ToastUtils.showShortRes(R.string.a6h)
        }
    }

    /**
     * Reports outcomes exactly like the image callback; its constructor arguments do not change
     * what is logged.
     */
    inner class VideoDownloadCallback(
        listData: TweetBean?,
        private val list: List<String>,
        tweetBean: TweetBean?
    ) : DownloadShareFileDialogFragment.DownloadListener {

        override fun onSuccess(paths: List<String>) {
            logParams["result"] = "success"
            AppEventLogger.getInstance().trackClick(panel.panelSource, "download", StateManager.getInstance().currentSourceName, logParams)
            ToastUtils.showShortRes(R.string.a6m)
            AppPreferences.ChannelPrefs.recordDownloadSuccess()
        }

        override fun onFailed(msg: String) {
            logParams["result"] = "failed"
            AppEventLogger.getInstance().trackClick(panel.panelSource, "download", StateManager.getInstance().currentSourceName, logParams)
            ToastUtils.showShortRes(R.string.a6h)
        }

    }


    /**
     * Same reporting as the video callback, plus a warning log line on each outcome.
     */
    inner class RecordingDownloadCallback(
        listData: TweetBean?,
        private val list: List<String>,
        tweetBean: TweetBean?
    ) : DownloadShareFileDialogFragment.DownloadListener {
        override fun onFailed(msg: String) {
            Logger.warning("TYPE_RECORDING---->onFailed")
            logParams["result"] = "failed"
            AppEventLogger.getInstance().trackClick(panel.panelSource, "download", StateManager.getInstance().currentSourceName, logParams)
            ToastUtils.showShortRes(R.string.a6h)
        }

        override fun onSuccess(paths: List<String>) {
            Logger.warning("TYPE_RECORDING---->onSuccess")
            logParams["result"] = "success"
            AppEventLogger.getInstance().trackClick(panel.panelSource, "download", StateManager.getInstance().currentSourceName, logParams)
            ToastUtils.showShortRes(R.string.a6m)
            AppPreferences.ChannelPrefs.recordDownloadSuccess()
        }

    }

    /**
     * The emitted value must be a Boolean; any other type makes the cast throw ClassCastException.
     */
    override fun accept(t: Any) {
        onPermissionGranted(t as Boolean)
    }


    // Opens the download dialog matching the tweet's media type once storage permission is granted.
    fun onPermissionGranted(granted: Boolean) {
        // A false result does nothing: no dialog, toast or log. A null panel.tweet is skipped the
        // same way.
        if (granted) {
            panel.tweet?.let {
                // Branches are tried in order image, video, record; e.g. a repost whose inner
                // tweet has tweetType "video" fails this test and enters the video branch.
                if (it.tweetType == "image" || it.repost?.tweetType == "image") {
                    var repostIm: TweetBean? = it
                    // The repost's media is used only when the outer tweet is a repost; otherwise
                    // the outer tweet is used even if only its repost matched.
                    if (it.tweetType == "repost") {
                        repostIm = it.repost
                    }
                    // Images without a URL are dropped; a missing repost or image list gives an
                    // empty list.
                    val list = repostIm?.images?.mapNotNull { it.url } ?: emptyList()
                    val trendLog = TweetTrendLogBean(panel.getTrendLog()?.data_source, "-1", repostIm?.grade, repostIm?.rInfo, null)

                    val fragment = DownloadShareFileDialogFragment.newInstance(repostIm?.tweetId,
                            repostIm?.user?.stageName,
                            repostIm?.user?.sid,
                            repostIm?.user?.avatar,
                            list,
                            ImageDownloadCallback(), true, trendLog, null, StateManager.getInstance().topPageName)
                    // The image dialog is hosted on the top activity, which must be an
                    // SMBaseActivity or the cast throws; the video and recording dialogs use the
                    // share view's child fragment manager instead.
                    fragment?.showAllowingStateLoss((StateManager.getInstance().topActivity as SMBaseActivity).supportFragmentManager, DownloadShareFileDialogFragment::class.java.simpleName)
                } else if (it.tweetType == "video" || it.repost?.tweetType == "video") {
                    // The share URL is looked up with the outer tweet's id, even when the files
                    // come from the repost.
                    val shareUrl = ShareHelper.getShareVideoUrl(it.tweetId)
                    var repostVideo: TweetBean? = it

                    if (it.tweetType == "repost") {
                        repostVideo = it.repost
                    }

                    // A prepared share URL takes precedence over the raw video files.
                    val list = if (shareUrl.isNullOrEmpty()) {
                        repostVideo?.videos?.mapNotNull { it.mediaUrl } ?: emptyList()
                    } else {
                        listOf(shareUrl)
                    }

                    (panel.view as ShareView2?)?.getFragment()?.childFragmentManager?.let { it1 ->
                        val trendLog = TweetTrendLogBean(panel.getTrendLog()?.data_source, "-1", it.grade, it.rInfo, null)

                        // If the view or its fragment is null, no dialog appears. The trend log
                        // takes grade and rInfo from the outer tweet, while ids and user fields
                        // come from repostVideo.
                        val fragment = DownloadShareFileDialogFragment.newInstance(
                            repostVideo?.tweetId,
                            repostVideo?.user?.stageName,
                            repostVideo?.user?.sid,
                            repostVideo?.user?.avatar,
                            list, VideoDownloadCallback(repostVideo, list, it),
                            true, trendLog, null, StateManager.getInstance().topPageName)
                        fragment?.showAllowingStateLoss(it1, DownloadShareFileDialogFragment::class.java.simpleName)
                    }
                }  else if (it.tweetType == "record") {
                    // Only a tweet whose own type is "record" reaches here, so the repost check
                    // below leaves repostRecording as the tweet itself.
                    var repostRecording: TweetBean? = it
                    if (it.tweetType == "repost") {
                        repostRecording = it.repost
                    }

                    val list = mutableListOf<String>()
                    // The list always holds exactly one entry; a missing media URL becomes an
                    // empty string rather than an empty list.
                    list.add(repostRecording?.recoding?.recording?.media_url ?: "")

                    (panel.view as ShareView2?)?.getFragment()?.childFragmentManager?.let { it1 ->
                        val trendLog = TweetTrendLogBean(panel.getTrendLog()?.data_source, "-1", it.grade, it.rInfo, null)

                        // This call passes an extra Boolean before the URL list, unlike the image
                        // and video calls.
                        val fragment = DownloadShareFileDialogFragment.newInstance(repostRecording?.tweetId,
                                repostRecording?.user?.stageName,
                                repostRecording?.user?.sid,
                                repostRecording?.user?.avatar,
                                true,
                                list, RecordingDownloadCallback(repostRecording, list, it), true, trendLog, null, StateManager.getInstance().topPageName)
                        fragment?.showAllowingStateLoss(it1, DownloadShareFileDialogFragment::class.java.simpleName)
                    }
                }
            }
        }
    }


}
