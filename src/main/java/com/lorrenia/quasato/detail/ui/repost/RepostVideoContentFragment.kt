/*
 * Shows a reposted tweet's first video as a cover image sized from the video's dimensions, with
 * comment, repost, like and play counts. Tapping the video opens the tweet detail. Share buttons
 * for WhatsApp and Facebook appear according to feature flags, and a download button is always
 * wired. Arguments are read in onCreate before onViewCreated binds views and calls refreshView.
 * The WhatsApp path asks ShareHelper for share info, downloads the media through
 * DownloadShareFileDialogFragment, then launches the share with the local file paths. Logging, the
 * trend-log bean and the presenter all cast the host activity to SMBaseActivity.
 */
package com.lorrenia.quasato.detail.ui.repost

import android.os.Bundle
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import com.horadrim.android.sargam.R
import com.lorrenia.common.flags.FeatureFlags
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.common.view.STLoadingView
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.isActivityAlive
import com.lorrenia.framework.utils.view.isActivityFinishingOrDestroyed
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.framework.view.EnhancedRelativeLayout
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.detail.action.OpenContentHandler
import com.lorrenia.quasato.detail.contract.FourthView
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.share.ShareHelper
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.quasato.share.model.ShareType
import com.lorrenia.quasato.share.ui.DownloadShareFileDialogFragment
import com.lorrenia.quasato.tweet.model.TweetContainerBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.model.BaseUserModel
import kotlin.math.min

/**
 * 转发视频片段
 */
