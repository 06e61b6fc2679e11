/*
 * Bottom-sheet dialog that shows share targets and extra actions for a tweet or a playlist. A
 * companion factory packs the inputs into the arguments Bundle. initView copies that Bundle into
 * an Intent for the presenter, and the presenter sends the lists back through setShareInfo. Each
 * tap first goes to the optional ShareListener, which can claim it by returning true. Unclaimed
 * taps are routed by the action type, by the share URL and by the tweet type, and actions that
 * need an account go through a login request first. mHaveShared records whether a share was
 * started and is reported when the sheet closes.
 */
package com.lorrenia.quasato.share.ui

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.horadrim.android.sargam.R
import com.lorrenia.common.smdialogs.ButtonType
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.LogBridge
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.quasato.bean.ActivityRecord
import com.lorrenia.quasato.general.bean.RecordingBean
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.general.share.ShareCallbackProvider
import com.lorrenia.quasato.general.share.ShareClickListener
import com.lorrenia.quasato.lofter.post.activity.PicassoActivity
import com.lorrenia.quasato.playlist.fragment.PlayListsAddRecordingDialogFragment
import com.lorrenia.quasato.playlist.model.PlayListDetailModel
import com.lorrenia.quasato.share.ShareConstants
import com.lorrenia.quasato.share.ShareHelper
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.quasato.share.ShareTracker
import com.lorrenia.quasato.share.model.DislikeFinishActivityEvent
import com.lorrenia.quasato.share.model.PlayDetailMoreModel
import com.lorrenia.quasato.share.model.ShareType
import com.lorrenia.quasato.trend.subpage.billboard.TrendBillboardShareRankFragment
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.BaseUserModel
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import io.reactivex.functions.Consumer

/**
 * 分享 menu Sheet
 */
class SMShareDialogFragment : MVPDialogFragment<ShareOptionsPresenter, ShareView2>(), ShareView2 {

    /**
     * Becomes true once an unclaimed share has been dispatched. dismissAllowStateLoss passes it to
     * ShareTracker, and the cancel button passes it to the listener.
     */
    var mHaveShared = false

    /**
     * Set only through setShareActivityInterface and held in memory rather than in the arguments,
     * so it is null if the system recreates the fragment. The playlist factory never sets it.
     */
    private var shareActivityInterface: ShareCallbackProvider? = null

    /**
     * Optional. A null listener counts as "not handled" everywhere, because each call ends in ?:
     * false.
     */
    private var mListener: ShareListener? = null

    /**
     * Assigned in onCreateView. Before that, every ?. call on it is a no-op.
     */
    private var playDetailShareView: PlayDetailShareView? = null

    /**
     * Only posts a DislikeFinishActivityEvent on the bus. Whatever subscribes to it decides what
     * to close.
     */
    override fun finishActivity() {
        RxEventBus.getInstance().post(DislikeFinishActivityEvent())
    }

    override fun getFragment(): Fragment {
        return this
    }

    override fun createPresenter(): ShareOptionsPresenter {
        return SharePanelPresenter()
    }

