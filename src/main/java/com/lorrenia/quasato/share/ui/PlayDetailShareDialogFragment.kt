/*
 * Shows a bottom-sheet panel with a row of share targets and a row of extra actions for a
 * recording, tweet or picture, and routes each tap to a platform share, an in-app repost, a
 * download dialog or a presenter call. newInstance packs the share targets and share parameters
 * into the argument bundle. The setters (setCurrentMedia, setTweetBean, setVocalTweetBean,
 * setPictureDetailModel) set the content type, feed the presenter and append action items to
 * moreList. initData then reads the bundle and hands both lists to PlayDetailShareView once the
 * view exists. The type field picks the share path in startShareAction, and an optional
 * ShareDialogListener can take over share or action taps by returning true.
 */
package com.lorrenia.quasato.share.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.horadrim.android.sargam.R
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.LogBridge
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.isActivityAlive
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.quasato.general.bean.PictureModel
import com.lorrenia.quasato.general.bean.RecordingBean
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.lofter.post.activity.PicassoActivity
import com.lorrenia.quasato.playlist.fragment.PlayListsAddRecordingDialogFragment
import com.lorrenia.quasato.share.PictureShareHelper
import com.lorrenia.quasato.share.ShareConstants
import com.lorrenia.quasato.share.ShareHelper
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.quasato.share.ShareTracker
import com.lorrenia.quasato.share.model.DislikeFinishActivityEvent
import com.lorrenia.quasato.share.model.PlayDetailMoreModel
import com.lorrenia.quasato.share.model.PlayDetailUnwantedEvent
import com.lorrenia.quasato.share.model.ShareParams
import com.lorrenia.quasato.share.model.ShareType
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.BaseUserModel
import com.lorrenia.quasato.user.model.UserModel
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * Acts as the ShareDialogView for PlayDetailShareDialogPresenter, so the presenter calls back into
 * removeRecommend, finishActivity, toastTips and setStickyStatus.
 */
class PlayDetailShareDialogFragment : MVPDialogFragment<ShareDialogPresenter, ShareView>(), ShareDialogView {

    /**
     * Share targets read from the arguments in initData; it stays null when newInstance got a null
     * list.
     */
    private var shareList: ArrayList<ShareItemModel>? = null
    /**
     * Parameters handed to ShareLauncher. Its extra bundle decides, per path, whether a generic
     * platform share or an id-based share is launched.
     */
    var shareParams: ShareParams? = null
    /**
     * 来源页面name(比如：主页)
     */
    var currentPageName: String? = ""

    /**
     * Stays nullable because initData assigns it from arguments?.getBoolean, which yields null
     * when there are no arguments. Every check compares it with true, so null behaves like false.
     */
    var isVipPromotion: Boolean? = false
    /**
     * Set to true once a share is launched without the listener taking it over.
     * dismissAllowStateLoss reports it to ShareTracker, and the cancel and failed-login paths pass
     * it to onDismissWithShared.
     */
    var mHaveShared: Boolean = false
    /**
     * One of the companion type codes. startShareAction, shareRepost and removeRecommend branch on
     * it, and onMoreItemClicked logs extra clicks only when it is DETAIL.
     */
    var type: Int? = MEDIA

    var author: UserModel? = null

    /**
     * Built up by the setters before the view exists. initData and setStickyStatus are the only
     * places that push it to the view, so items added later stay hidden until setStickyStatus
     * runs.
     */
    private var moreList: ArrayList<PlayDetailMoreModel>? = ArrayList()

    private var playDetailShareView: PlayDetailShareView? = null

    /**
     * Read only in initData, so setIsGrids must be called before onViewCreated for it to take
     * effect.
     */
    var isGrids = false
    /**
     * When true, initData hides the share text. Only the tweet-based setCurrentMedia and the first
     * setTweetBean overload assign it.
     */
    var isMoreOpera = false
    var mTweetBean: TweetBean? = null
    var dataSource: TweetTrendLogBean? = null
    /**
     * Kept from setPictureDetailModel so sharePicture can log the picture's category ids.
     */
    var mPictureModel: PictureModel? = null
    private var mListener: ShareDialogListener? = null

    companion object {
        /**
         * Content type codes. MEDIA and EXHIBIT share by recording id, PICTURE by picture id, and
         * DETAIL and VOCAL by tweet id. Any other value leaves the share to the listener.
         */
        const val MEDIA = 0
        const val PICTURE = 1
        const val EXHIBIT = 2
        const val DETAIL = 3
        const val VOCAL = 4

        private const val isVipPromotionKey = "isVipPromotion"
        private const val isShowMoreKey = "isShowMore"
        private const val shareListKey = "shareList"
        private const val shareParamsKey = "shareParams"
        private const val currentPageNameKey = "currentPageName"

        /**
         * Copies the optional list into an ArrayList, because Bundle.putParcelableArrayList needs
         * that type. A null list is not stored, so initData later reads a null shareList. The
         * tweet log bean is stored under a literal key that initData reads back with a safe cast.
         */
        @JvmStatic
        fun newInstance(isVipPromotion: Boolean, isShowMore: Boolean = true, currentPageName: String, list: List<ShareItemModel>?, params: ShareParams, bean: TweetTrendLogBean? = null): PlayDetailShareDialogFragment {
            val fragment = PlayDetailShareDialogFragment()
            fragment.arguments = Bundle().also {
                it.putBoolean(isVipPromotionKey, isVipPromotion)
                it.putBoolean(isShowMoreKey, isShowMore)
                list?.let { l -> it.putParcelableArrayList(shareListKey, ArrayList(l)) }
                it.putParcelable(shareParamsKey, params)
                it.putString(currentPageNameKey, currentPageName)
                it.putParcelable("key_tweet_log_params", bean)
            }
            return fragment
        }
    }

