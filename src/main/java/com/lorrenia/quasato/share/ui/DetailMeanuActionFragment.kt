/*
 * Shows a bottom-sheet menu of extra actions for a recording, tweet or vocal page, and carries out
 * the chosen action through the presenter or the share launchers. A caller builds it with
 * newInstance, which packs its settings into the arguments. The caller then calls setCurrentMedia,
 * setTweetBean or setVocalMoreData, which set the page type, hand data to the presenter and append
 * rows to moreList. onCreateView wires the RecyclerView and a click listener that maps each row's
 * type code to an action, and onViewCreated reads the arguments and commits moreList to the
 * adapter once, so rows appended after that stay hidden until a recommit such as setStickyStatus.
 * Share requests go by type to a recording, picture or tweet path, and each path first lets
 * mListener take the click.
 */
package com.lorrenia.quasato.share.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.quavarex.lego.util.NoAlphaDefaultItemAnimator
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.LogBridge
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.isActivityAlive
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.general.bean.PictureModel
import com.lorrenia.quasato.general.bean.RecordingBean
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.share.PictureShareHelper
import com.lorrenia.quasato.share.ShareConstants
import com.lorrenia.quasato.share.ShareHelper
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.quasato.share.ShareTracker
import com.lorrenia.quasato.share.model.DislikeFinishActivityEvent
import com.lorrenia.quasato.share.model.PlayDetailMoreModel
import com.lorrenia.quasato.share.model.PlayDetailUnwantedEvent
import com.lorrenia.quasato.share.model.ShareParams
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.model.UserModel
import com.lorrenia.quasato.user.tourist.RxTempUserHelper

class DetailMeanuActionFragment : MVPDialogFragment<ShareDialogPresenter, ShareView>(), ShareDialogView {

    /**
     * Consulted first by every share path; when it returns true the default share is skipped and
     * mHaveShared stays false.
     */
    private var mListener: OnShareItemClickListener? = null
    /**
     * Lives as long as the fragment, so the setters can fill moreList before the view exists; rows
     * reach it only through commitData.
     */
    private val moreAdapter = LegoAdapter()
    private var menuRvMoreActions: RecyclerView? = null
    private var tvCancel: TextView? = null
    /**
     * Filled from the arguments in initData; it is nullable because arguments may be absent, and
     * every reader treats null as false.
     */
    var isVipPromotion: Boolean? = false
    var shareParams: ShareParams? = null
    /**
     * Set to true only when a default share path runs, or in startShareAction's fallback when the
     * listener does not claim the click.
     */
    var mHaveShared = false
    var mPictureModel: PictureModel? = null
    var mTweetBean: TweetBean? = null
    var currentPageName: String? = ""
    /**
     * Holds one of the companion's page kinds (MEDIA through VOCAL), set by the setters; the
     * default 0 equals MEDIA. These codes are a separate numbering from the 0 to 14 row codes kept
     * in moreList.
     */
    var type: Int? = 0
    var dataSource: TweetTrendLogBean? = null

    /**
     * Source list of menu rows; the adapter only sees mapped copies of it. Every setter appends
     * and nothing clears it, so calling a setter twice lists each row twice.
     */
    private var moreList = ArrayList<PlayDetailMoreModel>()

    /**
     * Lets a host take over a share click; returning true tells the caller that the host handled
     * it.
     */
    interface OnShareItemClickListener {
        /**
         * 处理分享的点击事件
         *
         * @param item 分享菜单的item model
         */
        fun onShareItemClicked(item: ShareItemModel): Boolean
    }

    /**
     * Runs from onViewCreated, after onCreateView has set tvCancel, so the cancel button gets its
     * listener here. The commit below takes a snapshot of whatever rows the setters have added by
     * this point.
     */
    private fun initData() {
        isVipPromotion = arguments?.getBoolean(DetailMeanuActionFragment.isVipPromotionKey, false)
        //是否是其他的灭种显示 更多
        val isShowMore = arguments?.getBoolean(DetailMeanuActionFragment.isShowMoreKey, true)
        shareParams = arguments?.getParcelable(DetailMeanuActionFragment.shareParamsKey)
        currentPageName = arguments?.getString(currentPageNameKey)
        dataSource = arguments?.getParcelable("key_tweet_log_params")

        tvCancel?.setOnClickListener { dismissAllowStateLoss() }
        // Maps each row into the component's model; later changes to moreList do not reach the
        // adapter until it is committed again.
        moreAdapter.commitData(moreList.map {
            PlayDetailMoreComponent.Model(
                type = it.type,
                name = it.typeName,
                icon = it.icon
            )
        })

        presenter().shareToFacebook(context)
    }