    /**
     * Caches the share view so that the presenter callbacks below can update it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.q_, container, false)
        playDetailShareView = view.findViewById(R.id.c_e)
        return view
    }

    /**
     * The window exists only after the base class builds the dialog, so it is styled here on every
     * start. Zero decor padding lets the MATCH_PARENT width reach both screen edges, and gravity
     * pins the sheet to the bottom.
     */
    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        window?.decorView?.setPadding(0, 0, 0, 0)
        val wlp = window?.attributes
        wlp?.gravity = Gravity.BOTTOM
        wlp?.width = WindowManager.LayoutParams.MATCH_PARENT
        wlp?.windowAnimations = R.style.h9
        window?.attributes = wlp
        // A colour of 0 is fully transparent, so only the inflated layout's own background is
        // visible.
        window?.setBackgroundDrawable(ColorDrawable(0))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * The presenter reads its inputs as Intent extras, so the arguments are wrapped in an Intent
     * before any click can reach the presenter. With no arguments, the presenter gets an empty
     * Intent.
     */
    private fun initView() {
        val intent = Intent()
        arguments?.run {
            intent.putExtras(this)
        }
        presenter().setIntent(intent)
        playDetailShareView?.setPlayDetailShareListener(object : PlayDetailShareView.PlayDetailShareListener {
            override fun onMoreItemClicked(model: PlayDetailMoreModel) {
                // Set only by the branches that request login (0, 1 and an anonymous 17). After
                // the when block it decides whether a record-tweet click is logged.
                var isNeedLogin = false
                val isHandled = mListener?.onPlayDetailMoreClicked(model) ?: false
                if (!isHandled) {
                    // Runs only when the listener did not claim the item. Types 13, 14 and
                    // anything above 19 match no branch and do nothing.
                    when (model.type) {
                        // Types 0 and 1 both ask for login first. The favourite window opens only
                        // if login succeeds, with isEdit false for type 0 and true for type 1.
                        0 -> {
                            isNeedLogin = true
                            RxTempUserHelper(requireActivity()).requestLoginStatus(true).subscribe(object : Consumer<Boolean> {
                                override fun accept(isLogin: Boolean) {
                                    if (isLogin) {
                                        startFavorite(false)
                                    }
                                }
                            })
                        }
                        1 -> {
                            isNeedLogin = true
                            RxTempUserHelper(requireActivity()).requestLoginStatus(true).subscribe(object : Consumer<Boolean> {
                                override fun accept(isLogin: Boolean) {
                                    if (isLogin) {
                                        startFavorite(true)
                                    }
                                }
                            })
                        }
                        // Gives the presenter the fragment's context, falling back to the hosting
                        // activity.
                        2 -> {
                            val activityContext = activity as Context
                            presenter().attachContext(context ?: activityContext)
                        }
                        // Types 3 to 8, 10 and 11 each forward to one presenter method, and this
                        // handler does not dismiss the sheet for them.
                        3 -> {
                            presenter().reportShare()
                        }
                        4 -> {
                            presenter().cancelShare()
                        }
                        5 -> {
                            presenter().showShareDialog()
                        }
                        6 -> {
                            presenter().prepareShare()
                        }
                        7 -> {
                            presenter().saveShareResult()
                        }
                        8 -> {
                            presenter().onShareClick()
                        }
                        9 -> {
                            showDeleteDialog()
                        }
                        10 -> {
                            presenter().refreshShareOptions()
                        }
                        11 -> {
                            presenter().loadShareDataForOptions()
                        }
                        // Three outcomes. An image share with the sticky flag shows the download
                        // tips dialog. An image share without it shows the limit dialog. Anything
                        // else only shows a toast.
                        12 -> {
                            if (presenter().isImageShare()) {
                                if (presenter().isStickyEnabled()) {
                                    showAllDownloadDialog()
                                } else {
                                    showDownloadLimitDialog()
                                }
                            } else {
                                ToastUtils.showShortRes(R.string.a6j)
                            }
                        }
                        15 -> {
                            shareRepost()
                        }
                        // Builds a copy-link item and sends it through startShareAction, as if
                        // that share row had been tapped, so the same routing and dismissal apply.
                        16 -> {
                            startShareAction(ShareItemModel(ShareType.TYPE_COPY_LINK.type, R.drawable.amh, 0, ShareType.TYPE_COPY_LINK.typeId))
                        }
                        // An anonymous user gets the sheet closed and a login prompt whose result
                        // is ignored, so the share must be tapped again after logging in.
                        // Otherwise an item carrying TYPE_FRIEND's typeId is dispatched.
                        17 -> {
                            if (UserManager2.isAnonymous) {
                                dismissAllowStateLoss()
                                isNeedLogin = true
                                RxTempUserHelper(requireActivity()).requestLoginStatus(true).subscribe(NoOpBooleanConsumer)
                            } else {
                                startShareAction(ShareItemModel(ShareType.TYPE_COPY_LINK.type, R.drawable.amh, 0, ShareType.TYPE_FRIEND.typeId))
                            }
                        }
                        18 -> {
                            startShareAction(ShareItemModel(ShareType.TYPE_MORE.type, R.drawable.amr, 0, ShareType.TYPE_MORE.typeId))
                        }
                        // The result is observed on the main thread because it shows a fragment.
                        // The click below is logged at once, before and regardless of the login
                        // outcome.
                        19 -> {
                            RxTempUserHelper(requireContext()).requestLoginStatus(false).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(object : Consumer<Boolean> {
                                override fun accept(isLogin: Boolean) {
                                    if (isLogin) {
                                        // A null fragmentManager, as after detaching, means
                                        // nothing is shown. Without a tweet, smId is "" and
                                        // currentSongId is null.
                                        fragmentManager?.let {
                                            val bean: TweetBean? = presenter().getTweet()
                                            val smId = bean?.tweetId ?: ""
                                            val source: String? = StateManager.getInstance().currentSourceName
                                            val recordingBean: RecordingBean? = presenter().getTweet()?.recoding?.recording
                                            val currentSongId = recordingBean?.id
                                            val playlistsAddRecordingDialogFragment = PlayListsAddRecordingDialogFragment.newInstance(smId, "function_panel", source, currentSongId)
                                            playlistsAddRecordingDialogFragment.show(it, "add_playlist")
                                        }
                                    }
                                }
                            })
                            val params = presenter().getShareExtras()
                            params["adult_content"] = BaseUserModel.getAdultContentLogType(presenter().getTweet()?.grade)
                            TweetTrendLogBean.toParams(params, presenter().getTrendLog())
                            AppEventLogger.getInstance().trackClick("function_panel", "favourite_to_playlist_popup", StateManager.getInstance().topPageName, params)
                        }
                    }
                }
                // Logged only for "record" tweets whose branch requested login. For example, an
                // unclaimed type 0 on a record tweet logs model.typeName, while type 3 never does.
                if (presenter().getTweet()?.tweetType == "record" && isNeedLogin) {
                    val params = presenter().getShareExtras()
                    TweetTrendLogBean.toParams(params, presenter().getTrendLog())
                    val eventId = model.typeName
                    AppEventLogger.getInstance().trackClick("function_panel", eventId, StateManager.getInstance().currentSourceName, params)
                }
            }

            // The sheet is hidden rather than dismissed, so it stays attached while login or
            // sharing runs. startShareAction dismisses it later.
            override fun onShareItemClicked(model: ShareItemModel) {
                dialog?.hide()
                if (model.typeId == ShareType.TYPE_FRIEND.typeId) {
                    RxTempUserHelper(requireActivity()).requestLoginStatus(true).subscribe(object : Consumer<Boolean> {
                        override fun accept(isLogin: Boolean) {
                            if (isLogin) {
                                startShareAction(model)
                            }
                        }
                    })
                } else {
                    startShareAction(model)
                }
            }

            // The listener learns whether anything was shared. Its Boolean return is ignored, and
            // the sheet closes in every case.
            override fun onCancelClicked() {
                mListener?.onDismissRequested(mHaveShared)
                dismissAllowStateLoss()
            }
        })
    }