    override fun createPresenter(): ShareDialogPresenter = PlayDetailShareDialogPresenter()

    override fun getFragment(): Fragment = this

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The panel view is looked up once here; every later view call goes through the nullable
        // playDetailShareView, so calls made before this point are silently skipped.
        val view = inflater.inflate(R.layout.q_, container, false)
        playDetailShareView = view.findViewById(R.id.c_e)
        return view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast needs an attached activity. The fragment's own context is preferred and the
        // activity is only the fallback.
        val activityContext = activity as Context
        val dialog = BottomSheetDialog(context ?: activityContext, R.style.gh)
        val window = dialog.window
        // Replaces only the window animation in the existing layout attributes and writes them
        // back, leaving the other window settings as they are.
        window?.let {
            val params = it.attributes
            params.windowAnimations = R.style.h9
            it.attributes = params
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    /**
     * Runs from onViewCreated, after the setters have filled moreList, isGrids and isMoreOpera.
     * That is why those setters must be called before the dialog's view is created.
     */
    private fun initData() {
        isVipPromotion = arguments?.getBoolean(isVipPromotionKey, false)
        // The default is true, so a missing key shows the "more" row. A null arguments bundle
        // yields null, and the check below then hides the row.
        val isShowMore = arguments?.getBoolean(isShowMoreKey, true)
        shareList = arguments?.getParcelableArrayList(shareListKey)
        shareParams = arguments?.getParcelable(shareParamsKey)
        currentPageName = arguments?.getString(currentPageNameKey)
        dataSource = arguments?.getParcelable("key_tweet_log_params") as? TweetTrendLogBean
        presenter().shareTweetTrend(dataSource)
        playDetailShareView?.setIsGrids(isGrids)
        playDetailShareView?.setMoreData(moreList)
        playDetailShareView?.setShareData(shareList)
        if (isShowMore != true) {
            playDetailShareView?.hideMoreAndLine()
        }
        if (isMoreOpera) {
            playDetailShareView?.hideShareTv()
        }
        presenter().shareToFacebook(context)
        // All tap handling for both rows is attached here. Share taps hide the dialog first;
        // action taps dispatch on PlayDetailMoreModel.type.
        playDetailShareView?.setPlayDetailShareListener(object : PlayDetailShareView.PlayDetailShareListener {
            override fun onShareItemClicked(model: ShareItemModel) {
                // The dialog is hidden, not dismissed, so a login screen can show over it.
                // Dismissal happens in startShareAction when login succeeds, or here when it does not.
                dialog?.hide()
                // Only the friend target needs a logged-in user. requestLoginStatus(true) emits
                // true when login is available, and only then does the share go ahead.
                if (model.typeId == ShareType.TYPE_FRIEND.typeId) {
                    RxTempUserHelper(requireActivity()).requestLoginStatus(true)
                            .subscribe {
                                if (it) {
                                    startShareAction(model)
                                } else {
                                    mListener?.onDismissWithShared(mHaveShared)
                                    dismissAllowStateLoss()
                                }
                            }
                } else {
                    startShareAction(model)
                }
            }

            override fun onCancelClicked() {
                mListener?.onDismissWithShared(mHaveShared)
                dismissAllowStateLoss()
            }

            // The listener gets the first chance: returning true skips both the dispatch below and
            // the DETAIL logging at the end.
            override fun onMoreItemClicked(model: PlayDetailMoreModel) {
                if (mListener?.onMoreItemClicked(model) == true) return
                // Set only for codes 0, 1 and the anonymous branch of 17. It gates the extra click
                // log for DETAIL content at the end of this method.
                var dataChange = false
                when (model.type) {
                    0 -> { // favorite
                        // Code 0 calls startFavorite(false) once login succeeds. A failed login
                        // does nothing, but dataChange is still set, so the click is logged either
                        // way.
                        RxTempUserHelper(requireActivity()).requestLoginStatus(true)
                                .subscribe {
                                    if (it) {
                                        startFavorite(false)
                                    }
                                }
                        dataChange = true
                    }
                    1 -> { // favorite to playlist
                        // Code 1 is the same as code 0 but passes true to saveToAlbum.
                        RxTempUserHelper(requireActivity()).requestLoginStatus(true)
                                .subscribe { if (it) startFavorite(true) }
                        dataChange = true
                    }
                    2 -> { // report
                        val activityContext = activity as Context
                        presenter().shareToMore(context ?: activityContext)
                    }
                    3 -> presenter().logTweetTrend(dataSource) // not interested
                    4 -> presenter().saveImage()
                    5 -> presenter().refreshShareState()
                    6 -> { // edit
                        val activityContext = activity as Context
                        presenter().shareToPlatform(context ?: activityContext, currentPageName ?: "")
                    }
                    7 -> presenter().reportShareClick()
                    8 -> presenter().loadShareData()
                    9 -> showDeleteDialog()
                    10 -> presenter().closeShare()
                    11 -> presenter().dismissDialog()
                    12 -> { // download
                        // Code 12 does nothing when the content does not allow download. Otherwise
                        // the stored download count decides between the confirm dialog and the
                        // limit notice.
                        if (checkDownloadDurationLimit()) {
                            if (checkDownloadCountLimit()) {
                                showAllDownloadDialog()
                            } else {
                                showDownloadLimitDialog()
                            }
                        }
                    }
                    15 -> {
                        shareRepost()
                    }
                    16 -> { // copy link
                        // Builds a copy-link item on the spot and sends it down the normal share
                        // path for the current type.
                        startShareAction(ShareItemModel(ShareType.TYPE_COPY_LINK.type, R.drawable.amh, 0, ShareType.TYPE_COPY_LINK.typeId))
                    }
                    17 -> { // chat
                        // An anonymous user gets the panel dismissed and a login prompt whose
                        // result is ignored, so no share follows. A signed-in user shares with the
                        // friend type id, which is the id ShareLauncher receives.
                        if (UserManager2.isAnonymous) {
                            dismissAllowStateLoss()
                            RxTempUserHelper(requireActivity()).requestLoginStatus(true)
                                    .subscribe { }
                            dataChange = true
                        } else {
                            startShareAction(ShareItemModel(ShareType.TYPE_COPY_LINK.type, R.drawable.amh, 0, ShareType.TYPE_FRIEND.typeId))
                        }
                    }
                    18 -> { // more
                        startShareAction(ShareItemModel(ShareType.TYPE_MORE.type, R.drawable.amr, 0, ShareType.TYPE_MORE.typeId))
                    }
                    19 -> { // add to playlist
                        // Code 19 waits for the login status on the main thread and only then
                        // shows the playlist picker with the tweet id, or an empty string when
                        // there is no tweet. The click is logged right away, without waiting for
                        // login.
                        RxTempUserHelper(requireContext()).requestLoginStatus(false).observeOn(AndroidSchedulers.mainThread()).subscribe { isLogin ->
                            if (isLogin) {
                                fragmentManager?.let {
                                    PlayListsAddRecordingDialogFragment.newInstance(mTweetBean?.tweetId
                                            ?: "", "function_panel", StateManager.getInstance().currentSourceName, mTweetBean?.recoding?.recording?.id).show(it, "add_playlist")
                                }
                            }
                        }
                        // generateLogParams returns a mutable map, so the adult-content flag and
                        // the trend-log fields can be added before logging.
                        val params = generateLogParams()
                        params["adult_content"] = BaseUserModel.getAdultContentLogType(mTweetBean?.grade)
                        TweetTrendLogBean.toParams(params, dataSource)
                        AppEventLogger.getInstance().trackClick("function_panel",
                                "favourite_to_playlist_popup", StateManager.getInstance().topPageName, params)
                    }
                }
                // The event name comes from the tapped item's typeName. The source page is
                // StateManager's current source rather than currentPageName.
                if (type == DETAIL && dataChange) {
                    val params = HashMap<String, Any?>()
                    // Fallbacks keep the log keys filled: with no page name the container is "sm",
                    // and with no tweet the id is "-1".
                    params["container_type"] = presenter().getPageName() ?: "sm"
                    params["sm_id"] = mTweetBean?.tweetId ?: "-1"
                    TweetTrendLogBean.toParams(params, dataSource)
                    val event = model.typeName

                    AppEventLogger.getInstance().trackClick("function_panel",
                            event, StateManager.getInstance().currentSourceName, params)
                }
            }
        })
    }

    /**
     * A null model skips sharing but still closes the panel. For a non-null model the type picks
     * the share path, and the panel is dismissed right after the share path returns.
     */
    private fun startShareAction(model: ShareItemModel?) {
        if (model != null) {
            when (type) {
                MEDIA, EXHIBIT -> shareMediaExhibit(model)
                PICTURE -> sharePicture(model)
                DETAIL, VOCAL -> shareDetail(model)
                else -> {
                    // An unknown type has no built-in share. A listener that returns anything but
                    // true still counts as a share for the dismiss report.
                    val doShare = mListener?.onShareItemClicked(model)
                    if (doShare != true)
                        mHaveShared = true
                }
            }
        }
        dismissAllowStateLoss()
    }

    private fun sharePicture(d: ShareItemModel) {
        // An intercepting listener returns before mHaveShared is set and before any tracking, so
        // nothing is recorded for that tap.
        if (mListener?.onShareItemClicked(d) == true) return
        mHaveShared = true
        shareParams?.run {
            val pictureId = extra?.getString(ShareConstants.getPictureIdKey())
            // Without a picture id in the extras, the generic platform share is launched and VIP
            // shares are tracked. With an id, the share info is fetched first, behind a loading
            // dialog.
            if (TextUtils.isEmpty(pictureId)) {
                ShareLauncher.shareToPlatform(isVipPromotion == true, activity, d.typeId, shareParams!!)
                if (isVipPromotion == true) {
                    ShareTracker.trackVipShare(d.resolveTag())
                }
            } else {
                val loading = OptionDialogController(activity)
                // false is passed so touching outside does not close the loading dialog while the
                // picture info loads.
                loading.showDialogWithTouchOutside(false)
                PictureShareHelper.loadPictureShareInfo(pictureId!!, object : PictureShareHelper.ResultCallback {
                    override fun onResult(success: Boolean) {
                        loading.dismissDialog()
                        // The callback fires after the share info is loaded. It proceeds whatever
                        // the success flag is, provided the fragment's activity is still alive,
                        // and launches from StateManager's top activity.
                        if (activity.isActivityAlive) {
                            val activity = StateManager.getInstance().topActivity
                            ShareLauncher.sharePicture(activity, pictureId, d.typeId, shareParams!!)
                        }
                    }
                })
                // joinToString uses its default ", " separator. For example, categories with ids 3
                // and 7 give "3, 7", and a missing picture model or category list gives null.
                val tags = mPictureModel?.categories?.joinToString(transform = { it.id.toString() })

                ShareTracker.trackSharePage(pictureId, tags, d.resolveTag())
            }
            // Runs after the share has been started, so the listener receives this item a second
            // time on this path.
            mListener?.onShareItemClicked(d)
        }
    }

    /**
     * Unlike sharePicture, this always sends the "share" click log at the end, even when the
     * listener takes over the tap.
     */
    private fun shareDetail(d: ShareItemModel) {

        val params = HashMap<String, Any?>()

        if (mListener?.onShareItemClicked(d) != true) {
            mHaveShared = true
            shareParams?.run {
                val tweetId: String? = extra?.getString(ShareConstants.getTweetIdKey())
                val tweetBean: TweetBean? = extra?.getParcelable(ShareConstants.getTweetBeanKey())
                // An empty tweet id falls back to the generic platform share. Otherwise the
                // tweet's share info is requested first, and author and media type are taken from
                // the tweet.
                if (TextUtils.isEmpty(tweetId)) {

                    ShareLauncher.shareToPlatform(isVipPromotion == true, activity, d.typeId, shareParams!!, null)
                    if (isVipPromotion == true) {
                        ShareTracker.trackVipShare(d.resolveTag())
                    }
                } else {
                    val loading = OptionDialogController(activity)
                    loading.showDialogWithTouchOutside(false)
                    // For a "repost" tweet, the name, author, type and media type all come from
                    // the inner reposted tweet. For example, the author is repost.user.userID
                    // rather than user.userID. Any other tweet uses its own fields.
                    val recordName = tweetBean?.let {
                        return@let if (it.tweetType == "repost") {
                            it.repost?.user?.stageName
                        } else {
                            it.user?.stageName
                        }
                    }
                    val author = tweetBean?.let {
                        return@let if (it.tweetType == "repost") {
                            it.repost?.user?.userID
                        } else {
                            it.user?.userID
                        }
                    }
                    val tweetType = tweetBean?.let {
                        return@let if (it.tweetType == "repost") {
                            it.repost?.tweetType
                        } else {
                            it.tweetType
                        }
                    }
                    val mediaType = tweetBean?.let {
                        return@let if (it.tweetType == "repost") {
                            it.repost?.recoding?.recording?.media_type
                        } else {
                            it.recoding?.recording?.media_type
                        }
                    }
                    // Set only on the tweet-id path, so the generic share logs neither author nor
                    // media_type.
                    params["author"] = author
                    params["media_type"] = mediaType
                    // A null tweet type or record name is passed through unchanged. Only the tweet
                    // id is forced to an empty string.
                    ShareHelper.requestShareInfo(tweetId ?: "", tweetType, recordName, object : ShareHelper.ShareCallback {
                        override fun onResult(success: Boolean) {
                            loading.dismissDialog()
                            // As in sharePicture, the launch ignores the success flag, checks the
                            // fragment's activity is alive, and uses StateManager's top activity.
                            if (activity.isActivityAlive) {
                                val activity = StateManager.getInstance().topActivity
                                ShareLauncher.shareTweetToPlatform(activity, tweetId
                                        ?: "", d.typeId, tweetType, shareParams!!)
                            }
                        }
                    })
                }
                mListener?.onShareItemClicked(d)
            }
        }

        // These keys are added on every path, including when the listener took over the tap, and
        // currentPageName is sent as the page.
        params["container_type"] = presenter().getPageName() ?: "sm"
        params["sm_id"] = mTweetBean?.tweetId ?: "-1"
        params["adult_content"] = BaseUserModel.getAdultContentLogType(mTweetBean?.grade)
        params["share_type"] = d.resolveTag()
        TweetTrendLogBean.toParams(params, dataSource)
        AppEventLogger.getInstance().trackClick("function_panel",
                "share", currentPageName, params)
    }

    /**
     * The recording id is read before the listener runs so it can be logged even when the listener
     * takes over the share.
     */
    private fun shareMediaExhibit(model: ShareItemModel) {
        val recordingId = shareParams?.extra?.getString(ShareConstants.getRecordIdKey())
        val doShare = mListener?.onShareItemClicked(model)
        if (doShare != true) {
            mHaveShared = true
            if (shareParams != null) {
                // With no recording id, the generic platform share runs without VIP tracking. With
                // an id, the recording is shared by id.
                if (TextUtils.isEmpty(recordingId)) {
                    ShareLauncher.shareToPlatform(isVipPromotion == true, activity, model.typeId, shareParams!!, null)
                } else {
                    ShareLauncher.shareRecordingById(activity, recordingId ?: "", model.typeId, shareParams!!)
                }
                mListener?.onShareItemClicked(model)
            }
        }
        val params = HashMap<String, Any?>()
        params["container_type"] = presenter().getPageName() ?: "sm"
        // The log describes the recording from the presenter. sm_id falls back to "-1" and author
        // to an empty string when there is no recording.
        params["media_type"] = presenter().getRecording()?.media_type
        params["recording_id"] = recordingId
        params["sm_id"] = presenter().getRecording()?.smId ?: "-1"
        params["author"] = presenter().getRecording()?.user_id ?: ""
        params["adult_content"] = BaseUserModel.getAdultContentLogType(mTweetBean?.grade)
        params["share_type"] = model.resolveTag()
        TweetTrendLogBean.toParams(params, dataSource)
        AppEventLogger.getInstance().trackClick("function_panel",
                "share", currentPageName, params)
    }

    /**
     * 执行真正的分享
     */
    private fun shareRepost() {
        // Launches the in-app repost screen and then logs a "share" click with the in-app share
        // type, whatever the launch outcome.
        val hashMap = HashMap<String, Any?>()
        when (type) {
            // MEDIA reposts the presenter's recording, using "-1" for missing ids and empty
            // strings for missing names, cover or description. Every other type reposts
            // mTweetBean.
            MEDIA -> {
                context?.let {
                    PicassoActivity.launchRepostFromRecord(it, presenter().getRecording()?.smId
                            ?: "-1", author?.stageName ?: "", author?.userID
                            ?: "-1", presenter().getRecording()?.cover_image
                            ?: "", presenter().getRecording()?.recordingDesc ?: "", dataSource)
                }
                hashMap["media_type"] = presenter().getRecording()?.media_type
                hashMap["recording_id"] = presenter().getRecording()?.id
                hashMap["sm_id"] = presenter().getRecording()?.smId ?: "-1"
                hashMap["author"] = presenter().getRecording()?.user_id ?: ""
            }
            else -> {
                // With no stored tweet nothing is launched, but the click is still logged, with
                // sm_id "-1" and no media type or author.
                mTweetBean?.let { tweet ->
                    PicassoActivity.launchRepostFromTweet(context, tweet, dataSource)
                    // As in shareDetail, a "repost" tweet reports the media type and author of the
                    // inner tweet.
                    hashMap["media_type"] = if (tweet.tweetType == "repost") {
                        tweet.repost?.recoding?.recording?.media_type
                    } else {
                        tweet.recoding?.recording?.media_type
                    }
                    hashMap["author"] = if (tweet.tweetType == "repost") {
                        tweet.repost?.user?.userID
                    } else {
                        tweet.user?.userID
                    }
                }
                hashMap["sm_id"] = mTweetBean?.tweetId ?: "-1"
            }
        }
        hashMap["container_type"] = presenter().getPageName() ?: "sm"
        hashMap["adult_content"] = BaseUserModel.getAdultContentLogType(mTweetBean?.grade)
        hashMap["share_type"] = ShareType.TYPE_IN_APP.type
        TweetTrendLogBean.toParams(hashMap, dataSource)
        AppEventLogger.getInstance().trackClick("function_panel",
                "share", currentPageName, hashMap)
        dismissAllowStateLoss()
    }

    /**
     * True while the stored download count is below 5: a count of 4 allows the download, and 5
     * shows the limit dialog instead.
     */
    fun checkDownloadCountLimit(): Boolean = AppPreferences.getDownloadCount() < 5

    /**
     * Returns true only for a "record" tweet whose recording allows download, a "video" tweet
     * whose first video allows it, or any "image" tweet. A missing tweet, a missing recording or
     * any other type gives false.
     */
    fun checkDownloadDurationLimit(): Boolean {
        var isAllow = false
        mTweetBean?.let {
            when (it.tweetType) {
                "record" -> {
                    it.recoding?.recording?.let { recording ->
                        isAllow = recording.isAllowDownload
                    }
                }
                "video" -> {
                    isAllow = it.videos?.get(0)?.isAllowDownload() ?: false
                }
                "image" -> {
                    isAllow = true
                }
            }
        }
        return isAllow
    }

    /**
     * The flag is passed straight to saveToAlbum. Code 0 sends false and code 1 sends true.
     */
    private fun startFavorite(isFavorite: Boolean) {
        val activityContext = activity as Context
        presenter().saveToAlbum(context ?: activityContext, isFavorite)
    }

    /**
     * Always appends the four fixed items 15, 17, 16 and 18, then the owner or visitor items when
     * isMoreOpera is true. This overload leaves the isMoreOpera field unchanged, so initData does
     * not hide the share text.
     */
    fun setCurrentMedia(type: Int, isSelf: Boolean, mRecordingBean: RecordingBean?,
                        author: UserModel?, isTabMoments: Boolean? = false, isMoreOpera: Boolean = false) {
        this.type = type
        presenter().selectPosition(type)
        presenter().shareRecording(mRecordingBean)
        this.author = author
        moreList?.let {
            it.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.cib), R.drawable.cm8, 15))
            it.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.profile_e), R.drawable.amn, 17))
            it.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.a2n), R.drawable.amh, 16))
            it.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.bc6), R.drawable.amr, 18))
        }
        if (isMoreOpera) {
            addMoreOpera(isSelf, mRecordingBean, isTabMoments)
        }
    }

    /**
     * Builds the action items for a recording. Owners get visibility, comment and edit items and
     * then code 9; a tweet adds a pin item instead of setting the page name. Other users get code
     * 3, unless isTabMoments is true or null, and then code 2.
     */
    private fun addMoreOpera(isSelf: Boolean, mRecordingBean: RecordingBean?, isTabMoments: Boolean?,
                             mTweetBean: TweetBean? = null) {
        if (isSelf) {
            if (mRecordingBean?.is_public == true) {
                if (mTweetBean != null) {
                    addPinAction(isTabMoments, mTweetBean.isTop)
                } else {
                    presenter().setPageName(mRecordingBean?.smId)
                }
                if (UserManager2.getCurrentUser()?.isPublic == true) {
                    moreList?.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.co1), R.drawable.am6, 11))
                }
                // A comment_status of 0 adds code 8; any other value, including a missing
                // recording, adds code 7.
                if (mRecordingBean?.comment_status == 0) {
                    moreList?.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.cmu), R.drawable.alu, 8))
                } else {
                    moreList?.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.cno), R.drawable.alw, 7))
                }
                moreList?.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.cn0), R.drawable.alv, 6))
                moreList?.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.a3t), R.drawable.aly, 9))
            } else {
                if (UserManager2.getCurrentUser()?.isPublic == true) {
                    moreList?.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.co2), R.drawable.am7, 10))
                }
                moreList?.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.cn0), R.drawable.alv, 6))
                moreList?.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.a3t), R.drawable.aly, 9))
            }
        } else {
            if (isTabMoments == false) {
                moreList?.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.cox), R.drawable.am9, 3))
            }
            moreList?.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.bzz), R.drawable.am8, 2))
        }
    }

    /**
     * Only MEDIA and EXHIBIT content posts the removal event; other types ignore the presenter's
     * request.
     */
    override fun removeRecommend(recordingId: String?) {
        when (type) {
            MEDIA, EXHIBIT -> {
                RxEventBus.getInstance().post(PlayDetailUnwantedEvent(recordingId))
            }
        }

    }

    private fun showDownloadLimitDialog() {
        val activityContext = activity as Context
        val builder = SMAlertDialog.Builder(context ?: activityContext)
        builder.setTitleFromRes(R.string.a6i)
        builder.setMessage(getString(R.string.a6f))
        builder.setPositiveButton(getString(R.string.alq))
        builder.setPositiveListener { _, _ -> }
        // The dialog is shown only while the host is alive, but the download_fail click is logged
        // either way.
        if (activity.isContextAlive) {
            builder.show2()
        }
        val params = LinkedHashMap<String, Any?>()
        params["reason"] = "download_count_limit"
        AppEventLogger.getInstance().trackClick("download_tips_dialog",
                "download_fail", StateManager.getInstance().currentSourceName, params)
    }

    private fun showAllDownloadDialog() {
        val activityContext = activity as Context
        val builder = SMAlertDialog.Builder(context ?: activityContext)
        builder.setTitleFromRes(R.string.czl)
        builder.setMessage(getString(R.string.a6n))
        builder.setNegativeButton(getString(R.string.h5))
        builder.setPositiveButton(getString(R.string.a6k))
        builder.setNegativeListener { _, _ -> }
        // Only the positive button logs the download click and asks the presenter to download. The
        // negative button just closes the dialog.
        builder.setPositiveListener { _, _ ->
            AppEventLogger.getInstance().trackClick("download_tips_dialog",
                    "download", StateManager.getInstance().currentSourceName, LinkedHashMap<String, Any?>())
            presenter().downloadMedia()
        }
        if (activity.isContextAlive) {
            builder.show2()
        }
        // The show event is logged even when the dead-host check above suppressed the dialog.
        AppEventLogger.getInstance().trackShow("download_tips_dialog",
                "download", StateManager.getInstance().currentSourceName, LinkedHashMap<String, Any?>())
    }

    /**
     * A top (pinned) tweet gets code 5 and anything else, null included, gets code 4. isTabMoments
     * does not affect the result.
     */
    private fun addPinAction(isTabMoments: Boolean?, isTop: Boolean? = false) {
        if (isTop == true) {
            moreList?.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.h3), R.drawable.am5, 5))
        } else {
            moreList?.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.d06), R.drawable.am4, 4))
        }
    }

    private fun showDeleteDialog() {
        val activityContext = activity as Context
        val builder = SMAlertDialog.Builder(context ?: activityContext)
        // "vocal_record" tweets get their own confirmation text. Confirming asks the presenter for
        // storage permission.
        if (mTweetBean?.tweetType == "vocal_record") {
            builder.setMessage(getString(R.string.a4h))
        } else {
            builder.setMessage(getString(R.string.a4g))
        }
        builder.setNegativeButton(getString(R.string.ah5))
        builder.setPositiveButton(getString(R.string.ah4))
        builder.setNegativeListener { _, _ -> }
        builder.setPositiveListener { _, _ ->
            presenter().requestStoragePermission()
        }
        if (activity.isContextAlive) {
            builder.show2()
        }
    }

    /**
     * Recording variant without fixed items. Unlike addMoreOpera, visitors get code 2 first and
     * then code 3, and owners of public recordings always set the page name from smId.
     */
    fun setCurrentMedia(type: Int, isSelf: Boolean, mRecordingBean: RecordingBean?,
                        isTabMoments: Boolean? = false) {
        this.type = type
        presenter().selectPosition(type)
        presenter().shareRecording(mRecordingBean)
        if (isSelf) {
            if (mRecordingBean?.is_public == true) {
                presenter().setPageName(mRecordingBean.smId)
                if (UserManager2.getCurrentUser()?.isPublic == true) {
                    moreList?.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.c4k), R.drawable.am6, 11))
                }
                if (mRecordingBean.comment_status == 0) {
                    moreList?.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.vn), R.drawable.alu, 8))
                } else {
                    moreList?.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.blj), R.drawable.alw, 7))
                }
                moreList?.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.a7p), R.drawable.alv, 6))
                moreList?.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.a3t), R.drawable.aly, 9))
            } else {
                if (UserManager2.getCurrentUser()?.isPublic == true) {
                    moreList?.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.c5w), R.drawable.am7, 10))
                }
                moreList?.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.a7p), R.drawable.alv, 6))
                moreList?.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.a3t), R.drawable.aly, 9))
            }
        } else {
            moreList?.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.bzz), R.drawable.am8, 2))
            if (isTabMoments == false) {
                moreList?.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.d30), R.drawable.am9, 3))
            }
        }
    }

    /**
     * Stores the picture for later category logging. Owners get visibility and comment items based
     * on the picture's own flags; visitors always get codes 2 and 3, with no moments check.
     */
    fun setPictureDetailModel(type: Int, isSelf: Boolean, pictureModel: PictureModel?) {
        this.type = type
        mPictureModel = pictureModel
        presenter().selectPosition(type)
        presenter().sharePicture(pictureModel)
        if (isSelf) {
            if (pictureModel?.isPublic == true) {
                if (UserManager2.getCurrentUser()?.isPublic == true) {
                    moreList?.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.c4k), R.drawable.am6, 11))
                }
                // Open comments add code 8 and closed or unknown comments add code 7, the same
                // pair used for recordings.
                if (pictureModel.isCommentOpen == true) {
                    moreList?.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.vn), R.drawable.alu, 8))
                } else {
                    moreList?.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.blj), R.drawable.alw, 7))
                }
                moreList?.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.a3t), R.drawable.aly, 9))
            } else {
                if (UserManager2.getCurrentUser()?.isPublic == true) {
                    moreList?.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.c5w), R.drawable.am7, 10))
                }
                moreList?.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.a3t), R.drawable.aly, 9))
            }
        } else {
            moreList?.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.bzz), R.drawable.am8, 2))
            moreList?.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.d30), R.drawable.am9, 3))
        }
    }

    /**
     * Tweet variant for owners and visitors. For a public tweet it adds code 11, when the current
     * user is public, then the pin item from addPinAction, and then code 9.
     */
    private fun addMoreOpera(isSelf: Boolean, tweetBean: TweetBean?, isTabMoments: Boolean?) {
        if (isSelf) {
            if (tweetBean?.isPublic == true) {
                if (UserManager2.getCurrentUser()?.isPublic == true) {
                    moreList?.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.co1), R.drawable.am6, 11))
                }
                addPinAction(isTabMoments, tweetBean.isTop)
                moreList?.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.a3t), R.drawable.aly, 9))
            } else {
                if (UserManager2.getCurrentUser()?.isPublic == true) {
                    moreList?.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.co2), R.drawable.am7, 10))
                }
                moreList?.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.a3t), R.drawable.aly, 9))
            }
        } else {
            moreList?.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.bzz), R.drawable.am8, 2))
            if (isTabMoments == false) {
                moreList?.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.d30), R.drawable.am9, 3))
            }
        }
    }

    /**
     * Closing is left to whoever listens for this event on RxEventBus; the fragment does not
     * finish the activity itself.
     */
    override fun finishActivity() {
        RxEventBus.getInstance().post(DislikeFinishActivityEvent())
    }

    override fun toastTips(toastStr: String) {
        ToastUtils.showShort(toastStr)
    }

    fun setListener(listener: ShareDialogListener) {
        this.mListener = listener
    }

    /**
     * Inserts the pin item at index 3, which needs moreList to hold at least three items or
     * ArrayList.add throws. The list is then pushed to the view again, which is the only way it
     * refreshes after initData.
     */
    override fun setStickyStatus(stickyStatus: Boolean) {
        if (stickyStatus) {
            moreList?.add(3, PlayDetailMoreModel(ResourceUtils.getString(R.string.h3), R.drawable.am5, 5))
        } else {
            moreList?.add(3, PlayDetailMoreModel(ResourceUtils.getString(R.string.d06), R.drawable.am4, 4))
        }
        playDetailShareView?.setMoreData(moreList)
    }

    /**
     * Tracking and the log upload run before the dismissal. dismissAllowingStateLoss lets this run
     * even after the host has saved its state.
     */
    override fun dismissAllowStateLoss() {
        ShareTracker.trackShareWindowHide(mHaveShared)
        LogBridge.uploadLogAsync() // 主动触发上传
        dismissAllowingStateLoss()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Tracked before super.show, so the show event is recorded for every call of this method.
        ShareTracker.trackShareWindowShow()
        super.show(manager, tag)
    }

    /**
     * Tweet variant that shares the tweet's recording but does not store the tweet in mTweetBean.
     * With isMoreOpera, code 19 is added first when the recording supports playlists, and the
     * tweet's pin state replaces the page-name step in addMoreOpera.
     */
    fun setCurrentMedia(type: Int, isSelf: Boolean, mTweetBean: TweetBean?,
                        author: UserModel?, isTabMoments: Boolean? = false, isMoreOpera: Boolean = false) {
        this.type = type
        this.isMoreOpera = isMoreOpera
        presenter().selectPosition(type)
        presenter().shareRecording(mTweetBean?.recoding?.recording)
        this.author = author
        if (isMoreOpera) {
            val saveLocal = mTweetBean?.recoding?.recording?.isSupportAddPlayList ?: false
            if (saveLocal) {
                moreList?.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.c2a), R.drawable.ams, 19))
            }
            addMoreOpera(isSelf, mTweetBean?.recoding?.recording, isTabMoments, mTweetBean)
        } else {
            moreList?.let {
                it.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.cib), R.drawable.cm8, 15))
                it.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.profile_e), R.drawable.amn, 17))
                it.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.a2n), R.drawable.amh, 16))
                it.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.bc6), R.drawable.amr, 18))
            }
        }
    }

    /**
     * Stores the tweet and feeds both the tweet and its recording to the presenter. Without
     * isMoreOpera, the four fixed items come first and a download item follows for image and video
     * tweets.
     */
    fun setTweetBean(type: Int, isSelf: Boolean, tweetBean: TweetBean?, author: UserModel?,
                     isTabMoments: Boolean? = false, isMoreOpera: Boolean = false) {
        this.type = type
        this.mTweetBean = tweetBean
        this.isMoreOpera = isMoreOpera
        presenter().selectPosition(type)
        presenter().shareTweet(this.mTweetBean)
        presenter().shareRecording(this.mTweetBean?.recoding?.recording)
        this.author = author
        if (isMoreOpera) {
            addMoreOpera(isSelf, tweetBean, isTabMoments)
        } else {
            moreList?.let {
                it.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.cib), R.drawable.cm8, 15))
                it.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.profile_e), R.drawable.amn, 17))
                it.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.a2n), R.drawable.amh, 16))
                it.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.bc6), R.drawable.amr, 18))
            }
            val tweetType = tweetBean?.tweetType
            // The icon reflects whether download is allowed. An image tweet always gets the first
            // icon; a video tweet gets it only when its first video allows download. Code 12 is
            // added in both cases.
            if (!tweetType.isNullOrBlank() && (tweetBean?.tweetType.equals("image") || tweetBean?.tweetType.equals("video"))) {
                if (checkDownloadDurationLimit()) {
                    moreList?.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.a6e), R.drawable.ami, 12))
                } else {
                    moreList?.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.a6e), R.drawable.amj, 12))
                }
            }
        }
    }

    /**
     * Vocal tweets get only code 9 and never call shareRecording.
     */
    fun setVocalTweetBean(type: Int, tweetBean: TweetBean?) {
        this.type = type
        this.mTweetBean = tweetBean
        presenter().selectPosition(type)
        presenter().shareTweet(this.mTweetBean)
        moreList?.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.a3t), R.drawable.aly, 9))

    }

    /**
     * Gives safe defaults when fields are missing: sm_type "sm", sm_id "-1" and recording_id an
     * empty string. Author and media type may be null.
     */
    fun generateLogParams(): MutableMap<String, Any?> {
        return mutableMapOf(
                "author" to mTweetBean?.recoding?.user?.userID,
                "media_type" to mTweetBean?.recoding?.recording?.media_type,
                "sm_type" to (mTweetBean?.tweetType ?: "sm"),
                "sm_id" to (mTweetBean?.tweetId ?: "-1"),
                "recording_id" to (mTweetBean?.recoding?.recording?.id ?: "")
        )
    }

    fun setIsGrids(isGrids: Boolean) {
        this.isGrids = isGrids
    }

    /**
     * Tweet variant that always builds owner or visitor items and leaves isMoreOpera as it is. It
     * matches the tweet variant of addMoreOpera, with the moments flag also passed to
     * addPinAction.
     */
    fun setTweetBean(type: Int, isSelf: Boolean, tweetBean: TweetBean?, isTweetMoments: Boolean? = false) {
        this.type = type
        this.mTweetBean = tweetBean
        presenter().selectPosition(type)
        presenter().shareTweet(this.mTweetBean)
        if (isSelf) {
            if (tweetBean?.isPublic == true) {
                if (UserManager2.getCurrentUser()?.isPublic == true) {
                    moreList?.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.co1), R.drawable.am6, 11))
                }
                addPinAction(isTweetMoments, tweetBean.isTop)
                moreList?.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.a3t), R.drawable.aly, 9))
            } else {
                if (UserManager2.getCurrentUser()?.isPublic == true) {
                    moreList?.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.co2), R.drawable.am7, 10))
                }
                moreList?.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.a3t), R.drawable.aly, 9))
            }
        } else {
            moreList?.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.bzz), R.drawable.am8, 2))
            if (isTweetMoments == false) {
                moreList?.add(PlayDetailMoreModel(ResourceUtils.getString(R.string.d30), R.drawable.am9, 3))
            }
        }
    }

    /**
     * Every method has a default body, so implementers override only what they need.
     */
    interface ShareDialogListener {
        /**
         * The default returns false. The cancel and failed-login paths pass mHaveShared here just
         * before dismissing.
         */
        fun onDismissWithShared(shared: Boolean): Boolean {
            return false
        }

        /**
         * @return true 拦截默认事件 false 执行默认事件
         */
        fun onMoreItemClicked(model: PlayDetailMoreModel): Boolean {
            return false
        }

        /**
         * @return true 拦截默认事件 false 执行默认事件
         */
        fun onShareItemClicked(model: ShareItemModel): Boolean {
            return false
        }
    }
}