    /**
     * Tweet share path. When the extras hold no tweet id, a generic share goes out. Otherwise the
     * method shows a blocking progress dialog, asks ShareHelper for the share info, and shares the
     * tweet once the callback returns.
     */
    private fun shareDetail(item: ShareItemModel) {
        if (mListener?.onShareItemClicked(item) == true) {
            return
        }
        mHaveShared = true
        // Does nothing when shareParams is null, apart from having set mHaveShared above.
        shareParams?.let {
            val resourceId = it.extra?.getString(ShareConstants.getTweetIdKey())
            val tweetBean = it.extra?.getParcelable<TweetBean>(ShareConstants.getTweetBeanKey())
            // TextUtils.isEmpty is true for both null and "", so either case takes the generic
            // branch.
            if (TextUtils.isEmpty(resourceId)) {
                ShareLauncher.shareToPlatform(
                    isVipPromotion ?: false,
                    activity,
                    item.typeId,
                    shareParams!!,
                    null
                )
                // 记录vip分享日志
                if (isVipPromotion == true) {
                    ShareTracker.trackVipShare(item.resolveTag())
                }
            } else {
                val controller = OptionDialogController(activity)
                controller.showDialogWithTouchOutside(false)
                var userName: String? = null
                // For a repost, the credited user is the original tweet's author rather than the
                // reposter.
                tweetBean?.let { userBean ->
                    userName = if (userBean.tweetType == "repost") {
                        userBean.repost?.user?.stageName
                    } else {
                        userBean.user?.stageName
                    }
                }
                var resourceType: String? = null
                // Takes the inner tweet's type for reposts. For example, a repost whose inner
                // tweet has type "vocal_record" gives resourceType "vocal_record", and a plain
                // tweet gives its own type.
                resourceType = when (tweetBean?.tweetType) {
                    "repost" -> {
                        tweetBean.repost?.tweetType
                    }
                    else -> {
                        tweetBean?.tweetType
                    }
                }
                ShareHelper.requestShareInfo(
                    resourceId.orEmpty(),
                    resourceType,
                    userName,
                    object : ShareHelper.ShareCallback {
                        // The success flag is not read, so the tweet share is launched on both
                        // outcomes once the dialog is closed.
                        override fun onResult(success: Boolean) {
                            controller.dismissDialog()
                            // The callback may arrive after this fragment is gone, so the method
                            // checks that the activity is still alive and then launches from the
                            // current top activity taken from StateManager.
                            if (activity.isActivityAlive) {
                                ShareLauncher.shareTweetToPlatform(
                                    StateManager.getInstance().getTopActivity(),
                                    resourceId.orEmpty(),
                                    item.typeId,
                                    resourceType,
                                    shareParams!!
                                )
                            }
                        }
                    })
            }
            // Calls the listener again after the default path; its return value is ignored here.
            mListener?.onShareItemClicked(item)
            return
        }
    }

    /**
     * Routes a share by page kind. MEDIA and EXHIBIT use the recording path, PICTURE uses the
     * picture path, and DETAIL and VOCAL use the tweet path. For example, type 4 (VOCAL) goes to
     * shareDetail. Any other type only offers the click to the listener.
     */
    private fun startShareAction(model: ShareItemModel) {
        when (type) {
            MEDIA -> {
                shareMediaExhibit(model)
            }
            PICTURE -> {
                sharePicture(model)
            }
            EXHIBIT -> {
                shareMediaExhibit(model)
            }
            DETAIL -> {
                shareDetail(model)
            }
            VOCAL -> {
                shareDetail(model)
            }
            else -> {
                if (mListener?.onShareItemClicked(model) != true) {
                    mHaveShared = true
                }
            }
        }
        // Dismisses right away even while an async share is pending; the pending callbacks guard
        // themselves by checking that the activity is alive.
        dismissAllowStateLoss()
    }