    /**
     * The presenter toggles between the loading and content states through these two methods.
     */
    override fun showProgress() {
        playDetailShareView?.showLoading()
    }

    override fun hideProgress() {
        playDetailShareView?.showContent()
    }


    override fun showRewardData(it: ActivityRecord) {
        playDetailShareView?.bindActivityRecord(it)
    }

    /**
     * Holds a single listener, and a later call replaces it. It only affects taps made after it is
     * set.
     */
    fun setListener(listener: ShareListener) {
        mListener = listener
    }

    /**
     * Share path for "video" tweets. If the item is unclaimed and share params exist, extras with
     * no tweet id (null or "") share straight to the platform. Extras with a tweet id show a
     * progress dialog and fetch share info asynchronously, and ShareResultCallback finishes the
     * share.
     */
    private fun shareDetail(model: ShareItemModel) {
        val handled = mListener?.onShareItemClicked(model) ?: false
        if (!handled) {
            mHaveShared = true
            presenter().getShareParams()?.apply {
                val tweetId = presenter().getShareParams()?.extra?.getString(ShareConstants.getTweetIdKey())
                val tweetBean: TweetBean? = presenter().getShareParams()?.extra?.getParcelable(ShareConstants.getTweetBeanKey())
                if (TextUtils.isEmpty(tweetId)) {
                    //正常分享链接到第三方平台
                    ShareLauncher.shareToPlatform(presenter().isVideo(), activity, model.typeId, this, shareActivityInterface)
                    if (presenter().isVideo()) {
                        ShareTracker.trackVipShare(model.resolveTag())
                    }
                } else {
                    val controller = OptionDialogController(activity)
                    controller.showDialogWithTouchOutside(false)
                    // For a repost, the type and user name come from the inner reposted tweet. For
                    // example, tweetType "repost" with repost.tweetType "record" gives shareType
                    // "record".
                    val shareType = if (tweetBean?.tweetType == "repost") tweetBean?.repost?.tweetType else tweetBean?.tweetType
                    val shareUserName = if (tweetBean?.tweetType == "repost") tweetBean?.repost?.user?.stageName else tweetBean?.user?.stageName
                    // tweetId is non-empty in this branch, so the empty-string fallback only
                    // satisfies the type.
                    ShareHelper.requestShareInfo(tweetId ?: "", shareType, shareUserName, ShareResultCallback(controller, tweetId, shareType, this, this@SMShareDialogFragment, model))
                }
                mListener?.onShareItemClicked(model)
            }
        }
        // This click log runs even when the listener claimed the item or share params were null.
        // share_type is the item's resolved tag.
        val params = presenter().getShareExtras()
        params["adult_content"] = BaseUserModel.getAdultContentLogType(presenter().getTweet()?.grade)
        params["share_type"] = model.resolveTag()

        TweetTrendLogBean.toParams(params, presenter().getTrendLog())
        AppEventLogger.getInstance().trackClick("function_panel", "share", StateManager.getInstance().topPageName, params)
    }

