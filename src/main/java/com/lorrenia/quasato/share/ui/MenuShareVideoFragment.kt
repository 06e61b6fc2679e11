/*
 * Shows a small popup that offers to share a tweet's video either as downloaded files or as a
 * link. A caller uses one of the show overloads, which builds log parameters, creates the fragment
 * with its position and tweet in the arguments, and sets the page, data source and log fields.
 * onCreate reads those arguments back, and onCreateView wires the two buttons and places the
 * window above or below the given vertical position. Either button logs the click and shows a
 * progress dialog while ShareHelper fetches share info. It then closes the popup, and the callback
 * later dismisses the progress dialog and launches the share, downloading the media first in the
 * file case.
 */
package com.lorrenia.quasato.share.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.isActivityAlive
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.share.ShareHelper
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.quasato.share.model.ShareParams
import com.lorrenia.quasato.share.model.ShareType
import com.lorrenia.quasato.trend.bean.TrendBaseTweetViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetMusicViewModel
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean

/**
 * 视频分享弹窗
 */
class MenuShareVideoFragment : DialogFragment() {
    private var tweetBean: TweetBean? = null
    /**
     * Vertical position of the anchor from the arguments; onCreateView uses it to choose whether
     * the popup sits above or below that point.
     */
    private var posY: Int? = null
    private var viewH: Int? = null
    /**
     * These three are plain fields, not arguments, so the show overload sets them after
     * newInstance; clicks and the download dialog read them later.
     */
    var mPageName: String? = null
    var mDataSource: TweetTrendLogBean? = null
    var mLogParams: Map<String, Any>? = null

    /**
     * Logs only when logParams is non-null. The map is cast to MutableMap so toParams can write
     * the data source into that same map, which the show overloads build as an ArrayMap. A null
     * page name is sent as "".
     */
    private fun recordTweetShareClicked(logParams: Map<String, Any>?, pageName: String?, dataSource: TweetTrendLogBean?, buttonName: String?) {
        logParams?.let { params ->
            @Suppress("UNCHECKED_CAST")
            TweetTrendLogBean.toParams(params as MutableMap<String, Any?>, dataSource)
            AppEventLogger.getInstance().trackClick(pageName ?: "", buttonName, "", params)
        }
    }

    /**
     * Requires a live activity and its supportFragmentManager, because the file callback later
     * shows the download dialog on that manager.
     */
    private fun shareVideoFile() {
        recordTweetShareClicked(mLogParams, mPageName, mDataSource, "video_file")
        val activity = activity
        val fragmentManager = activity?.supportFragmentManager
        if (activity != null && fragmentManager != null) {
            tweetBean?.let { bean ->
                val tweetId = bean.tweetId ?: return
                val params = ShareHelper.buildShareParams(bean)
                // For a repost the inner tweet owns the media, so videos and author details come
                // from bean.repost; for any other type they come from bean itself.
                val tweet = if (bean.tweetType == "repost") bean.repost else bean
                // Collects each non-null mediaUrl in order; a tweet with no videos, or a null
                // repost, yields an empty list.
                val mediaPaths = tweet?.videos?.let { videos ->
                    ArrayList<String>().also {
                        videos.forEach { v ->
                            v.mediaUrl?.let { url -> it.add(url) }
                        }
                    }
                } ?: emptyList()
                // This progress dialog cannot be closed by touching outside; only the callback's
                // dismissDialog removes it.
                val optionDialog = OptionDialogController(activity)
                optionDialog.showDialogWithTouchOutside(false)

                // Each author argument uses the same repost test. For example, tweetType "repost"
                // takes bean.repost.user.stageName, and anything else takes bean.user.stageName.
                val callback = FileShareCallback(
                    optionDialog,
                    tweet,
                    if (bean.tweetType == "repost") {
                        bean.repost?.user?.stageName
                    } else {
                        bean.user?.stageName
                    },
                    if (bean.tweetType == "repost") {
                        bean.repost?.user?.sid
                    } else {
                        bean.user?.sid
                    },
                    if (bean.tweetType == "repost") {
                        bean.repost?.user?.avatar
                    } else {
                        bean.user?.avatar
                    },
                    mediaPaths,
                    params,
                    tweetId,
                    if (bean.tweetType == "repost") {
                        bean.repost?.tweetType
                    } else {
                        bean.tweetType
                    },
                    fragmentManager,
                    this
                )
                // The fetched share info comes back through callback.onResult, which does the real
                // work once this method has returned.
                ShareHelper.requestShareInfo(
                    tweetId,
                    if (bean.tweetType == "repost") {
                        bean.repost?.tweetType
                    } else {
                        bean.tweetType
                    },
                    if (bean.tweetType == "repost") {
                        bean.repost?.user?.stageName
                    } else {
                        bean.user?.stageName
                    },
                    callback
                )
            }
        }
        // The popup closes straight after the request starts. The callback keeps the activity's
        // fragment manager rather than this fragment's, so the download dialog can still be shown
        // on it afterwards.
        dismissAllowingStateLoss()
    }