    /**
     * Recording share path. A record id in the extras triggers shareRecordingById plus a tracking
     * event; an empty or missing id falls back to the generic platform share.
     */
    private fun shareMediaExhibit(model: ShareItemModel) {
        if (mListener?.onShareItemClicked(model) == true) {
            return
        }
        mHaveShared = true
        shareParams?.let {
            val recordIdKey = ShareConstants.getRecordIdKey()
            val recordId = it.extra?.getString(recordIdKey)
            if (TextUtils.isEmpty(recordId)) {
                ShareLauncher.shareToPlatform(
                    isVipPromotion ?: false,
                    activity,
                    model.typeId,
                    shareParams!!,
                    null
                )
                // 记录vip分享日志
                if (isVipPromotion == true) {
                    ShareTracker.trackVipShare(model.resolveTag())
                }
            } else {
                ShareLauncher.shareRecordingById(
                    activity,
                    recordId.orEmpty(),
                    model.typeId,
                    shareParams!!
                )
                // Tracking only happens in the by-id branch; the generic branch logs only when it
                // is a VIP promotion.
                ShareTracker.trackShare(recordId, model.resolveTag())
            }
            mListener?.onShareItemClicked(model)
            return
        }
    }

    /**
     * Picture share path. It mirrors shareDetail, but loads picture share info through
     * PictureShareHelper and tracks the share page with the picture model's categories.
     */
    private fun sharePicture(item: ShareItemModel) {
        if (mListener?.onShareItemClicked(item) == true) {
            return
        }
        mHaveShared = true
        shareParams?.let {
            val resourceId = it.extra?.getString(ShareConstants.getPictureIdKey())
            if (TextUtils.isEmpty(resourceId)) {
                ShareLauncher.shareToPlatform(
                    isVipPromotion ?: false,
                    activity,
                    item.typeId,
                    shareParams!!,
                    null
                )
                // 记录vip分享日志
                if (isVipPromotion == true) {
                    ShareTracker.trackVipShare(item.resolveTag())
                }
            } else {
                val controller = OptionDialogController(activity)
                controller.showDialogWithTouchOutside(false)
                // The non-null assertion holds because isEmpty returned false, which rules out
                // null.
                PictureShareHelper.loadPictureShareInfo(
                    resourceId!!,
                    object : PictureShareHelper.ResultCallback {
                        override fun onResult(success: Boolean) {
                            controller.dismissDialog()
                            if (activity.isActivityAlive) {
                                ShareLauncher.sharePicture(
                                    StateManager.getInstance().getTopActivity(),
                                    resourceId,
                                    item.typeId,
                                    shareParams!!
                                )
                            }
                        }
                    })
                // The result is null when there is no picture model or it has no categories;
                // trackSharePage receives that null as it is.
                val cateStr =
                    mPictureModel?.categories?.joinToString(transform = { category -> "${category.id}," })
                ShareTracker.trackSharePage(
                    resourceId,
                    cateStr,
                    item.resolveTag()
                )
            }
            mListener?.onShareItemClicked(item)
        }
    }

    override fun createPresenter(): ShareDialogPresenter {
        return PlayDetailShareDialogPresenter()
    }

    /**
     * Only MEDIA and EXHIBIT pages react; the event goes out on the bus for whatever list
     * subscribes, and the other page kinds ignore the call.
     */
    override fun removeRecommend(recordingId: String?) {
        //不感兴趣 操作
        when (type) {
            MEDIA, EXHIBIT -> {
                RxEventBus.getInstance()
                    .post(PlayDetailUnwantedEvent(recordingId))
            }
        }
    }

    override fun toastTips(toastStr: String) {
        //显示提示
        ToastUtils.showShort(toastStr)
    }

    /**
     * Does not finish anything itself; it posts DislikeFinishActivityEvent so that a subscriber
     * closes its page.
     */
    override fun finishActivity() {
        //结束当前页面
        RxEventBus.getInstance().post(DislikeFinishActivityEvent())
    }

    /**
     * Uploads logs first, then dismisses with state loss allowed, so dismissal still works after
     * onSaveInstanceState has run.
     */
    override fun dismissAllowStateLoss() {
        LogBridge.uploadLogAsync()
        dismissAllowingStateLoss()
    }