    /**
     * Share path for "record" tweets. The recording id is read before anything else and copied
     * into the callback provider when that provider is a TrendBillboardShareRankFragment.
     */
    private fun shareMediaExhibit(model: ShareItemModel) {
        val recordingId = presenter().getShareParams()?.extra?.getString(ShareConstants.getRecordIdKey())
        (shareActivityInterface as? TrendBillboardShareRankFragment)?.run { this.recordingId = recordingId }
        val handled = mListener?.onShareItemClicked(model) ?: false
        if (!handled) {
            mHaveShared = true
            presenter().getShareParams()?.apply {
                if (TextUtils.isEmpty(recordingId)) {
                    //正常分享链接到第三方平台
                    ShareLauncher.shareToPlatform(presenter().isVideo(), activity, model.typeId, this, shareActivityInterface)
                    if (presenter().isVideo()) {
                        ShareTracker.trackVipShare(model.resolveTag())
                    }
                } else {
                    // For these five platforms, a provider that implements ShareClickListener is
                    // told the id as a Long. For example, "123" becomes 123 and a non-numeric id
                    // becomes null.
                    if (model.typeId == ShareType.TYPE_INSTAGRAM.typeId
                        || model.typeId == ShareType.TYPE_WHATSAPP.typeId
                        || model.typeId == ShareType.TYPE_YOUTUBE.typeId
                        || model.typeId == ShareType.TYPE_MESSAGE.typeId
                        || model.typeId == ShareType.TYPE_TWITTER.typeId) {
                        (shareActivityInterface as? ShareClickListener)?.onShareClick(recordingId?.toLongOrNull())
                    }
                    // The recording is shared for every platform in this branch, not only the five
                    // above, and then tracked with the trend-log params.
                    ShareLauncher.shareRecording(activity, recordingId
                            ?: "", model.typeId, this, shareActivityInterface)
                    val params = presenter().getShareExtras()
                    TweetTrendLogBean.toParams(params, presenter().getTrendLog())
                    ShareTracker.trackShareWithParams(recordingId, model.resolveTag(), params as HashMap<String, Any?>)
                }
                mListener?.onShareItemClicked(model)
            }
        }
        // As in shareDetail, the click is logged whether or not the share was dispatched.
        val params = presenter().getShareExtras()
        params["adult_content"] = BaseUserModel.getAdultContentLogType(presenter().getTweet()?.grade)
        params["share_type"] = model.resolveTag()
        TweetTrendLogBean.toParams(params, presenter().getTrendLog())
        AppEventLogger.getInstance().trackClick("function_panel", "share", StateManager.getInstance().topPageName, params)
    }

