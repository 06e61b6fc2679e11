/*
 * Shows a bottom sheet for a tweet's video with two share paths, and both end in ShareLauncher
 * sharing the tweet with the WhatsApp share type. The public companion show builds click-log
 * params from the tweet and sets them on the new fragment, together with the page name and data
 * source. The tweet itself travels in the arguments bundle and is read back in onCreate. Each
 * share button logs a click, opens a progress dialog, asks ShareHelper.requestShareInfo for share
 * info and then dismisses the sheet; the reply lands in a static nested callback that holds
 * everything it needs. The link path shares at once, while the file path first downloads the video
 * files in DownloadShareFileDialogFragment and attaches their local paths to the share params.
 */
package com.lorrenia.quasato.share.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.base.BaseDialogFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.isActivityAlive
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.share.ShareHelper
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.quasato.share.model.ShareParams
import com.lorrenia.quasato.share.model.ShareType
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean

/**
 * 底部弹窗：以链接或下载文件的方式分享动态中的视频
 */
class BottomMenuShareVideoFragment : BaseDialogFragment() {
    /**
     * Read from arguments in onCreate, so it survives fragment recreation. The three log fields
     * below are set directly by show and are not stored in the bundle, so a recreated fragment has
     * them as null.
     */
    private var tweetBean: TweetBean? = null
    var mLogParams: Map<String, Any>? = null
    var mPageName: String? = null
    var mDataSource: TweetTrendLogBean? = null

    /**
     * Logs nothing when logParams is null. Otherwise the map is cast to MutableMap and handed to
     * TweetTrendLogBean.CREATOR.toParams with dataSource. That same map instance is then sent to
     * trackClick, with an empty page name when page is null.
     */
    private fun recordTweetShareClicked(logParams: Map<String, Any>?, page: String?, dataSource: TweetTrendLogBean?, element: String) {
        if (logParams != null) {
            @Suppress("UNCHECKED_CAST")
            TweetTrendLogBean.CREATOR.toParams(logParams as MutableMap<String, Any?>, dataSource)
            AppEventLogger.getInstance().trackClick(page ?: "", element, "", logParams)
        }
    }

    private fun shareVideoFile() {
        recordTweetShareClicked(mLogParams, mPageName, mDataSource, "video_file")

        val activity = activity
        val fm = activity?.supportFragmentManager
        val tweetBean = tweetBean
        if (fm != null && tweetBean != null) {
            val id = tweetBean.tweetId ?: return
            val params = ShareHelper.buildShareParams(tweetBean)

            // For a repost, the shared bean, its author and its type all come from the inner
            // repost rather than from the wrapper. shareBean is null when a repost has no inner
            // tweet.
            val shareBean = if (tweetBean.tweetType == "repost") tweetBean.repost else tweetBean
            // The callback's onResult closes this dialog through dismissDialog.
            val showDialog = OptionDialogController(activity)
            showDialog.showDialogWithTouchOutside(false)
            val userBean = if (tweetBean.tweetType == "repost") tweetBean.repost?.user else tweetBean.user
            val authorName = userBean?.stageName
            val authorID = userBean?.sid
            val authorAvatar = userBean?.avatar
            val tweetType = if (tweetBean.tweetType == "repost") tweetBean.repost?.tweetType else tweetBean.tweetType
            // The callback gets the fragment manager and the fragment itself because it must show
            // the download dialog and read the fragment's log fields after this sheet is gone.
            val callback = VideoFileShareCallback(
                showDialog,
                id,
                shareBean,
                authorName,
                authorID,
                authorAvatar,
                params,
                tweetType,
                fm,
                this@BottomMenuShareVideoFragment)
            ShareHelper.requestShareInfo(id, tweetType, authorName,
                    callback)
        }

        // The sheet closes at once. The callback keeps this fragment's activity to check whether
        // it is still alive when the request ends.
        dismissAllowingStateLoss()
    }