    /**
     * Closes the sheet first, then asks for confirmation in a separate alert. The cast throws when
     * the fragment has no activity, so this must only run while it is attached.
     */
    private fun showDeleteDialog() {
        dialog?.dismiss()
        val activityContext = activity as Context
        val alertDialog =
            SMAlertDialog.Builder(context ?: activityContext)
        // A tweet of type "vocal_record" gets its own message; every other case, including a null
        // mTweetBean, gets the other one.
        if (mTweetBean?.tweetType == "vocal_record") {
            alertDialog.setMessage(getString(R.string.a4h))
        } else {
            alertDialog.setMessage(getString(R.string.bzq))
        }
        alertDialog.setNegativeButton(getString(R.string.ah5))
        alertDialog.setPositiveButton(getString(R.string.wk))
        alertDialog.setNegativeListener { dialog, _ -> dialog.dismiss() }
        alertDialog.setPositiveListener { _, _ ->
            (presenter() as ShareDialogPresenter).requestStoragePermission()
        }

        val dialog = alertDialog.createAndReturn()
        // Dismissing the alert by either button or by back also removes this fragment. If the
        // activity is no longer alive the alert never shows, and the sheet stays closed by the
        // earlier dismiss.
        dialog.setOnDismissListener {
            dismissAllowStateLoss()
        }
        if (activity.isContextAlive) {
            dialog.show()
        }
    }

    /**
     * Returns quietly when there is no context or the presenter has no user model. Otherwise it
     * builds a custom alert with that user's circle-cropped avatar and a title made of a string
     * resource, the stage name and "?".
     */
    private fun showUnfollowDialog() {
        val context = context ?: return
        val userModel = presenter().getUserModel() ?: return

        val customView = LayoutInflater.from(context).inflate(R.layout.qh, null)
        val builder = SMAlertDialog.Builder(context)
        builder.setCustomView(customView)
        val dialog = builder.create()
        val headerView = customView.findViewById<ImageView>(R.id.hl)
        // withFragment ties the image load to this fragment's lifecycle.
        GlideHelper.withFragment(this)
            .load(userModel.avatar)
            .transform(CircleCrop())
            .dontAnimate()
            .into(headerView)
        val titleView = customView.findViewById<TextView>(R.id.d6v)
        val title = ResourceUtils.getString(R.string.d2i) + userModel.stageName + "?"

        titleView.text = title

        // The confirm button calls presenter().shareToTimeline and then cancels the alert; the
        // other button only cancels.
        customView.findViewById<View>(R.id.oj).setOnClickListener {
            presenter().shareToTimeline()
            dialog.cancel()
        }
        customView.findViewById<View>(R.id.m6).setOnClickListener { dialog.cancel() }
        dialog.show()
    }

    override fun setStickyStatus(stickyStatus: Boolean) {
        // Replaces the existing sticky row (code 5 when sticky, 4 otherwise) at its position;
        // without one it inserts at index 1, so moreList must already hold at least one row or
        // ArrayList throws IndexOutOfBoundsException. It then recommits because the view already
        // shows the list.
        var stickyIndex = moreList.indexOfFirst { it.type == 4 || it.type == 5 }
        if (stickyIndex >= 0) moreList.removeAt(stickyIndex) else stickyIndex = 1
        // Example: with rows [code 11, code 4, code 9] and stickyStatus true, index 1 is removed
        // and a code 5 row goes back at index 1, which keeps the order.
        if (stickyStatus) {
            moreList.add(
                stickyIndex,
                PlayDetailMoreModel(
                    ResourceUtils.getString(R.string.h3),
                    R.drawable.am5,
                    5
                )
            )
        } else {
            moreList.add(
                stickyIndex,
                PlayDetailMoreModel(
                    ResourceUtils.getString(R.string.d06),
                    R.drawable.am4,
                    4
                )
            )
        }
        moreAdapter.commitData(moreList.map {
            PlayDetailMoreComponent.Model(
                type = it.type,
                name = it.typeName,
                icon = it.icon
            )
        })
    }

    /**
     * Reached only after the login check in the row listener. Code 0 passes false and code 1
     * passes true to the presenter's saveToAlbum.
     */
    private fun startFavorite(isFavorite: Boolean) {
        val activityContext = activity as Context
        (presenter() as ShareDialogPresenter).saveToAlbum(context ?: activityContext, isFavorite)
    }

