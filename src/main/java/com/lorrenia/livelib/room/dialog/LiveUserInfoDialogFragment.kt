/*
 * Shows a full-screen dialog with the profile card of a user in a live room: name, id, counts,
 * avatar pendant, verification, tail labels, card background, and follow, chat, manage and report
 * actions. newInstance puts the target UserInfo and a source code into the arguments.
 * createPresenter builds the presenter from them, and onViewCreated binds the views and asks it to
 * load the panel. The presenter answers through the LiveUserPanelView callbacks (setData,
 * changeFollowStatus, showManagerBtn and others), which fill the views. Most clicks are handed to
 * a host-supplied DialogViewClickListener and then close the dialog. Event-bus subscriptions close
 * the dialog or refresh the manage label while it is added.
 */
package com.lorrenia.livelib.room.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.target.SimpleTarget
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.utils.ninepatch.NinePatchHelper
import com.lorrenia.common.view.VerifiedView
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.common.view.shimmer.LinearGradientTextView
import com.lorrenia.framework.App
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.live.effect.resource.EffectResourceManager
import com.lorrenia.livelib.LiveNavigator
import com.lorrenia.livelib.R
import com.lorrenia.livelib.R2
import com.lorrenia.livelib.bean.LiveUserPanelBean
import com.lorrenia.livelib.event.LiveEmptyEvent
import com.lorrenia.livelib.event.LiveSessionHolder
import com.lorrenia.livelib.event.RoomInfo
import com.lorrenia.livelib.room.LiveBaseActivity
import com.lorrenia.livelib.room.anchortask.LiveUserPanelPresenter
import com.lorrenia.livelib.room.contract.LiveUserPanelPresenterBase
import com.lorrenia.livelib.room.contract.LiveUserPanelView
import com.lorrenia.livelib.room.holder.LiveChatHolder
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.view.dialog.DialogItem
import com.lorrenia.quasato.general.view.taillight.TailLightView
import com.lorrenia.quasato.live.model.LiveUserModel
import com.lorrenia.quasato.livemodule.state.LiveRoomState
import com.lorrenia.quasato.online.announcement.UserTailLightUtils
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.online.view.VideoAnimationView
import com.lorrenia.quasato.user.LoginConfig
import com.lorrenia.quasato.user.R.string as UserString
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.UserModel
import com.lorrenia.quasato.user.model.VerifiedInfoModel
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import com.lorrenia.quasato.user.view.SuperSidView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class LiveUserInfoDialogFragment : MVPDialogFragment<LiveUserPanelPresenterBase, LiveUserPanelView>(),
    LiveUserPanelView {
    @BindView(R2.id.n6)
    lateinit var root: View

    @BindView(R2.id.nc)
    lateinit var verifiedView: VerifiedView

    @BindView(R2.id.Y)
    lateinit var mIdentityBg: View

    @BindView(R2.id.K)
    lateinit var mFollowLay: View

    @BindView(R2.id.i1)
    lateinit var mTxtFollowingNum: TextView

    @BindView(R2.id.h1)
    lateinit var mTxtFollowersNum: TextView

    @BindView(R2.id.vb)
    lateinit var mTxtSuperSid: SuperSidView

    @BindView(R2.id.h6)
    lateinit var mTxtSid: TextView

    @BindView(R2.id.h5)
    lateinit var mUsername: LinearGradientTextView

    @BindView(R2.id.I)
    lateinit var mUserAvatar: BadgeAvatarView

    @BindView(R2.id.bd)
    lateinit var mTxvStarNum: TextView

    @BindView(R2.id.bb)
    lateinit var mTxvSendStarNum: TextView

    @BindView(R2.id.bc)
    lateinit var mTxvPost: TextView

    @BindView(R2.id.h4)
    lateinit var mTxtSign: TextView

    @BindView(R2.id.jc)
    lateinit var mTxtManage: TextView

    @BindView(R2.id.ia)
    lateinit var mTailLightView: TailLightView

    /**
     * Not bound by ButterKnife; onViewCreated assigns it with findViewById, so reading it before
     * that throws UninitializedPropertyAccessException.
     */
    lateinit var mAtView: View

    @BindView(R2.id.nr)
    lateinit var placeHolder: View

    @BindView(R2.id.Xc)
    lateinit var animView: VideoAnimationView

    private var mManagerDialog: Dialog? = null
    private var mIvChat: ImageView? = null
    private var imgFollow: ImageView? = null
    private var txtFollow: TextView? = null
    private var lytFollow: View? = null
    private var mViewBinder: Unbinder? = null

    var mOnDialogViewClickListener: DialogViewClickListener? = null

    /**
     * Source code read from the arguments in onCreateDialog. It is -1 until then or when absent.
     * Only the values 0, 2 and 4 change behaviour in this class.
     */
    private var mFromSource: Int = -1

    /**
     * Both subscriptions go through addDispose and are observed on the main thread, so their
     * handlers can touch views. The isAdded check keeps a detached fragment from being dismissed
     * or having its views touched.
     */
    private fun initBusEvent() {
        addDispose(
            RxEventBus.getInstance().observe(
                LiveSessionHolder::class.java
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { liveEmptyEvent ->
                    if (isAdded) {
                        // A LiveSessionHolder event closes every added instance, including one
                        // that posted the event itself from the at-view click.
                        dismissAllowingStateLoss()
                    }
                }

        )
        addDispose(
            RxEventBus.getInstance().observe(
                LiveEmptyEvent::class.java
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { liveEmptyEvent ->
                    if (isAdded) {
                        // A LiveEmptyEvent is used only as a signal to re-check whether the
                        // current user is a manager.
                        updateManagerShow()
                    }
                }

        )
    }

    /**
     * Chooses the level page when level data is open and the task page otherwise. A logged-in user
     * is routed by the room creator's level data; a logged-out user must first log in, and is then
     * routed by their own data.
     */
    @SuppressLint("CheckResult")
    private fun jumpAnchorLevelPage() {
        activity?.also { activity ->
            val liveModel = LiveRoomState.liveModel
            val user: LiveUserModel? = liveModel?.creator
            // Uids are turned into Long through toString().toLongOrNull(), so a null or
            // non-numeric uid becomes 0L rather than throwing.
            if (presenter().isLoggedIn) {
                if (user?.anchorLevelModel != null && user.anchorLevelModel!!.isOpenAnchorLevel) {
                    LiveNavigator.openBroadcasterLevel(
                        activity,
                        user.uid?.toString()?.toLongOrNull() ?: 0L
                    )
                } else {
                    LiveNavigator.openBroadcasterTask(
                        activity,
                        user?.uid?.toString()?.toLongOrNull() ?: 0L
                    )
                }
            } else {
                RxTempUserHelper(this.requireActivity())
                    .requestLoginStatus(true, LoginConfig.googleLoginText)
                    .subscribe(Consumer<Boolean> { aBoolean ->
                        if (aBoolean) {
                            // Assumes a current user exists once login reports true; the !! throws
                            // otherwise.
                            val anchorLevelModel = UserManager2.getCurrentUser()!!.anchorLevelModel
                            if (anchorLevelModel != null && anchorLevelModel.isOpenAnchorLevel) {
                                LiveNavigator.openBroadcasterLevel(
                                    activity,
                                    UserManager2.getCurrentUserId()?.toLongOrNull() ?: 0L
                                )
                            } else {
                                LiveNavigator.openBroadcasterTask(
                                    activity,
                                    UserManager2.getCurrentUserId()?.toLongOrNull() ?: 0L
                                )
                            }
                        }
                    })
            }
        }
    }

    /**
     * When the UserInfo or its pendant info is null, the method returns without touching the
     * avatar, so the avatar keeps whatever it showed before.
     */
    private fun refreshAvatarPendant(userInfo: UserInfo?) {
        userInfo ?: return
        val portraitPendantInfo = userInfo.extraBean.portraitPendantInfo
        portraitPendantInfo ?: return
        if (!TextUtils.isEmpty(portraitPendantInfo.url)) {
            // A pendant with a url passes image, url, type and the large webp resource (which may
            // be null). An empty url falls back to the plain avatar with the same -1 second
            // argument.
            mUserAvatar.setAvatarBadgeData(
                userInfo.profile_image,
                -1,
                userInfo.extraBean.portraitPendantInfo.url,
                userInfo.extraBean.portraitPendantInfo.type,
                userInfo.extraBean.portraitPendantInfo.webpRes?.largeRes
            )
        } else {
            mUserAvatar.setAvatarBadgeData(userInfo.profile_image, -1)
        }
    }

    /**
     * Fills the name, signature and counts, then decides how the plain id and the super-id view
     * are shown. Counts are turned into strings and passed through StringUtils.formatNumber.
     */
    private fun refreshBasicInfo(userBean: LiveUserPanelBean, fromCache: Boolean) {
        LiveChatHolder.configUserName(
            mUsername,
            userBean.userInfo,
            R.color.A
        )
        mTxtSign.text = userBean.signature
        mTxtFollowersNum.text = StringUtils.formatNumber(userBean.followerCount.toString())
        mTxtFollowingNum.text = StringUtils.formatNumber(userBean.followingNum.toString())
        // 钱
        mTxvSendStarNum.text = StringUtils.formatNumber(userBean.wealth.toString())
        mTxvStarNum.text = StringUtils.formatNumber(userBean.starlight.toString())
        mTxvPost.text = StringUtils.formatNumber(userBean.recordingCount.toString())
        // Cached data hides the plain id with INVISIBLE, keeping its space; fresh data uses GONE.
        // For example, a cached bean with sid 0 leaves an empty slot, while the fresh bean then
        // collapses it.
        val isVisible = if (fromCache) View.INVISIBLE else View.GONE
        // With sid > 0, the plain id is shown with an RTL or LTR format string unless a super-id
        // model exists and isAvailable() is true. In that case only the super-id view shows. With
        // sid <= 0, neither shows.
        if (userBean.sid > 0) {
            val superSidModel = userBean.userInfo.extraBean?.superSid
            if (superSidModel == null || !superSidModel.isAvailable()) {
                if (ResourceUtils.isRTL()) {
                    mTxtSid.setText(ResourceUtils.getFormatString(UserString.P1, userBean.sid))
                } else {
                    mTxtSid.setText(ResourceUtils.getFormatString(UserString.O1, userBean.sid))
                }
                mTxtSid.visibility = View.VISIBLE
                mTxtSuperSid.visibility = View.GONE
            } else {
                mTxtSuperSid.setSuperSidModel(userBean.sid, superSidModel)
                mTxtSid.visibility = isVisible
                mTxtSuperSid.visibility = View.VISIBLE
            }
        } else {
            mTxtSid.visibility = isVisible
            mTxtSuperSid.visibility = View.GONE
        }
        // The placeholder view appears only when the panel shows the current user, compared as
        // strings.
        if (TextUtils.equals(
                UserManager2.getCurrentUserId(),
                userBean.userInfo.uid.toString()
            )
        ) {
            placeHolder.visibility = View.VISIBLE
        } else {
            placeHolder.visibility = View.GONE
        }
    }

    /**
     * A null model hides the view and sets no click listener. Cached data shows a fixed resource
     * string in place of the descLabelsText, with the same type and icon.
     */
    private fun refreshCertified(verifiedInfoModel: VerifiedInfoModel?, fromCache: Boolean = false) {
        if (verifiedInfoModel == null) {
            verifiedView.visibility = View.GONE
            return
        }
        val desc = if (fromCache) ResourceUtils.getString(R.string.livelib_r) else verifiedInfoModel.descLabelsText
        verifiedView.setVerifiedData(desc, verifiedInfoModel.verifiedType, verifiedInfoModel.icon)
        // Each call replaces the listener, so the click always opens the descUrl of the most
        // recent model.
        verifiedView.setOnClickListener { view ->
            val context = view.context
            LinkRouter.openUrl(context, verifiedInfoModel.descUrl)
        }
    }

    /**
     * Runs every refresh step for one bean, passing the cache flag only to the two steps that use
     * it.
     */
    private fun refreshLayout(userBean: LiveUserPanelBean, fromCache: Boolean) {
        refreshBasicInfo(userBean, fromCache)
        refreshAvatarPendant(userBean.userInfo)
        refreshCertified(userBean.userInfo.extraBean.verifiedInfo, fromCache)
        refreshTailLabel(userBean)
        refreshNobelCard(userBean.userInfo.extraBean.cardInfoId)
    }

    /**
     * Looks up the card effect for the privilege id. If it has an image, that image is loaded as
     * the identity background; otherwise the background view is shown at a fixed width. The video
     * background is handled separately.
     */
    private fun refreshNobelCard(privilegeId: String?) {
        if (!ActivityStateUtils.isAlive(activity)) {
            return
        }
        val effectModel = EffectResourceManager.getInstance().findCardEffect(privilegeId)
        if (effectModel != null && !TextUtils.isEmpty(effectModel.img)) {
            // ARGB_8888 with hardware bitmaps disallowed produces a bitmap that can have its
            // density changed and be wrapped as a nine-patch in onResourceReady.
            GlideHelper.withFragmentActivity(activity!!).asBitmap()
                .load(effectModel.img)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .disallowHardwareConfig()
                .into(object : SimpleTarget<Bitmap>() {
                    // If the load fails, the background view is shown with the dimen l width and
                    // no image.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        val params = mIdentityBg.layoutParams
                        params.width =
                            ResourceUtils.getDimension(R.dimen.l).toInt()
                        mIdentityBg.layoutParams = params
                        mIdentityBg.visibility = View.VISIBLE
                    }

                    // The activity is checked again because the image arrives asynchronously and
                    // the activity may have died in the meantime.
                    override fun onResourceReady(resource: Bitmap, glideAnimation: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
                        if (ActivityStateUtils.isAlive(activity)) {
                            val metrics = activity!!.resources.displayMetrics
                            // scale the card image so it spans the screen width
                            resource.density = resource.width * metrics.densityDpi / metrics.widthPixels
                            val npd = NinePatchHelper.createNinePatchDrawable(App.INSTANCE, resource, "")
                            mIdentityBg.background = npd
                            mIdentityBg.visibility = View.VISIBLE
                        }
                    }
                })
        } else {
            // Without an effect image, the view is shown at the dimen q width. Its background is
            // left as it was.
            val params = mIdentityBg.layoutParams
            params.width = ResourceUtils.getDimension(R.dimen.q).toInt()
            mIdentityBg.layoutParams = params
            mIdentityBg.visibility = View.VISIBLE
        }
        if (effectModel != null && !TextUtils.isEmpty(effectModel.videoBackground)) {
            // The video source is set and prepared only once. A later refresh with another
            // videoBackground leaves the first source playing.
            if (!animView.hasVideoSource()) {
                animView.setVideoSource(effectModel.videoBackground)
                animView.prepare()
            }
        }
    }

    /**
     * A protected target only gets an alert with a single dismiss button. An unprotected target
     * other than the current user is handed to the listener, and the dialog then closes. With no
     * listener, nothing happens.
     */
    private fun removeFromRoom() {
        if (presenter().isUserProtected(presenter().targetUid)) {
            val desc: String = ResourceUtils.getString(R.string.livelib_a3)
            val builder: SMAlertDialog.Builder = SMAlertDialog.Builder(activity!!)
            builder.setMessageText(desc)
            builder.setPositiveButtonTextWithListener(
                ResourceUtils.getString(R.string.livelib_u0),
                DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
            )
            builder.create().show()
        } else if (!presenter().isSelf) {
            if (mOnDialogViewClickListener != null) {
                mOnDialogViewClickListener!!.onRemoveFromRoom(presenter().userPanel.userInfo)
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Returns silently when the activity is gone. Otherwise it opens a UserManageDialog for the
     * panel's user.
     */
    private fun showManagerDialog() {
        if (activity == null || !ActivityStateUtils.isAlive(activity)) {
            return
        }
        UserManageDialog(activity!!, presenter().userPanel.userInfo, object : UserManageDialog.ManageActionListener {
            override fun interceptItemClick(item: DialogItem, dialog: UserManageDialog): Boolean {
                // Positions 100, 101 and 103 are handled here and consumed by returning true. Any
                // other position returns false, leaving the click to UserManageDialog.
                when (item.position) {
                    100 -> {
                        presenter().setManager(true)
                        return true
                    }
                    101 -> {
                        presenter().setManager(false)
                        return true
                    }
                    103 -> {
                        // The dialog is dismissed before the report page opens, and only while an
                        // activity exists; the click is consumed either way.
                        if (activity != null) {
                            dismissAllowingStateLoss()
                            AppRouter.jumpToReport(activity, 2, presenter().targetUid)
                        }
                        return true
                    }
                }
                return false
            }

            // Passes every item through unchanged.
            override fun filterItems(itemList: MutableList<DialogItem>): MutableList<DialogItem> {
                return itemList
            }
        }).show()
    }

    /**
     * The message joins a formatted string holding the target's nickname with a second string.
     * Confirming unfollows the target, and both buttons cancel the dialog.
     */
    private fun showUnfollowHostConfirmDialog() {
        val name = ResourceUtils.getFormatString(
            R.string.livelib_Q5,
            presenter().userPanel.userInfo.nickName
        ) + ResourceUtils.getString(R.string.livelib_h6)
        val confirm = ResourceUtils.getString(R.string.livelib_g6)
        val cancel = ResourceUtils.getString(R.string.livelib_b)
        val dialog = DialogUtils.createMessageDialogWithCancel(
            activity,
            "",
            name,
            confirm,
            DialogInterface.OnClickListener { di: DialogInterface, which: Int ->
                presenter().unfollowUser(presenter().targetUid)
                di.cancel()
            },
            cancel,
            DialogInterface.OnClickListener { di, _ -> di.cancel() },
            null
        )
        // The dialog is shown only when the activity is alive and DialogUtils returned a dialog.
        if (ActivityStateUtils.isAlive(activity) && dialog != null)
            dialog.show()
    }

    /**
     * A current user who is a manager gets refreshed tail labels and the livelib_h1 label. Anyone
     * else gets livelib_b3. A missing current user id is checked as "".
     */
    private fun updateManagerShow() {
        if (activity != null) {
            if (presenter().isManager(UserManager2.getCurrentUserId() ?: "")) {
                refreshTailLabel(presenter().userPanel)
                mTxtManage.setText(R.string.livelib_h1)
            } else {
                mTxtManage.setText(R.string.livelib_b3)
            }
        }
    }

    @OnClick(R2.id.K)
    fun onClickMnager(v: View) {
        // Checked in order: the logged-in room host opens the manage dialog unless the source is 2,
        // and a manager opens it when the target is not a manager. Anything else falls through to
        // the report page.
        if (presenter().isLoggedIn && TextUtils.equals(UserManager2.getCurrentUserId(), LiveRoomState.hostUid) && mFromSource != 2) {
            showManagerDialog()
            return
        }
        if (presenter().isManager(UserManager2.getCurrentUserId() ?: "") && mFromSource != 2 && !presenter().isManager(
                presenter().targetUid
            )
        ) {
            showManagerDialog()
            return
        }

        // Every case that reaches here dismisses first. When the target is the room host, the
        // listener can take over by returning true from interceptManagerAction; otherwise the
        // report page for the room opens.
        if (activity != null) {
            dismissAllowingStateLoss()
            if (presenter().targetUid == LiveRoomState.hostUid) {
                mOnDialogViewClickListener?.also {
                    if (it.interceptManagerAction(presenter().targetUid)) {
                        return
                    }
                }
            }
            AppRouter.jumpToReport(
                activity,
                6,
                LiveRoomState.liveModel?.roomId.toString()
            )
        }
    }

    /**
     * Forwards the target uid to the listener, then closes the dialog.
     */
    @OnClick(R2.id.bc)
    fun onClickPosts(v: View) {
        mOnDialogViewClickListener?.also {
            it.onPostsClick(presenter().targetUid)
        }
        dismissAllowingStateLoss()
    }

    @OnClick(R2.id.n6)
    fun onClickRoot(v: View) {
        dismissAllowingStateLoss()
    }

    /**
     * Requires a UserInfo under SHOW_USER_INFO and throws NullPointerException without it. The
     * source falls back to the current mFromSource if the key is missing, and to -1 if there are
     * no arguments.
     */
    override fun createPresenter(): LiveUserPanelPresenterBase {
        val uid: UserInfo? = arguments?.getParcelable(SHOW_USER_INFO)
        uid?.also {
            return LiveUserPanelPresenter(
                it,
                arguments?.getInt(
                    FROM_SOURCE,
                    mFromSource
                ) ?: -1
            )
        }
        throw NullPointerException("userinfo not be null")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.e)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the arguments are null. Fragments built by newInstance always have them.
        mFromSource = arguments?.getInt(FROM_SOURCE, -1)!!
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        window?.let {
            // On API 21+ the status bar is drawn by the window and made transparent, so the dialog
            // can draw behind it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                it.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                )
                it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                it.statusBarColor = Color.TRANSPARENT // 状态栏无背景
            }
            val activity = activity as? LiveBaseActivity
            // full screen unless the activity handles a notch itself
            if (activity != null && !activity.isNotchFeature) {
                it.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
            it.setBackgroundDrawableResource(android.R.color.transparent)
            it.setWindowAnimations(R.style.i)
        }
        // The window is sized to fill the screen so the root view covers it; a tap on root closes
        // the dialog through onClickRoot.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.D0, container, false)
    }

    /**
     * Clearing the listener makes any later presenter callback, such as onRemoveAdminSuccess, a
     * no-op instead of reaching a host whose view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mViewBinder?.unbind()
        mOnDialogViewClickListener = null
    }

    /**
     * Reports failure through the listener's onRemoveAdminSuccess with an empty uid.
     */
    override fun onRemoveAdminFail() {
        mOnDialogViewClickListener?.also {
            it.onRemoveAdminSuccess("")
        }
    }

    override fun onRemoveAdminSuccess(showUseId: String) {
        mOnDialogViewClickListener?.also {
            it.onRemoveAdminSuccess(showUseId)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mViewBinder = ButterKnife.bind(this, view)
        super.onViewCreated(view, savedInstanceState)
        mAtView = view.findViewById(R.id.x)
        mIvChat = view.findViewById(R.id.z)
        lytFollow = view.findViewById(R.id.n7)
        imgFollow = view.findViewById(R.id.w1)
        txtFollow = view.findViewById(R.id.Hb)

        // The at view shows only for source 0. The follow layout is hidden when the target is the
        // current user. Chat shows only for sources 0 or 4 and a target other than the current
        // user.
        mAtView.visibility = if (mFromSource != 0) View.GONE else View.VISIBLE
        mFollowLay.visibility = if (presenter().isSelf) View.GONE else View.VISIBLE
        mIvChat?.isVisible =
            (mFromSource == 0 || mFromSource == 4) && !presenter().isSelf
        // Loading starts before the click listeners and bus subscriptions below are set up. The
        // presenter's answers arrive through setData and the other view callbacks.
        presenter().loadPanel()
        view.findViewById<View>(R.id.Z1).setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: View?) {
                dismissAllowingStateLoss()
            }
        })
        mAtView.setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: View?) {
                dismissAllowingStateLoss()
                // RoomInfo carries the target uid, which toLong() throws on if it is not numeric,
                // and the nickname. The LiveSessionHolder event that follows closes every added
                // instance of this dialog.
                RxEventBus.getInstance().post(
                    RoomInfo(
                        presenter().targetUid.toLong(),
                        presenter().userPanel.userInfo.nickName
                    )
                )
                RxEventBus.getInstance().post(LiveSessionHolder())
            }
        })
        view.findViewById<View>(R.id.p7).setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: View?) {
                dismissAllowingStateLoss()
                mOnDialogViewClickListener?.also { it.onSecondaryAction(presenter().targetUid) }

            }
        })
        view.findViewById<View>(R.id.o7).setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: View?) {
                mOnDialogViewClickListener?.also { it.onProfileAction(presenter().targetUid) }
                dismissAllowingStateLoss()
            }
        })
        view.findViewById<View>(R.id.v7).setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: View?) {
                mOnDialogViewClickListener?.also {
                    it.onPostsClick(presenter().targetUid)
                }
                dismissAllowingStateLoss()
            }
        })
        mIvChat?.setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: View?) {
                // The chat callback runs only after the login check reports true. A false result
                // does nothing.
                RxTempUserHelper(requireContext()).requestLoginStatus(true)
                    .subscribe(object : Consumer<Boolean> {
                        override fun accept(aBoolean: Boolean) {
                            if (aBoolean) {
                                mOnDialogViewClickListener?.also {
                                    it.onChatClick(presenter().userModel)
                                }
                            }
                        }
                    })

            }
        })
        lytFollow?.setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: View?) {
                // An anonymous user is only asked to log in. The follow or unfollow action is not
                // repeated after login.
                if (UserManager2.isAnonymous) {
                    RxTempUserHelper(requireActivity()).requestLoginStatus(true, "")
                } else {
                    // Unfollowing needs confirmation; following is sent straight to the presenter.
                    if (presenter().isFollowed()) {
                        showUnfollowHostConfirmDialog()
                    } else {
                        presenter().followUser(presenter().targetUid)
                    }
                }
            }
        })
        initBusEvent()
    }

    /**
     * isFriend takes precedence over isFollow. A friend and a plain follow share the Y1 background
     * and the b text colour, and differ only in text and icon. Not following uses X1, N and X.
     */
    override fun changeFollowStatus(isFriend: Boolean, isFollow: Boolean) {
        if (isFriend) {
            lytFollow?.setBackgroundResource(R.drawable.Y1)
            txtFollow?.text = ResourceUtils.getString(R.string.livelib_B)
            txtFollow?.setTextColor(ResourceUtils.getColor(R.color.b))
            imgFollow?.setImageResource(R.drawable.Z)
        } else {
            if (isFollow) {
                lytFollow?.setBackgroundResource(R.drawable.Y1)
                txtFollow?.text = ResourceUtils.getString(R.string.livelib_C)
                txtFollow?.setTextColor(ResourceUtils.getColor(R.color.b))
                imgFollow?.setImageResource(R.drawable.Y)
            } else {
                lytFollow?.setBackgroundResource(R.drawable.X1)
                txtFollow?.text = ResourceUtils.getString(R.string.livelib_z)
                txtFollow?.setTextColor(ResourceUtils.getColor(R.color.N))
                imgFollow?.setImageResource(R.drawable.X)
            }
        }
    }

    override fun followSuccess() {

    }
    override fun followFail() {

    }
    /**
     * A null bean is ignored. The cache flag is passed through to refreshLayout, which uses it in
     * refreshBasicInfo and refreshCertified.
     */
    override fun setData(userInfo: LiveUserPanelBean?, fromCache: Boolean) {
        if (userInfo == null) return
        refreshLayout(userInfo, fromCache)
    }

    /**
     * A null bean, or a bean without anchorLevelModel, clears the tail lights. Otherwise they are
     * rebuilt from the bean's UserInfo with white as the colour argument.
     */
    override fun refreshTailLabel(userInfo: LiveUserPanelBean?) {
        if (userInfo?.anchorLevelModel == null) {
            mTailLightView.setTailLights(null)
            return
        }
        val buildUserTailLights = UserTailLightUtils.buildUserTailLights(userInfo.userInfo, true, Color.WHITE)
        mTailLightView.setTailLights(buildUserTailLights)
    }

    override fun showManagerBtn(btnStr: String) {
        mTxtManage.visibility = View.VISIBLE
        mTxtManage.text = btnStr
    }

    /**
     * INVISIBLE keeps the button's space in the layout, unlike GONE.
     */
    override fun hideManagerBtn() {
        mTxtManage.visibility = View.INVISIBLE
    }

    /**
     * Implemented by the host to receive the dialog's actions. interceptManagerAction returning
     * true stops onClickMnager from opening the room report after dismissing.
     */
    interface DialogViewClickListener {
        fun onSecondaryAction(uid: String)
        fun onProfileAction(uid: String)
        fun onPostsClick(uid: String)
        fun onChatClick(userInfo: UserModel?)
        fun onRemoveFromRoom(userInfo: UserInfo)
        fun onRemoveAdminSuccess(uid: String)
        fun interceptManagerAction(uid: String): Boolean
    }

    companion object {

        const val FROM_SOURCE = "from_source"
        const val SHOW_USER_INFO = "show_user_info"

        /**
         * Bundles the source code and the user under the two keys that createPresenter and
         * onCreateDialog read back.
         */
        @JvmStatic
        fun newInstance(
            userInfo: UserInfo,
            fromSource: Int
        ): LiveUserInfoDialogFragment {
            val fragment = LiveUserInfoDialogFragment()
            val bundle = Bundle()
            bundle.putInt(FROM_SOURCE, fromSource)
            bundle.putParcelable(SHOW_USER_INFO, userInfo)
            fragment.arguments = bundle
            return fragment
        }
    }
}