    private fun shareVideoLink() {
        recordTweetShareClicked(mLogParams, mPageName, mDataSource, "video_link")

        tweetBean?.let { tweet ->
            val id = tweet.tweetId ?: return
            val params = ShareHelper.buildShareParams(tweet)

            val showDialog = OptionDialogController(activity)
            showDialog.showDialogWithTouchOutside(false)
            // On the link path, only the author's stage name goes into the request. The file path
            // also hands the author's ID and avatar on to the download dialog.
            val isTweetRepost = tweet.tweetType == "repost"
            val userName = if (isTweetRepost) tweet.repost?.user?.stageName else tweet.user?.stageName
            val tweetType = if (tweet.tweetType == "repost") tweet.repost?.tweetType else tweet.tweetType
            val callback = VideoLinkShareCallback(showDialog, id, tweetType, params, this)
            ShareHelper.requestShareInfo(id, tweetType, userName, callback)
        }

        dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Theme 0 lets DialogFragment pick its default theme for the given style; onCreateDialog
        // reads the result back through theme.
        this.setStyle(STYLE_NO_TITLE, 0)
        tweetBean = arguments?.getParcelable(ARG_TWEET_BEAN)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val hostContext = context
        val hostActivity = activity ?: throw NullPointerException("null cannot be cast to non-null type android.content.Context")
        // The bottom sheet is built on context when it is present and on the activity otherwise.
        val dialogContext = hostContext ?: hostActivity
        val theme = theme
        return BottomSheetDialog(dialogContext, theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.up, container)
        // The first two views start the link share and the file share, and each of those also
        // dismisses the sheet; the third only closes it.
        rootView.findViewById<View>(R.id.dtl).setOnClickListener { shareVideoLink() }
        rootView.findViewById<View>(R.id.dtk).setOnClickListener { shareVideoFile() }
        rootView.findViewById<View>(R.id.db2).setOnClickListener { dismissAllowingStateLoss() }

        return rootView
    }

    private class VideoFileShareCallback internal constructor(private val optionDialog: OptionDialogController,
                                                              private val tweetId: String,
                                                              private val bean: TweetBean?,
                                                              private val stageName: String?,
                                                              private val sid: Long?,
                                                              private val avatar: String?,
                                                              private val params: ShareParams,
                                                              private val tweetType: String?,
                                                              private val fragmentManager: FragmentManager,
                                                              private val fragment: BottomMenuShareVideoFragment) : ShareHelper.ShareCallback {
        private val hostActivity = fragment.activity

        /**
         * The success flag is ignored, so a list of URLs is built either way. A non-empty URL from
         * ShareHelper.getShareVideoUrl becomes a one-item list. Otherwise every non-null mediaUrl
         * of bean's videos is used: two videos, one with a null mediaUrl, give a one-item list,
         * and no videos give an empty list.
         */
        override fun onResult(success: Boolean) {
            optionDialog.dismissDialog()
            val videoUrl = ShareHelper.getShareVideoUrl(tweetId)
            val videoUrls: List<String>
            if (videoUrl.isNullOrEmpty()) {
                val videos = bean?.videos
                if (videos != null) {
                    val mediaUrls = mutableListOf<String>()
                    for (video in videos) {
                        video.mediaUrl?.let { mediaUrls.add(it) }
                    }
                    videoUrls = mediaUrls
                } else {
                    videoUrls = emptyList()
                }
            } else {
                videoUrls = listOf(videoUrl)
            }

            // No download dialog is created once the captured activity is no longer alive. The
            // dialog receives bean's tweetId, which for a repost is the inner tweet's ID, while
            // the share below uses the outer tweetId.
            val shareFragment = if (!hostActivity.isActivityAlive) null else DownloadShareFileDialogFragment.newInstance(bean?.tweetId,
                    stageName,
                    sid,
                    avatar,
                    videoUrls,
                    object : DownloadShareFileDialogFragment.DownloadListener {
                        override fun onSuccess(paths: List<String>) {
                            // The downloaded paths travel in params.extra; when extra is null,
                            // nothing is attached.
                            params.extra?.putStringArrayList("extra_key_files_path", ArrayList(paths))
                            // Shares from the activity that StateManager reports on top, not from
                            // the captured hostActivity.
                            val topActivity = StateManager.getInstance().topActivity
                            ShareLauncher.shareTweetToPlatform(
                                    topActivity,
                                    tweetId,
                                    ShareType.TYPE_WHATSAPP.typeId,
                                    tweetType,
                                    params)
                        }

                        override fun onFailed(msg: String) {
                            ToastUtils.showShort(ResourceUtils.getString(R.string.cn1, ResourceUtils.getString(R.string.dbx)))
                        }
                    },
                    false,
                    fragment.mDataSource,
                    fragment.mLogParams,
                    fragment.mPageName)
            if (shareFragment != null) {
                shareFragment.showAllowingStateLoss(fragmentManager, DownloadShareFileDialogFragment::class.java.simpleName)
            }
        }
    }