class RepostVideoContentFragment : MVPFragment<OpenContentHandler, FourthView>(), FourthView,
    View.OnClickListener {
    /**
     * Filled from the "extra_tweet_bean" argument in onCreate, and null when that argument is
     * absent. refreshView, the click handler and every share and download path read it, and each
     * of them tolerates null.
     */
    var repostTweetBean: TweetBean? = null
    /**
     * Lazy, so the arguments are read on first use, which happens in logging or click handling
     * after creation. It falls back to "sm" when the key is missing or holds null.
     */
    private val containerType by lazy { loadContainerType() }
    /**
     * Reads the trend-log bean lazily from the arguments, giving null when it was not supplied.
     */
    private val dataSource by lazy { loadTweetTrendLog() }

    companion object {
        /**
         * The keys written here must match the ones read in onCreate, loadContainerType and
         * loadTweetTrendLog. A null containerType is stored as null and later read back as "sm".
         */
        fun newInstance(
            tweetBean: TweetBean,
            tweetTrendLogBean: TweetTrendLogBean?,
            containerType: String?
        ): Fragment {
            val fragment = RepostVideoContentFragment()
            val bundle = Bundle()
            bundle.putParcelable("extra_tweet_bean", tweetBean)
            bundle.putParcelable("key_tweet_log_params", tweetTrendLogBean)
            bundle.putString("container_type", containerType)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun loadContainerType() =
        arguments?.getString("container_type") ?: "sm"

    private fun loadTweetTrendLog(): TweetTrendLogBean? {
        val arguments = arguments
        return arguments?.getParcelable("key_tweet_log_params")
    }

    /**
     * These views are all null until onViewCreated looks them up, and every later use goes through
     * a ?. call.
     */
    private var lytVideo: EnhancedRelativeLayout? = null
    private var imbMedia: ImageButton? = null
    private var imgCover: ImageView? = null
    private var ttrVideo: TextureView? = null
    private var lytInner: EnhancedRelativeLayout? = null
    private var txtRepostInfo: TextView? = null
    private var txtVideoPlaysInfo: TextView? = null
    private var playAndRepostInfo: FrameLayout? = null
    private var vShare: View? = null
    private var ivWhatsApp: ImageView? = null
    private var ivWhatsAppStatus: ImageView? = null
    private var ivFaceBook: ImageView? = null
    private var ivDownload: ImageView? = null
    private var txtDuration: TextView? = null
    private var csmLoading: STLoadingView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The bean is read here so it is already set when onViewCreated calls refreshView.
        arguments?.let { argument ->
            repostTweetBean = argument.getParcelable("extra_tweet_bean")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.s6, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lytVideo = view.findViewById(R.id.bz4)
        imbMedia = view.findViewById(R.id.amf)
        imgCover = view.findViewById(R.id.aoa)
        ttrVideo = view.findViewById(R.id.d_7)
        lytInner = view.findViewById(R.id.bvv)
        txtRepostInfo = view.findViewById(R.id.cjc)
        txtVideoPlaysInfo = view.findViewById(R.id.cjd)
        playAndRepostInfo = view.findViewById(R.id.a_i)
        vShare = view.findViewById(R.id.eb5)
        ivWhatsApp = view.findViewById(R.id.b_k)
        ivWhatsAppStatus = view.findViewById(R.id.b_l)
        ivFaceBook = view.findViewById(R.id.b19)
        ivDownload = view.findViewById(R.id.b0i)
        txtDuration = view.findViewById(R.id.e1f)
        csmLoading = view.findViewById(R.id.zs)

        // Only the video area uses this fragment as its click listener, and onClick matches on
        // that view's id.
        lytVideo?.setOnClickListener(this)
        // The share row shows when either flag is on, and each platform's icons become visible
        // only under their own flag. When both flags are off the whole row is hidden.
        if (FeatureFlags.isWhatsAppEnabled() || FeatureFlags.isFacebookEnabled()) {
            vShare?.visibility = View.VISIBLE
            if (FeatureFlags.isWhatsAppEnabled()) {
                ivWhatsApp?.visibility = View.VISIBLE
                ivWhatsAppStatus?.visibility = View.VISIBLE
                // The WhatsApp and WhatsApp-status buttons run the same share flow and differ only
                // in the action name they log.
                ivWhatsApp?.setOnClickListener {
                    logShareClick("whatsapp", getLogParams(repostTweetBean))
                    shareImagesFileToWhatsApp()
                }
                ivWhatsAppStatus?.setOnClickListener {
                    logShareClick("whatsapp_status", getLogParams(repostTweetBean))
                    shareImagesFileToWhatsApp()
                }
            }
            if (FeatureFlags.isFacebookEnabled()) {
                ivFaceBook?.visibility = View.VISIBLE
                ivFaceBook?.setOnClickListener {
                    logShareClick("facebook", getLogParams(repostTweetBean))
                    shareImagesToFacebook()
                }
            }
        } else {
            vShare?.visibility = View.GONE
        }
        // The download click is wired whatever the feature flags say.
        ivDownload?.setOnClickListener {
            logShareClick("download", getLogParams(repostTweetBean))
            downloadImagesFile()
        }

        refreshView()
    }

    /**
     * Builds the click-log parameters. A null bean or id logs an empty sm_id, and the
     * adult-content value is derived from the tweet's grade.
     */
    private fun getLogParams(tweetBean: TweetBean?): MutableMap<String, Any> {
        return ArrayMap<String, Any>().apply {
            put("container_type", containerType ?: "sm")
            put("sm_id", (tweetBean?.tweetId.orEmpty()))
            put(
                "adult_content",
                BaseUserModel.getAdultContentLogType(tweetBean?.grade)
            )
        }
    }

    /**
     * The page and source names come from the host activity, so this needs an SMBaseActivity host.
     */
    private fun logShareClick(action: String, params: MutableMap<String, Any>) {
        AppEventLogger.getInstance().trackClick(
            (activity as SMBaseActivity).currentPageName,
            action,
            (activity as SMBaseActivity).sourceName, params
        )
    }

    /**
     * Collects each video's mediaUrl and drops nulls. With no bean or no videos the list is empty
     * and is still passed to the dialog.
     */
    private fun downloadImagesFile() {
        val imageList = repostTweetBean?.videos?.mapNotNull { it.mediaUrl } ?: emptyList()
        val tweetID = repostTweetBean?.tweetId
        val name = repostTweetBean?.user?.stageName
        val uid = repostTweetBean?.user?.sid
        val avatarUrl = repostTweetBean?.user?.avatar
        val downloadListener = object : DownloadShareFileDialogFragment.DownloadListener {
            override fun onSuccess(paths: List<String>) {
                ToastUtils.showShortRes(R.string.a6m)
            }

            override fun onFailed(msg: String) {
                ToastUtils.showShortRes(R.string.a6h)
            }
        }
        // Passes the current page name, the fixed "-1", and the tweet's grade and rInfo into the
        // dialog's trend log.
        val tweetTrendLogBean = TweetTrendLogBean(
            (activity as SMBaseActivity).currentPageName,
            "-1",
            repostTweetBean?.grade,
            repostTweetBean?.rInfo,
            null
        )
        val logParams = getLogParams(repostTweetBean)
        val df = DownloadShareFileDialogFragment.newInstance(
            tweetID,
            name,
            uid,
            avatarUrl,
            imageList,
            downloadListener,
            true,
            tweetTrendLogBean,
            logParams,
            (activity as SMBaseActivity).getCurrentPageName()
        )
        if (df != null) {
            // showAllowingStateLoss lets the dialog appear even after the fragment's state has
            // been saved.
            df.showAllowingStateLoss(childFragmentManager, DownloadShareFileDialogFragment::class.java.simpleName)
        }
    }

    /**
     * Returns silently when the bean, its id or the activity is missing, or when the activity is
     * finishing. The order is: show a modal progress dialog, request share info, download the
     * media, then share the resulting files to WhatsApp.
     */
    private fun shareImagesFileToWhatsApp() {
        val tweetBean = repostTweetBean ?: return
        val tweetId = tweetBean.tweetId ?: return
        val activity = this.activity ?: return
        if (activity.isActivityFinishingOrDestroyed) {
            return
        }
        val shareParams = ShareHelper.buildShareParams(tweetBean)
        val imageList = tweetBean.videos?.mapNotNull { it.mediaUrl } ?: emptyList()
        val dialog = OptionDialogController(activity);
        dialog.showDialogWithTouchOutside(false)
        val stageName = tweetBean.user?.stageName
        // A repost is shared under the type of the tweet it reposts
        val tweetType = if (tweetBean.tweetType == "repost") tweetBean.repost?.tweetType else tweetBean.tweetType
        ShareHelper.requestShareInfo(tweetId, tweetType, stageName, object : ShareHelper.ShareCallback {
            // This runs whether or not the request succeeded, so the download and share still go
            // ahead after a failed info request.
            override fun onResult(success: Boolean) {
                dialog.dismissDialog()
                // The activity is captured before the async request, so its liveness is checked
                // again here when the callback arrives.
                if (activity.isActivityAlive) {
                    val callback = object : DownloadShareFileDialogFragment.DownloadListener {
                        override fun onSuccess(paths: List<String>) {
                            // The downloaded local paths travel to the share launcher inside
                            // shareParams.extra. If extra is null the paths are not attached, but
                            // the share is still launched.
                            shareParams.extra?.putStringArrayList("extra_key_files_path", ArrayList(paths))
                            ShareLauncher.shareTweetToPlatform(activity,
                                tweetId, ShareType.TYPE_WHATSAPP.typeId, tweetType, shareParams)
                        }
                        override fun onFailed(msg: String) {
                            val text = ResourceUtils.getString(R.string.dbx)
                            // The failure toast is a format string filled with another string
                            // resource.
                            ToastUtils.showShort(ResourceUtils.getFormattedString(R.string.cn1, text));
                        }
                    }
                    val tweetTrendLogBean = TweetTrendLogBean(
                        (activity as SMBaseActivity).currentPageName,
                        "-1",
                        repostTweetBean?.grade,
                        repostTweetBean?.rInfo,
                        null)
                    val logParams = getLogParams(repostTweetBean)
                    val df = DownloadShareFileDialogFragment.newInstance(
                        tweetBean.tweetId,
                        stageName,
                        tweetBean.user?.sid,
                        tweetBean.user?.avatar,
                        imageList,
                        callback,
                        false,
                        tweetTrendLogBean,
                        logParams,
                        (activity as SMBaseActivity).getCurrentPageName()
                    )
                    // isAdded is checked because childFragmentManager throws once the fragment has
                    // been detached, which can happen before the callback returns.
                    if (df != null && isAdded) {
                        df.showAllowingStateLoss(childFragmentManager, DownloadShareFileDialogFragment::class.java.simpleName)
                    }
                }
            }
        })
    }

    /**
     * Unlike the WhatsApp path, nothing is downloaded here. The share parameters built from the
     * tweet are passed straight to the Facebook share.
     */
    private fun shareImagesToFacebook() {
        val tweetBean = repostTweetBean ?: return
        val tweetId = tweetBean.tweetId ?: return
        val shareParams = ShareHelper.buildShareParams(tweetBean)
        val dialog = OptionDialogController(activity);
        dialog.showDialogWithTouchOutside(false)
        val stageName = tweetBean.user?.stageName
        // A repost is shared under the type of the tweet it reposts
        val tweetType = if (tweetBean.tweetType == "repost") tweetBean.repost?.tweetType else tweetBean.tweetType
        ShareHelper.requestShareInfo(tweetId, tweetType, stageName, object : ShareHelper.ShareCallback {
            override fun onResult(success: Boolean) {
                dialog.dismissDialog()
                // activity is read again when the callback fires, so liveness reflects the state
                // at that moment.
                if (activity.isActivityAlive) {
                    ShareLauncher.shareTweetToPlatform(activity,
                        tweetId, ShareType.TYPE_FACEBOOK.typeId, tweetType, shareParams)
                }
            }
        })
    }

    override fun createPresenter(): OpenContentHandler =
        OpenContentHandler(activity as SMBaseActivity)

    /**
     * The sizing uses the first video only. A 1080x1920 portrait video gives lytVideo min(1.78,
     * 1.0) = 1.0 and lytInner 0.5625. A 1920x1080 landscape video gives lytVideo 0.5625 and
     * lytInner 1.78.
     */
    private fun refreshView() {
        //Video
        repostTweetBean?.videos?.getOrNull(0)?.let { videoItem ->
            lytVideo?.setRatio(min(
                videoItem.height * 1.0f / videoItem.width,
                1.0f
            ))
            lytInner?.setRatio(videoItem.width * 1.0f / videoItem.height)
            // The cover loads only when both the context and the image view exist. The same
            // drawable serves as placeholder and error image.
            context?.let { context ->
                imgCover?.let { imgCover ->
                    GlideHelper.withContext(context)
                        .load(videoItem.coverUrl)
                        .placeholder(R.drawable.ap5)
                        .error(R.drawable.ap5)
                        .centerCrop()
                        .into(imgCover)
                }
            }
        }
        // The stats row stays visible when valid is null and is hidden only when valid is
        // explicitly false or the bean is null.
        if (repostTweetBean != null && repostTweetBean?.valid != false) {
            playAndRepostInfo?.visibility = View.VISIBLE
            // The comment, repost and like plural strings are joined in that order, with no
            // separator added here.
            var repostInfo = ""
            repostTweetBean?.apply { repostInfo += ResourceUtils.getQuantityString(R.plurals.h, commentNum) }
            repostTweetBean?.apply { repostInfo += ResourceUtils.getQuantityString(R.plurals.j, repostNum) }
            repostTweetBean?.apply { repostInfo += ResourceUtils.getQuantityString(R.plurals.i, likeNum) }

            txtRepostInfo?.text = repostInfo

            // A null displayNum shows the plural for 0 plays.
            txtVideoPlaysInfo?.text = ResourceUtils.getQuantityString(R.plurals.k, (repostTweetBean?.displayNum ?: 0))
        } else {
            playAndRepostInfo?.visibility = View.GONE
        }
    }

    /**
     * The detail opens only when the bean has an id and the fragment has an activity. The
     * "content" show event is logged on every click of the video area, even when no detail opens.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.bz4 -> {
                if (repostTweetBean != null && repostTweetBean?.tweetId != null) {
                    activity?.let { activity ->
                        presenter().openTweetDetail(
                            activity,
                            TweetContainerBean("", "", repostTweetBean)
                        )
                    }
                }
                val map = HashMap<String, Any>()
                map["container_type"] = containerType ?: "sm"
                map["sm_id"] = (repostTweetBean?.tweetId.orEmpty())
                AppEventLogger.getInstance().trackShow(
                    (activity as SMBaseActivity).currentPageName,
                    "content",
                    (activity as SMBaseActivity).sourceName,
                    map
                )
            }
        }
    }
}