    /**
     * Playlist path. It uses the presenter's tweet sid, logs no click and does not notify the
     * listener afterwards.
     */
    private fun sharePlaylist(model: ShareItemModel) {
        val handled = mListener?.onShareItemClicked(model) ?: false
        if (!handled) {
            mHaveShared = true
            presenter().getShareParams()?.apply {
                ShareLauncher.shareById(presenter().isVideo(), presenter().getTweetSid(), activity, model.typeId, this, shareActivityInterface)
            }
        }
    }

    /**
     * Closes the sheet before asking for login. A null tweet after login does nothing.
     */
    private fun shareRepost() {
        dismissAllowStateLoss()
        RxTempUserHelper(requireActivity()).requestLoginStatus(true).subscribe(object : Consumer<Boolean> {
            override fun accept(isLogin: Boolean) {
                if (isLogin) {
                    val tweetBean = presenter().getTweet()
                    // A non-record tweet is reposted as a tweet. A record tweet is reposted from
                    // its recording, with "-1" for missing ids and "" for missing text.
                    tweetBean?.let { tweet ->
                        if (tweet.tweetType != "record") {
                            PicassoActivity.launchRepostFromTweet(context, tweet, presenter().getTrendLog())
                        } else {
                            context?.let {
                                PicassoActivity.launchRepostFromRecord(it, presenter().getTweet()?.recoding?.recording?.smId
                                        ?: "-1",
                                    presenter().getTweet()?.user?.stageName ?: "",
                                    presenter().getTweet()?.user?.userID ?: "-1",
                                    presenter().getTweet()?.recoding?.recording?.cover_image ?: "",
                                    presenter().getTweet()?.recoding?.recording?.getRecordingDesc() ?: "", presenter().getTrendLog())
                            }
                        }

                        // Logged as an in-app share, and only after a launch attempt.
                        val params = presenter().getShareExtras()
                        params["adult_content"] = BaseUserModel.getAdultContentLogType(presenter().getTweet()?.grade)
                        params["share_type"] = ShareType.TYPE_IN_APP.type
                        TweetTrendLogBean.toParams(params, presenter().getTrendLog())
                        AppEventLogger.getInstance().trackClick("function_panel", "share", StateManager.getInstance().topPageName, params)
                    }
                }
            }
        })
    }


    /**
     * The negative button dismisses the dialog and logs a cancel. The positive button logs a
     * download and calls presenter().dismissShare().
     */
    private fun showAllDownloadDialog() {
        val activityContext = activity as Context
        val builder = SMAlertDialog.Builder(context ?: activityContext)
        builder.setTitleFromRes(R.string.czl)
        builder.setMessage(getString(R.string.a6n))
        builder.setNegativeButton(getString(R.string.h5))
        builder.setPositiveButton(getString(R.string.a6k))
        builder.setNegativeListener(DownloadCancelDialogListener)
        builder.setPositiveListener(object : SMAlertDialog.OnButtonClickListener {
            override fun onClick(dialog: SMAlertDialog, buttonType: ButtonType) {
                AppEventLogger.getInstance().trackClick("download_tips_dialog", "download", StateManager.getInstance().currentSourceName, mutableMapOf<String, Any?>())
                presenter().dismissShare()
            }
        })
        // The dialog is built either way but shown only while the activity is alive. The show
        // event below is tracked even when nothing was shown.
        if (activity?.isContextAlive == true) {
            builder.show2()
        }
        AppEventLogger.getInstance().trackShow("download_tips_dialog", "download", StateManager.getInstance().currentSourceName, mutableMapOf<String, Any?>())
    }