    private class VideoLinkShareCallback internal constructor(private val optionDialog: OptionDialogController, private val tweetId: String, private val tweetType: String?, private val params: ShareParams, private val fragment: BottomMenuShareVideoFragment) : ShareHelper.ShareCallback {

        private val hostActivity = fragment.activity

        /**
         * Closes the progress dialog first and then checks that the activity captured at
         * construction is still alive before sharing. The success flag plays no part.
         */
        override fun onResult(success: Boolean) {
            optionDialog.dismissDialog()
            if (!hostActivity.isActivityAlive) {
                return
            }

            ShareLauncher.shareTweetToPlatform(
                    StateManager.getInstance().topActivity,
                    tweetId,
                    ShareType.TYPE_WHATSAPP.typeId,
                    tweetType,
                    params)
        }
    }

    companion object {

        private const val ARG_TWEET_BEAN = "tweet_bean"

        /**
         * Always returns a map, which is empty when tweetBean is null. sm_id gets the tweet ID.
         * container_type gets the tweet type, or for a repost "repost_" plus the inner type: a
         * repost of a tweet of type "video" gives "repost_video".
         */
        private fun buildLogParams(tweetBean: TweetBean?): Map<String, Any> {
            val logParams = ArrayMap<String, Any>()
            tweetBean?.tweetId?.let {
                logParams["sm_id"] = it
            }
            tweetBean?.tweetType?.let {
                if (it == "repost") {
                    logParams["container_type"] = "repost_" + tweetBean.repost?.tweetType
                } else {
                    logParams["container_type"] = it
                }
            }
            return logParams
        }


        @JvmStatic
        private fun newInstance(tweetBean: TweetBean): BottomMenuShareVideoFragment {
            val fragment = BottomMenuShareVideoFragment()
            val args = Bundle()
            args.putParcelable(ARG_TWEET_BEAN, tweetBean)
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        private fun show(fm: FragmentManager?,
                         tweetBean: TweetBean,
                         logParams: Map<String, Any>?,
                         pageName: String?,
                         dataSource: TweetTrendLogBean?) {
            fm?.let {
                val fragment = newInstance(tweetBean)
                fragment.mLogParams = logParams
                fragment.mPageName = pageName
                fragment.mDataSource = dataSource
                fragment.showAllowingStateLoss(fm, BottomMenuShareVideoFragment::class.java.simpleName)
            }
        }

        /**
         * Public entry point that derives the log params from the tweet and then delegates. The
         * fm?.let here skips building the params when fm is null, and the private overload checks
         * fm again.
         */
        @JvmStatic
        fun show(fm: FragmentManager?,
                 tweetBean: TweetBean,
                 pageName: String?,
                 dataSource: TweetTrendLogBean?) {
            fm?.let {
                show(fm, tweetBean, buildLogParams(tweetBean), pageName, dataSource)
            }
        }
    }
}