    companion object {
        /**
         * Page kinds stored in type; startShareAction, removeRecommend and the DETAIL logging in
         * onCreateView compare against these values.
         */
        const val MEDIA = 0
        const val PICTURE = 1
        const val EXHIBIT = 2
        const val DETAIL = 3
        const val VOCAL = 4
        private const val isVipPromotionKey = "isVipPromotion"
        private const val isShowMoreKey = "isShowMore"
        private const val shareParamsKey = "shareParams"
        private const val currentPageNameKey = "currentPageName"

        /**
         * isShowMore is always stored as true. The log bean goes under the literal key
         * "key_tweet_log_params", and initData reads the same literal, so the two must change
         * together.
         */
        @JvmStatic
        fun newInstance(
            isVipPromotion: Boolean,
            currentPageName: String,
            params: ShareParams?,
            bean: TweetTrendLogBean? = null
        ): DetailMeanuActionFragment {
            val fragment = DetailMeanuActionFragment()
            val args = Bundle()
            args.putBoolean(isVipPromotionKey, isVipPromotion)
            args.putBoolean(isShowMoreKey, true)
            args.putParcelable(shareParamsKey, params)
            args.putString(currentPageNameKey, currentPageName)
            args.putParcelable("key_tweet_log_params", bean)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Counts a window show each time show is called, before the fragment transaction is committed.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        ShareTracker.trackShareWindowShow()
        super.show(manager, tag)
    }

    /**
     * Uses a BottomSheetDialog with the fragment's theme; when context is null it falls back to
     * the activity, and the cast throws if that is null too.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activityContext = activity as Context
        return BottomSheetDialog(context ?: activityContext, theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.q9, container, false)
        menuRvMoreActions = view.findViewById(R.id.c00)
        tvCancel = view.findViewById(R.id.db2)
        val moreActionsComponent = PlayDetailMoreComponent().apply {
            setListener(object : PlayDetailMoreComponent.Listener {
                // Rebuilds a row model from the clicked component model so that dispatch and
                // logging work on the row's code and display name.
                override fun onItemClick(shareModel: PlayDetailMoreComponent.Model) {
                    val model = PlayDetailMoreModel(
                        shareModel.name,
                        shareModel.icon,
                        shareModel.type
                    )
                    // Dispatches on the row code set by the setters, not on the page type. Unknown
                    // codes do nothing here, but still reach the logging below.
                    when (model.type) {
                        0 -> {
                            // Codes 0 and 1 first require a logged-in user
                            // (requestLoginStatus(true)) and act only when the emitted value is
                            // true; the subscription is not kept.
                            RxTempUserHelper(requireActivity())
                                .requestLoginStatus(true)
                                .subscribe {
                                    if (it) {
                                        startFavorite(false)
                                    }
                                }
                        }
                        1 -> {
                            RxTempUserHelper(requireActivity())
                                .requestLoginStatus(true)
                                .subscribe {
                                    if (it) {
                                        startFavorite(true)
                                    }
                                }
                        }
                        2 -> {
                            val activityContext = activity as Context
                            presenter().shareToMore(context ?: activityContext)
                        }
                        3 -> {
                            presenter().logTweetTrend(dataSource)
                        }
                        4 -> {
                            (presenter() as ShareDialogPresenter).saveImage()
                        }
                        5 -> {
                            presenter().refreshShareState()
                        }
                        6 -> {
                            val activityContext = activity as Context
                            presenter().shareToPlatform(context ?: activityContext, currentPageName ?: "")
                        }
                        7 -> {
                            presenter().reportShareClick()
                        }
                        8 -> {
                            presenter().loadShareData()
                        }
                        9 -> {
                            showDeleteDialog()
                        }
                        10 -> {
                            presenter().closeShare()
                        }
                        11 -> {
                            presenter().dismissDialog()
                        }
                        12 -> {
                            presenter().downloadMedia()
                        }
                        13 -> {
                            presenter().openEditor()
                        }
                        14 -> {
                            showUnfollowDialog()
                        }
                    }
                    // On DETAIL pages every click is logged as "function_panel", using the row's
                    // display name as the event. container_type falls back to "sm" and sm_id to
                    // "-1" when no tweet is set. The log is written right after dispatch, before
                    // any async login result arrives.
                    if (type == DETAIL) {
                        val mapBean = HashMap<String, Any>()
                        val pageName = (presenter() as ShareDialogPresenter).getPageName()
                        mapBean["container_type"] = pageName ?: "sm"
                        val smId = mTweetBean?.tweetId
                        mapBean["sm_id"] = smId ?: "-1"
                        val eventName = model.typeName
                        AppEventLogger.getInstance()
                            .trackClick(
                                "function_panel",
                                eventName,
                                StateManager.getInstance().currentSourceName,
                                mapBean
                            )
                    }
                }
            })
        }
        val layoutManager = LinearLayoutManager(context)
        menuRvMoreActions?.layoutManager = layoutManager
        // The component is registered before the adapter is attached, so the RecyclerView can bind
        // rows as soon as initData commits them.
        moreAdapter.register(moreActionsComponent)
        menuRvMoreActions?.itemAnimator = NoAlphaDefaultItemAnimator()
        menuRvMoreActions?.adapter = moreAdapter
        return view
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        initData()
    }

    /**
     * Sets the page kind and hands the recording and user to the presenter, then appends rows. On
     * the user's own private recording it adds code 10 (only if the account is public), then 6 and
     * 9. On the user's own public recording it adds 11 (public account only), then 8 or 7
     * depending on comment_status, then 6 and 9. For someone else's recording it adds 14 or 13 by
     * follow state, then 3 unless moments, then 2.
     */
    fun setCurrentMedia(
        type: Int,
        isSelf: Boolean,
        mRecordingBean: RecordingBean?,
        isTabMoments: Boolean? = false,
        user: UserModel?
    ) {
        //类型
        this.type = type
        presenter().selectPosition(type)
        presenter().shareRecording(mRecordingBean)
        presenter().shareUserProfile(user)
        if (isSelf) {
            if (mRecordingBean?.is_public != true) {
                if (UserManager.getCurrentUser()?.isPublic == true) {
                    moreList.add(
                        PlayDetailMoreModel(
                            ResourceUtils.getString(R.string.c5v),
                            R.drawable.am7,
                            10
                        )
                    )
                }
                moreList.add(
                    PlayDetailMoreModel(
                        ResourceUtils.getString(R.string.a6v),
                        R.drawable.alv,
                        6
                    )
                )
                moreList.add(
                    PlayDetailMoreModel(
                        ResourceUtils.getString(R.string.a3t),
                        R.drawable.aly,
                        9
                    )
                )
            } else {
                // Smart cast: reaching this branch means is_public was true, so mRecordingBean is
                // not null.
                presenter().setPageName(mRecordingBean.smId)
                //设置隐私
                if (UserManager.getCurrentUser()?.isPublic == true) {
                    moreList.add(
                        PlayDetailMoreModel(
                            ResourceUtils.getString(R.string.c4j),
                            R.drawable.am6,
                            11
                        )
                    )
                }
                // comment_status 0 selects code 8; every other value, including null, selects code
                // 7.
                if (mRecordingBean?.comment_status == 0) {
                    moreList.add(
                        PlayDetailMoreModel(
                            ResourceUtils.getString(R.string.vm),
                            R.drawable.alu,
                            8
                        )
                    )
                } else {
                    moreList.add(
                        PlayDetailMoreModel(
                            ResourceUtils.getString(R.string.bli),
                            R.drawable.alw,
                            7
                        )
                    )
                }
                moreList.add(
                    PlayDetailMoreModel(
                        ResourceUtils.getString(R.string.a6v),
                        R.drawable.alv,
                        6
                    )
                )
                moreList.add(
                    PlayDetailMoreModel(
                        ResourceUtils.getString(R.string.a3t),
                        R.drawable.aly,
                        9
                    )
                )
            }
        } else {
            //是否展示关注和取消关注
            user?.let {
                // The rows for codes 14 and 13 pass icon 0; this pair is skipped entirely when
                // user is null.
                if (it.isFollowed == true) {
                    moreList.add(
                        PlayDetailMoreModel(
                            ResourceUtils.getString(R.string.c0_),
                            0,
                            14
                        )
                    )
                } else {
                    moreList.add(
                        PlayDetailMoreModel(
                            ResourceUtils.getString(R.string.bzs),
                            0,
                            13
                        )
                    )
                }
            }
            // Only an explicit false adds code 3; both null and true leave it out. Example: a
            // followed user with false gives rows [14, 3, 2].
            if (isTabMoments == false) {
                moreList.add(
                    PlayDetailMoreModel(
                        ResourceUtils.getString(
                            R.string.d2z
                        ), R.drawable.am9, 3
                    )
                )
            }
            //举报
            moreList.add(
                PlayDetailMoreModel(
                    ResourceUtils.getString(R.string.bzz),
                    R.drawable.am8,
                    2
                )
            )
        }
    }

    /**
     * Works like setCurrentMedia for tweets and also stores the tweet for the delete message and
     * DETAIL logging. Own private: 10 (public account only), then 9. Own public: 11 (public
     * account only), 5 if pinned or else 4, then 9. Others: 14 or 13, then 2, then 3 only when
     * isTweetMoments is false, so here code 3 comes after code 2.
     */
    fun setTweetBean(
        type: Int,
        isSelf: Boolean,
        tweetBean: TweetBean?, isTweetMoments: Boolean? = false,
        user: UserModel?
    ) {
        this.type = type
        mTweetBean = tweetBean
        presenter().selectPosition(type)
        presenter().shareTweet(mTweetBean)
        presenter().shareUserProfile(user)
        if (isSelf) {
            if (tweetBean?.isPublic != true) {
                if (UserManager.getCurrentUser()?.isPublic == true) {
                    moreList.add(
                        PlayDetailMoreModel(
                            ResourceUtils.getString(R.string.c5v),
                            R.drawable.am7,
                            10
                        )
                    )
                }
                moreList.add(
                    PlayDetailMoreModel(
                        ResourceUtils.getString(R.string.a3t),
                        R.drawable.aly,
                        9
                    )
                )
            } else {
                //设置隐私
                if (UserManager.getCurrentUser()?.isPublic == true) {
                    moreList.add(
                        PlayDetailMoreModel(
                            ResourceUtils.getString(R.string.c4j),
                            R.drawable.am6,
                            11
                        )
                    )
                }
                //设置置顶
                if (tweetBean.isTop) {
                    moreList.add(
                        PlayDetailMoreModel(
                            ResourceUtils.getString(R.string.h3),
                            R.drawable.am5,
                            5
                        )
                    )
                } else {
                    moreList.add(
                        PlayDetailMoreModel(
                            ResourceUtils.getString(R.string.d06),
                            R.drawable.am4,
                            4
                        )
                    )
                }
                moreList.add(
                    PlayDetailMoreModel(
                        ResourceUtils.getString(R.string.a3t),
                        R.drawable.aly,
                        9
                    )
                )
            }
        } else {
            //是否展示关注和取消关注
            user?.let {
                if (it.isFollowed == true) {
                    moreList.add(
                        PlayDetailMoreModel(
                            ResourceUtils.getString(R.string.c0_),
                            0,
                            14
                        )
                    )
                } else {
                    moreList.add(
                        PlayDetailMoreModel(
                            ResourceUtils.getString(R.string.bzs),
                            0,
                            13
                        )
                    )
                }
            }
            //举报
            moreList.add(
                PlayDetailMoreModel(
                    ResourceUtils.getString(R.string.bzz),
                    R.drawable.am8,
                    2
                )
            )

            if (isTweetMoments == false) {
                moreList.add(
                    PlayDetailMoreModel(
                        ResourceUtils.getString(
                            R.string.d2z
                        ), R.drawable.am9, 3
                    )
                )
            }
        }
    }

    /**
     * Passes the bean only to the presenter; the dataSource field used by row code 3 comes from
     * the arguments in initData instead.
     */
    fun setTweetTrendLogBean(dataSource: TweetTrendLogBean?) {
        presenter().shareTweetTrend(dataSource)
    }

    /**
     * Vocal pages get a single row, code 9, and only when the user owns the tweet; otherwise the
     * list stays as it was.
     */
    fun setVocalMoreData(
        type: Int,
        isSelf: Boolean,
        tweetBean: TweetBean?,
        user: UserModel?
    ) {
        this.type = type
        mTweetBean = tweetBean

        presenter().selectPosition(type)
        presenter().shareTweet(mTweetBean)
        presenter().shareUserProfile(user)
        if (isSelf) {
            moreList.add(
                PlayDetailMoreModel(
                    ResourceUtils.getString(R.string.a3t),
                    R.drawable.aly,
                    9
                )
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns itself so the presenter side can reach the fragment through the view interface.
     */
    override fun getFragment(): Fragment {
        return this
    }
}