    /**
     * Same flow as shareVideoFile, but with no activity check and no media list; a null tweetId
     * again returns before the dismiss.
     */
    private fun shareVideoLink() {
        recordTweetShareClicked(mLogParams, mPageName, mDataSource, "video_link")
        tweetBean?.let { bean ->
            val tweetId = bean.tweetId ?: return
            val params = ShareHelper.buildShareParams(bean)
            val optionDialog = OptionDialogController(activity)
            optionDialog.showDialogWithTouchOutside(false)
            // Links need only the id, type and params, so this callback carries no author or media
            // data.
            val callback = LinkShareCallback(
                optionDialog,
                tweetId,
                if (bean.tweetType == "repost") {
                    bean.repost?.tweetType
                } else {
                    bean.tweetType
                },
                params,
                this
            )
            ShareHelper.requestShareInfo(
                tweetId,
                if (bean.tweetType == "repost") {
                    bean.repost?.tweetType
                } else {
                    bean.tweetType
                },
                if (bean.tweetType == "repost") {
                    bean.repost?.user?.stageName
                } else {
                    bean.user?.stageName
                },
                callback
            )
        }
        dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which happens after onCreate.
        setStyle(STYLE_NO_TITLE, 0)
        arguments?.let {
            // getInt returns 0 when the key is absent, so a missing position behaves as the top of
            // the screen.
            posY = it.getInt(ARG_POSITION_Y)
            viewH = it.getInt(ARG_VIEW_HEIGHT)
            tweetBean = it.getParcelable<TweetBean>(ARG_TWEET_BEAN)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setBackgroundDrawableResource(R.color.a4j)
        val view = inflater.inflate(R.layout.x7, container, false)
        // Each button closes the dialog before starting its share flow.
        view.findViewById<View>(R.id.dtc).setOnClickListener {
            dialog?.dismiss()
            shareVideoFile()
        }
        view.findViewById<View>(R.id.dtd).setOnClickListener {
            dialog?.dismiss()
            shareVideoLink()
        }
        // An anchor below the screen's midpoint puts the popup above it; otherwise it goes below.
        // Both branches use Gravity.TOP, so y is measured from the top. Example: screen height
        // 2000 and posY 1500 gives 1500 > 1000, so y = 1500 - dpToPx(150); at density 3 that is
        // 1500 - 450 = 1050.
        if ((posY ?: 0) > DeviceInfoUtils.getScreenHeight() / 2) {
            dialog?.window?.setGravity(Gravity.TOP)
            val attr = dialog?.window?.attributes
            attr?.width = ViewGroup.LayoutParams.MATCH_PARENT
            attr?.y = (posY ?: 0) - com.lorrenia.framework.utils.DensityUtils.dpToPx(150f)
            dialog?.window?.attributes = attr
            // Each side gets its own background drawable, auf above the anchor and aug below it.
            view.findViewById<View>(R.id.bsm).setBackgroundResource(R.drawable.auf)
        } else {
            dialog?.window?.setGravity(Gravity.TOP)
            val attr = dialog?.window?.attributes
            attr?.width = ViewGroup.LayoutParams.MATCH_PARENT
            // Below the anchor, the popup starts 10dp under posY.
            attr?.y = (posY ?: 0) + com.lorrenia.framework.utils.DensityUtils.dpToPx(10f)
            dialog?.window?.attributes = attr
            view.findViewById<View>(R.id.bsm).setBackgroundResource(R.drawable.aug)
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window exists by then; it sets full width and content
        // height.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Shares to the current top activity instead of the fragment's activity, which may already be
     * gone, and skips the share when that activity is no longer alive.
     */
    class LinkShareCallback(private val optionDialog: OptionDialogController, private val tweetId: String, private val tweetType: String?, private val shareParams: ShareParams, private val fragment: MenuShareVideoFragment) : ShareHelper.ShareCallback {
        override fun onResult(success: Boolean) {
            optionDialog.dismissDialog()
            if (StateManager.getInstance().topActivity.isActivityAlive) {
                ShareLauncher.shareTweetToPlatform(StateManager.getInstance().topActivity, tweetId, ShareType.TYPE_WHATSAPP.typeId, tweetType, shareParams)
            }
        }
    }

    /**
     * Holds everything the download step needs, because shareVideoFile has already returned when
     * onResult runs.
     */
    class FileShareCallback(private val optionDialog: OptionDialogController, private val bean: TweetBean?, private val stageName: String?, private val sid: Long?, private val avatar: String?, private val mediaPaths: List<String>, private val shareParams: ShareParams, private val tweetId: String, private val tweetType: String?, private val fragmentManager: FragmentManager, private val fragment: MenuShareVideoFragment) : ShareHelper.ShareCallback {
        override fun onResult(success: Boolean) {
            optionDialog.dismissDialog()
            // Only when the host's fragment manager is not destroyed does the downloader open. The
            // downloaded local paths are then handed to the share under "extra_key_files_path".
            if (!fragmentManager.isDestroyed) {
                val f = DownloadShareFileDialogFragment.newInstance(
                    bean?.tweetId,
                    stageName,
                    sid,
                    avatar,
                    mediaPaths,
                    object : DownloadShareFileDialogFragment.DownloadListener {
                        override fun onSuccess(paths: List<String>) {
                            // If extra is null the paths are not attached, and the share still
                            // launches.
                            shareParams.extra?.putStringArrayList("extra_key_files_path", ArrayList(paths))
                            ShareLauncher.shareTweetToPlatform(StateManager.getInstance().topActivity, tweetId, ShareType.TYPE_WHATSAPP.typeId, tweetType, shareParams)
                        }

                        override fun onFailed(msg: String) {
                            // A failed download only shows a toast; the share is not launched.
                            ToastUtils.showShort(ResourceUtils.getString(R.string.cn1, ResourceUtils.getString(R.string.dbx)))
                        }
                    },
                    false,
                    fragment.mDataSource, fragment.mLogParams, fragment.mPageName
                )
                // newInstance may return null, so the dialog is shown only when one was created.
                f?.showAllowingStateLoss(fragmentManager, DownloadShareFileDialogFragment::class.java.simpleName)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val ARG_POSITION_Y = "position_y"
        private const val ARG_VIEW_HEIGHT = "view_height"
        private const val ARG_TWEET_BEAN = "tweet_bean"

        /**
         * Used from trend lists: the log parameters come from the view model rather than the
         * tweet.
         */
        @JvmStatic
        fun show(manager: FragmentManager?, positionY: Int, viewHeight: Int, tweetBean: TweetBean, viewModel: TrendBaseTweetViewModel?, pageName: String?, dataSource: TweetTrendLogBean?) {
            manager?.let {
                val params = buildTrendParams(viewModel)
                show(it, positionY, viewHeight, tweetBean, params, pageName, dataSource)
            }
        }

        /**
         * Used when only a TweetBean is at hand: the log parameters come from the tweet itself.
         */
        @JvmStatic
        fun show(manager: FragmentManager?, positionY: Int, viewHeight: Int, tweetBean: TweetBean, pageName: String?, dataSource: TweetTrendLogBean?) {
            manager?.let {
                val params = buildTweetParams(tweetBean)
                show(it, positionY, viewHeight, tweetBean, params, pageName, dataSource)
            }
        }

        /**
         * Every show path ends here; a null manager does nothing. The fields are set before
         * showing so they are in place when the user taps.
         */
        @JvmStatic
        fun show(manager: FragmentManager?, positionY: Int, viewHeight: Int, tweetBean: TweetBean, logParams: Map<String, Any>, pageName: String?, dataSource: TweetTrendLogBean?) {
            manager?.let {
                val fragment = newInstance(positionY, viewHeight, tweetBean)
                fragment.mLogParams = logParams
                fragment.mPageName = pageName
                fragment.mDataSource = dataSource
                fragment.showAllowingStateLoss(it, MenuShareVideoFragment::class.java.simpleName)
            }
        }

        @JvmStatic
        fun newInstance(positionY: Int, viewHeight: Int, tweetBean: TweetBean): MenuShareVideoFragment {
            val fragment = MenuShareVideoFragment()
            val args = Bundle()
            args.putInt(ARG_POSITION_Y, positionY)
            args.putInt(ARG_VIEW_HEIGHT, viewHeight)
            args.putParcelable(ARG_TWEET_BEAN, tweetBean)
            fragment.arguments = args
            return fragment
        }

        /**
         * Adds sm_id and container_type only when present. A repost whose inner type is "video"
         * gives "repost_video"; a null inner repost gives "repost_null", since the template prints
         * null.
         */
        private fun buildTweetParams(tweetBean: TweetBean?): Map<String, Any> {
            val params = ArrayMap<String, Any>()
            tweetBean?.tweetId?.let {
                params["sm_id"] = it
            }
            tweetBean?.tweetType?.let {
                params["container_type"] = if (it == "repost") {
                    "repost_${tweetBean.repost?.tweetType}"
                } else {
                    it
                }
            }
            return params
        }

        /**
         * Same keys as buildTweetParams, taken from the view model. Music view models also add
         * song_id and duration from the song, and recording_id and media_type from the recording,
         * each pair only when that object is non-null.
         */
        private fun buildTrendParams(viewModel: TrendBaseTweetViewModel?): Map<String, Any> {
            val params = ArrayMap<String, Any>()
            viewModel?.tweetId?.let {
                params["sm_id"] = it
            }
            viewModel?.tweetType?.let {
                params["container_type"] = if (it == "repost") {
                    "repost_${viewModel.repost?.tweetType}"
                } else {
                    it
                }
            }
            if (viewModel is TrendTweetMusicViewModel) {
                viewModel.theMusic?.song?.let {
                    params["song_id"] = it.id
                    params["duration"] = it.duration
                }
                viewModel.theMusic?.recording?.let {
                    params["recording_id"] = it.id
                    params["media_type"] = it.media_type
                }
            }
            return params
        }
    }
}