    /**
     * Single-button dialog for the download count limit. The failure is logged with reason
     * "download_count_limit", even if the dialog could not be shown.
     */
    private fun showDownloadLimitDialog() {
        val activityContext = activity as Context
        val builder = SMAlertDialog.Builder(context ?: activityContext)
        builder.setTitleFromRes(R.string.a6i)
        builder.setMessage(getString(R.string.a6f))
        builder.setPositiveButton(getString(R.string.alq))
        builder.setPositiveListener(DownloadLimitDialogListener)
        if (activity?.isContextAlive == true) {
            builder.show2()
        }
        AppEventLogger.getInstance().trackClick("download_tips_dialog", "download_fail", StateManager.getInstance().currentSourceName, mutableMapOf<String, Any?>().apply { this["reason"] = "download_count_limit" })
    }

    /**
     * "vocal_record" tweets get their own message, while a null tweet and every other type share
     * one. The negative button only dismisses, and the positive button calls
     * presenter().copyLink().
     */
    private fun showDeleteDialog() {
        val activityContext = activity as Context
        val builder = SMAlertDialog.Builder(context ?: activityContext)
        if (presenter().getTweet() != null) {
            if (presenter().getTweet()?.tweetType == "vocal_record") {
                builder.setMessage(getString(R.string.a4h))
            } else {
                builder.setMessage(getString(R.string.a4g))
            }
        } else {
            builder.setMessage(getString(R.string.a4g))
        }
        builder.setNegativeButton(getString(R.string.ah5))
        builder.setPositiveButton(getString(R.string.ah4))
        builder.setNegativeListener(DeleteConfirmDialogListener)
        builder.setPositiveListener(object : SMAlertDialog.OnButtonClickListener {
            override fun onClick(dialog: SMAlertDialog, buttonType: ButtonType) {
                presenter().copyLink()
            }
        })
        if (activity?.isContextAlive == true) {
            builder.show2()
        }
    }

    /**
     * Passes isEdit through unchanged. It is false for more-type 0 and true for type 1.
     */
    private fun startFavorite(isEdit: Boolean) {
        val activityContext = activity as Context
        presenter().openShareWindow(context ?: activityContext, isEdit)
    }

    /**
     * Called by the presenter with the loaded lists. A null shareList leaves the share row as it
     * was, but the more row is always replaced. The more row and its divider are hidden unless the
     * presenter reports a repost.
     */
    override fun setShareInfo(shareList: List<ShareItemModel>?, moreList: ArrayList<PlayDetailMoreModel>) {
        shareList?.run {
            playDetailShareView?.setShareData(this)
        }
        playDetailShareView?.setMoreData(moreList)
        if (!presenter().isRepost()) {
            playDetailShareView?.hideMoreAndLine()
        }
    }

    /**
     * Routing: a share URL equal to SHARE_TYPE_PLAYLIST goes to sharePlaylist. Otherwise "video"
     * tweets go to shareDetail and "record" tweets to shareMediaExhibit. Any other type, or no
     * tweet, only consults the listener. A null item returns before any of this, and nothing is
     * dismissed.
     */
    private fun startShareAction(it: ShareItemModel?) {
        it ?: return
        val shareUrl = presenter().getShareUrl()
        when (shareUrl) {
            SHARE_TYPE_PLAYLIST -> sharePlaylist(it)
            else -> {
                when (presenter().getTweet()?.tweetType) {
                    "video" -> {
                        shareDetail(it)
                    }
                    "record" -> {
                        shareMediaExhibit(it)
                    }
                    else -> {
                        // Here mHaveShared turns true for an unclaimed item even though this
                        // method launches nothing itself.
                        val handled = mListener?.onShareItemClicked(it) ?: false
                        if (!handled) {
                            mHaveShared = true
                        }
                    }
                }
            }
        }
        // Every non-null item closes the sheet, which also records the hide with mHaveShared.
        dismissAllowStateLoss()
    }

    /**
     * KEY_SHARE_TYPE selects the tweet flow or the playlist flow. The trend-log bean is stored
     * under the literal key "key_tweet_log_params".
     */
    companion object {
        const val KEY_TWEETBEAN = "tweet_bean"
        const val KEY_SHARE_TYPE = "share_type"
        const val SHARE_TYPE_TWEET: String = "shareType_tweet"
        const val SHARE_TYPE_PLAYLIST: String = "shareType_playlist"
        const val KEY_PLAYLIST_ID: String = "playlist_id"
        const val KEY_PLAYLIST_DETAIL: String = "playlist_detail"
        const val KEY_LOAD_DUET = "load_duet"
        const val KEY_SHOW_MORE = "isShowMore"
        const val KEY_SM_ID = "sm_id"
        const val KEY_PROMOTION_VIP = "isVipPromotion"
        const val KEY_HAS_OTHER_OPERATION = "hasOtherOperation"

        /**
         * Tweet factory. All inputs except activityInterface go into the arguments. The repost
         * flag is stored under KEY_PROMOTION_VIP.
         */
        @JvmStatic
        fun newInstance(smId: String, tweet: TweetBean?, loadDuet: Boolean, repost: Boolean, shouldShowMore: Boolean, tweetTrendLogBean: TweetTrendLogBean?, activityInterface: ShareCallbackProvider?, hasOtherOperation: Boolean): SMShareDialogFragment {
            return SMShareDialogFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(KEY_PROMOTION_VIP, repost)
                    putString(KEY_SM_ID, smId)
                    putBoolean(KEY_SHOW_MORE, shouldShowMore)
                    putBoolean(KEY_LOAD_DUET, loadDuet)
                    putParcelable(KEY_TWEETBEAN, tweet)
                    putString(KEY_SHARE_TYPE, SHARE_TYPE_TWEET)
                    putBoolean(KEY_HAS_OTHER_OPERATION, hasOtherOperation)
                    putParcelable("key_tweet_log_params", tweetTrendLogBean)
                }
                setShareActivityInterface(activityInterface)
            }
        }

        /**
         * Playlist factory. It sets no callback provider and no tweet, so presenter().getTweet()
         * is expected to be null on this path.
         */
        @JvmStatic
        fun newInstance(playlistId: Long, playListDetailModel: PlayListDetailModel): SMShareDialogFragment {
            return SMShareDialogFragment().apply {
                val b = Bundle().apply {
                    putLong(KEY_PLAYLIST_ID, playlistId)
                    putParcelable(KEY_PLAYLIST_DETAIL, playListDetailModel)
                    putString(KEY_SHARE_TYPE, SHARE_TYPE_PLAYLIST)
                }
                arguments = b
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Tracks the window show, then shows through showAllowingStateLoss instead of the base show.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        ShareTracker.trackShareWindowShow()
        this.showAllowingStateLoss(manager, tag)
    }

    /**
     * The single close path used inside this class. It tracks the hide with mHaveShared, starts an
     * async log upload, then dismisses with dismissAllowingStateLoss, which does not throw once
     * state has been saved.
     */
    override fun dismissAllowStateLoss() {
        ShareTracker.trackShareWindowHide(mHaveShared)
        LogBridge.uploadLogAsync()
        dismissAllowingStateLoss()
    }

    fun toastTips(toastStr: String) {
        ToastUtils.showShort(toastStr)
    }

    /**
     * For the first two methods, returning true claims the event and suppresses the default
     * handling. The return value of onDismissRequested is not read here.
     */
    interface ShareListener {
        fun onPlayDetailMoreClicked(model: PlayDetailMoreModel): Boolean
        fun onShareItemClicked(model: ShareItemModel): Boolean
        fun onDismissRequested(haveShared: Boolean): Boolean
    }

    fun getShareActivityInterface(): ShareCallbackProvider? {
        return shareActivityInterface
    }

    /**
     * The tweet factory calls this. Set it before a share is tapped, because the share paths read
     * the field at that moment.
     */
    fun setShareActivityInterface(shareActivityInterface: ShareCallbackProvider?) {
        this.shareActivityInterface = shareActivityInterface
    }
}
