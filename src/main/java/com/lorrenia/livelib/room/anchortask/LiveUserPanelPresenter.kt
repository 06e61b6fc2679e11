/*
 * Backs a live-room user info panel. It keeps one LiveUserPanelBean built from the given UserInfo
 * and fills it from the signed-in user, a room profile request and follow events, then pushes it
 * to a LiveUserPanelView. Attaching the view draws the panel, picks the manage, report or hidden
 * button, and subscribes to follow events. loadUserProfile copies the fetched profile into the
 * bean through ProfileCallback and redraws the button. updateAdminRole calls the add or remove
 * admin API and, on success, edits the local roles, refreshes the tail label and sends a room
 * message through RoomSessionHolder; room facts come from LiveRoomState.
 */
package com.lorrenia.livelib.room.anchortask

import android.text.TextUtils
import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.JsonUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.live.model.response.BaseResponse
import com.lorrenia.live.network.callback.ResponseCallback
import com.lorrenia.live.network.callback.ResponseSubscriber
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveUserPanelBean
import com.lorrenia.livelib.bean.RoomUserProfileBean
import com.lorrenia.livelib.network.LiveApiRepository
import com.lorrenia.livelib.room.gateway.RoomSessionHolder
import com.lorrenia.livelib.room.contract.LiveUserPanelPresenterBase
import com.lorrenia.livelib.room.contract.LiveUserPanelView
import com.lorrenia.quasato.general.view.dialog.DialogItem
import com.lorrenia.quasato.livemodule.state.LiveRoomState
import com.lorrenia.quasato.online.bean.KTVMemberRole
import com.lorrenia.quasato.online.cache.UserInfoCache
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.online.smgateway.bean.commonmsg.CommonBean
import com.lorrenia.quasato.online.smgateway.bean.commonmsg.CommonMessage
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.FollowEvent
import com.lorrenia.quasato.user.model.FollowResponseBean
import com.lorrenia.quasato.user.model.UserModel
import io.reactivex.functions.Consumer

/**
 * roomMode is only compared with fixed values here: 4 hides the button, while 1 and 2 rule out
 * both admin management and the other-host case.
 */
class LiveUserPanelPresenter(userInfo: UserInfo, private var roomMode: Int) : LiveUserPanelPresenterBase() {
    /**
     * Every getter returns this same instance, so field edits made by the callbacks are what the
     * view sees on its next setData or refreshTailLabel.
     */
    private val panelBean: LiveUserPanelBean by lazy {
        LiveUserPanelBean(userInfo)
    }

    private val dialogItems: ArrayList<DialogItem> by lazy {
        ArrayList<DialogItem>()
    }

    /**
     * Created once and passed to every loadUserProfile subscription, so each call subscribes the
     * same object.
     */
    private val profileCallback: ProfileCallback by lazy {
        ProfileCallback()
    }

    /**
     * Set only when a profile response carries a user; null until then.
     */
    private var user: UserModel? = null
    /**
     * Both flags start false and change only through ProfileCallback or applyFollowState.
     */
    private var isFriend: Boolean = false
    private var isFollowed: Boolean = false

    /**
     * When the panel shows the signed-in user, the avatar, verified info and pendant are taken
     * from the local user, so the panel shows them before any profile loads.
     */
    init {
        val beanUserInfo = panelBean.userInfo
        if (isSelf) {
            val user = UserManager2.getCurrentUser()
            if (user != null) {
                beanUserInfo.profile_image = user.avatar
                val beanUserExtraInfo = beanUserInfo.extraBean
                beanUserExtraInfo.verifiedInfo = user.verifiedInfo
                beanUserExtraInfo.portraitPendantInfo = user.portraitPendantInfo
            }
        }
    }

    /**
     * This goes through observeFollowEvents so super.attachView runs before the button setup. The
     * cast requires the view to be a LiveUserPanelView.
     */
    override fun attachView(v: LiveUserPanelView) {
        this.observeFollowEvents(v)
    }

    override fun getViewClass(): Class<*> {
        return LiveUserPanelView::class.java
    }

    /**
     * super.attachView must come first: updateManagerButton returns at once when no view is
     * attached, and the first draw would be skipped.
     */
    fun observeFollowEvents(view: LiveUserPanelView?) {
        super.attachView(view)
        updateManagerButton(true)
        addDisposable(UserManager2.observeFollowEvent().subscribe(object : Consumer<FollowEvent> {
            override fun accept(followEvent: FollowEvent) {
                applyFollowState(followEvent.isFriend, followEvent.isFollow)
            }
        }))
    }

    override val userInfo: LiveUserPanelBean
        get() {
            return panelBean
        }

    override val userModel: UserModel?
        get() {
            return this.user
        }

    override val isFollowedUser: Boolean
        get() {
            return this.isFollowed
        }

    override val isSelf: Boolean
        get() {
            // Compares the panel uid as text with the signed-in user's id; with no signed-in user
            // the right side is null, so this is false.
            return this.panelUserInfo.uid.toString() == UserManager2.getCurrentUser()?.userID
        }

    override val uid: String
        get() {
            return panelUserInfo.uid.toString()
        }

    private val panelUserInfo: UserInfo
        get() {
            return panelBean.userInfo
        }

    /**
     * Only the first entry of the guardian angel list counts; an empty or missing list gives
     * false.
     */
    override fun isGuardianAngel(uid: String): Boolean {
        val angels = LiveRoomState.guardian?.angels
        return angels != null && angels.isNotEmpty() && angels[0].userID == uid
    }

    override fun isLiveOwner(): Boolean {
        // True when the signed-in user created the current live; with no live model the left side
        // is null and the result is false.
        return LiveRoomState.liveModel?.creator?.userID == UserManager2.getCurrentUserId().toString()
    }

    /**
     * For the signed-in user's own id, admin means linkStatus equals 1. For any other non-empty id
     * the answer comes from hasAdminRole, which reads the panel user's roles whatever id was
     * passed.
     */
    override fun isAdminUser(uid: String): Boolean {
        if (TextUtils.isEmpty(uid)) {
            return false
        }
        var result = false
        if (uid == UserManager2.getCurrentUserId()) {
            if (LiveRoomState.linkStatus == 1) {
                result = true
            }
        } else {
            result = hasAdminRole()
        }
        return result
    }

    /**
     * True when the panel user is the creator of the current live; false when there is no live
     * model, since uid is never null.
     */
    fun isSelfLive(): Boolean {
        val liveUserID = LiveRoomState.liveModel?.creator?.userID
        return liveUserID == uid
    }

    /**
     * flag true grants admin to the panel user, false revokes it. The callback is chosen first,
     * then wrapped in one ResponseSubscriber used for either API call.
     */
    override fun updateAdminRole(flag: Boolean) {
        val response: ResponseCallback<BaseResponse> = if (flag) {
            object : ResponseCallback<BaseResponse>() {
                override fun onSuccess(res: BaseResponse) {
                    ToastUtils.showShortRes(R.string.live_add_admin_success)
                    // After granting admin, the button is hidden unless the signed-in user is the
                    // live creator.
                    if (!UserManager2.isCurrentUser(LiveRoomState.liveModel?.creator?.userID)) {
                        (getView() as LiveUserPanelView?)?.hideManagerBtn()
                    }
                    // The role is appended locally so hasAdminRole and the tail label show the
                    // change without reloading the profile; a null roles list is left as is.
                    val roles = panelBean.userInfo.roles
                    if (roles != null) {
                        roles.add(KTVMemberRole.Admin.getId())
                    }
                    (getView() as LiveUserPanelView?)?.refreshTailLabel(panelBean)
                    val commonBean = CommonBean(uid, panelBean.userInfo.shortNickName)
                    // Type 2 is used for granting and 3 for revoking; both carry the uid and short
                    // nickname as JSON. Nothing is sent when there is no session.
                    val commonMessage = CommonMessage(2, JsonUtils.toJson(commonBean))
                    RoomSessionHolder.session?.sendCommonMessage(commonMessage, null)
                }

                override fun onFailure(code: Int, msg: String) {
                    // Only code 10710 shows a toast; any other failure to grant admin is silent.
                    if (code == 10710) {
                        ToastUtils.showShortRes(R.string.live_add_admin_failed)
                    }
                }
            }
        } else {
            object : ResponseCallback<BaseResponse>() {
                override fun onSuccess(res: BaseResponse) {
                    (getView() as LiveUserPanelView?)?.onRemoveAdminSuccess(uid)
                    val commonBean = CommonBean(uid, panelUserInfo.shortNickName)
                    val commonMessage = CommonMessage(3, JsonUtils.toJson(commonBean))
                    RoomSessionHolder.session?.sendCommonMessage(commonMessage, null)
                    ToastUtils.showShortRes(R.string.live_remove_admin_success)
                    // The role is removed before refreshTailLabel so the label is drawn without
                    // the admin role.
                    removeAdminRole()
                    (getView() as LiveUserPanelView?)?.refreshTailLabel(panelBean)
                }

                override fun onFailure(code: Int, msg: String) {
                    ToastUtils.showShort(msg)
                    (getView() as LiveUserPanelView?)?.onRemoveAdminFail()
                }
            }
        }

        val subscriber = ResponseSubscriber(response)
        if (flag) {
            // With no live model the room id sent is 0; uid.toLong() throws if the uid text is not
            // a number.
            LiveApiRepository.addLiveAdmin(LiveRoomState.liveModel?.roomId ?: 0L, uid.toLong(), subscriber)
        } else {
            LiveApiRepository.removeLiveAdmin(LiveRoomState.liveModel?.roomId ?: 0L, uid.toLong(), subscriber)
        }

        addDisposable(subscriber.getDisposable())
    }

    /**
     * An empty id falls back to the panel uid. With no live model no request is made, so the bean
     * keeps its values and the button is not redrawn.
     */
    override fun loadUserProfile(userID: String) {
        var userID = userID
        if (TextUtils.isEmpty(userID)) {
            userID = panelBean.userInfo.uid.toString()
        }

        val live = LiveRoomState.liveModel
        if (live != null) {
            LiveApiRepository.getApiService().getRoomUserProfile(userID, "live", live.roomId)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(this.profileCallback)

            addDisposable(profileCallback.getDisposable())
        }
    }

    /**
     * The query always targets the panel uid, not the argument; ActionCallback only reports errors
     * as toasts.
     */
    override fun queryRelation(userID: String) {
        UserManager2.queryRelationWithTarget("live_userinfo_dialog", panelBean.userInfo.uid.toString()).subscribe(ActionCallback())
    }

    /**
     * Also targets the panel uid. FollowCallback ignores the result data, so the panel's follow
     * flags change through applyFollowState when a follow event arrives.
     */
    override fun followUser(userID: String) {
        UserManager2.followUser("live_userinfo_dialog", panelBean.userInfo.uid.toString()).subscribe(FollowCallback())
    }

    private fun hasAdminRole(): Boolean {
        val roles = panelBean.userInfo.roles
        // A null roles list means not an admin.
        return roles?.contains(KTVMemberRole.Admin.getId()) ?: false
    }

    // Room modes 4 and the user's own panel never show the manage/report button.
    private fun isSpecialRoom(): Boolean {
        return roomMode == 4 || isSelf
    }

    /**
     * A liveId of 0 counts as this room. For example, with LiveRoomState.liveId 55, a panel liveId
     * of 0 or 55 gives true and 56 gives false.
     */
    private fun isCurrentLive(): Boolean {
        return panelUserInfo.liveId == 0L || panelUserInfo.liveId == LiveRoomState.liveId
    }

    /**
     * All must hold: the signed-in user passes isAdminUser, the panel user does not, the panel
     * user is not the live creator, and roomMode is neither 1 nor 2.
     */
    private fun canAdminister(): Boolean {
        var result = false
        if (isAdminUser(UserManager2.getCurrentUserId() ?: "") && !isAdminUser(uid) && !isSelfLive() && roomMode != 2 && roomMode != 1) {
            result = true
        }
        return result
    }

    /**
     * True when the signed-in user owns the live, the panel user is not its creator, and roomMode
     * is neither 1 nor 2.
     */
    private fun isOtherHostLive(): Boolean {
        val live = LiveRoomState.liveModel
        if (live != null) {
            return isLiveOwner() && uid != live.creator.getUid() && roomMode != 2 && roomMode != 1
        }
        return false
    }

    private fun canManageLive(): Boolean {
        return isCurrentLive() && (canAdminister() || isOtherHostLive())
    }

    /**
     * Checks run in order: the isSpecialRoom case hides the button, then canManageLive shows the
     * manage label, and everything else shows report. For example, roomMode 3, signed-in user
     * linked (linkStatus 1), panel user without admin role and not creator, same liveId: manage is
     * shown. isInit is true only on attach.
     */
    private fun updateManagerButton(isInit: Boolean) {
        if (!isViewAttached()) {
            return
        }

        val view = getView() as LiveUserPanelView?
        view?.let {
            it.setData(panelBean, isInit)
            if (isSpecialRoom()) {
                it.hideManagerBtn()
            } else if (canManageLive()) {
                val manageText = ResourceUtils.getString(R.string.live_manage)
                it.showManagerBtn(manageText)
            } else {
                val reportText = ResourceUtils.getString(R.string.live_report)
                it.showManagerBtn(reportText)
            }
            // Follow status is pushed on every redraw, so it matches the flags held at that
            // moment.
            it.changeFollowStatus(isFriend, isFollowed)
        }
    }

    private fun removeAdminRole() {
        // Only the first admin entry is removed, then the loop returns.
        val roleIter = panelUserInfo.roles.iterator()
        while (roleIter.hasNext()) {
            if (roleIter.next() == KTVMemberRole.Admin.getId()) {
                roleIter.remove()
                return
            }
        }
    }

    /**
     * Stores both flags, mirrors the follow flag into the bean as 1 or 0 and into UserInfoCache,
     * and copies both to the live model only in the other-host case.
     */
    private fun applyFollowState(isFriend: Boolean, isFollowed: Boolean) {
        this.isFollowed = isFollowed
        this.isFriend = isFriend

        panelBean.userInfo.followState = if (isFollowed) 1 else 0
        UserInfoCache.getInstance().setFollowState(uid.toLong(), isFollowed)
        if (isOtherHostLive()) {
            val live = LiveRoomState.liveModel
            if (live != null) {
                live.isFriend = isFriend
                live.isFollow = isFollowed
            }
        }
        val view = getView() as LiveUserPanelView?
        view?.changeFollowStatus(isFriend, isFollowed)
    }

    /**
     * Copies the profile into the shared bean and flags. The error and finish handlers are empty,
     * so a failed request leaves the bean unchanged and the button is not redrawn.
     */
    inner class ProfileCallback : ApiSubscriber<RoomUserProfileBean>() {
        override fun onData(data: RoomUserProfileBean?) {
            if (data != null) {
                val user = data.user
                if (user != null) {
                    this@LiveUserPanelPresenter.user = user
                    isFollowed = user.isFollowed
                    isFriend = user.isFriend
                    if (isOtherHostLive()) {
                        val liveModel = LiveRoomState.liveModel
                        if (liveModel != null) {
                            liveModel.isFollow = user.isFollowed
                            liveModel.isFriend = user.isFriend
                        }
                    }

                    UserInfoCache.getInstance().setFollowState(uid.toLong(), user.isFollowed)

                    val bean = panelBean
                    bean.followingNum = user.followeeCount
                    bean.followerCount = user.followerCount
                    bean.signature = user.signature
                    bean.recordingCount = user.recordingCount
                    bean.starlight = user.starlight
                    bean.wealth = user.wealth
                    bean.anchorLevelModel = user.anchorLevelModel
                    bean.sid = user.sid
                    val beanUserInfo = bean.userInfo
                    beanUserInfo.followState = if (user.isFollowed) 1 else 0
                    beanUserInfo.isVip = user.isVip
                    beanUserInfo.vipLevel = user.vipLevel
                    beanUserInfo.level = user.userLevel

                    val beanUserExtraInfo = beanUserInfo.extraBean
                    beanUserExtraInfo.portraitPendantInfo = user.portraitPendantInfo
                    beanUserExtraInfo.tailLightEntry = user.tailLightEntry
                    beanUserExtraInfo.family = user.family
                    beanUserExtraInfo.verifiedInfo = user.verifiedInfo

                    // Noble and name color ids are set only for a visible noble; otherwise they
                    // are cleared so ids from an earlier load do not remain.
                    if (user.isNoble && user.isNobleVisiable) {
                        beanUserExtraInfo.nobelPrivilegeInfoId = user.nobleUserModel?.nobleId ?: ""
                        beanUserExtraInfo.nameHighId = user.userNameColorModel?.privilegeId ?: ""
                    } else {
                        beanUserExtraInfo.nobelPrivilegeInfoId = ""
                        beanUserExtraInfo.nameHighId = ""
                    }

                    beanUserExtraInfo.superSid = user.superSid
                    val roles = data.roles
                    // Roles are replaced only by a non-empty list, so an empty or null response
                    // keeps the local roles, including one added by updateAdminRole.
                    if (roles != null && !roles.isEmpty()) {
                        beanUserInfo.roles = roles
                    }
                }
            }

            // Runs even when the data or its user is null, redrawing with whatever the bean
            // already holds.
            updateManagerButton(false)
        }

        override fun onNetworkError(ex: Throwable) {
        }

        override fun onServerError(responseCode: Int, message: String?) {
        }

        override fun onFinished() {
        }
    }

    /**
     * Only reports failures; success data is ignored.
     */
    inner class FollowCallback : ApiSubscriber<FollowResponseBean>() {
        override fun onServerError(responseCode: Int, message: String?) {
            // A null or empty server message falls back to the generic server error text.
            ToastUtils.showShort(if (StringUtils.isEmpty(message)) ResourceUtils.getString(R.string.server_error) else message)
        }

        override fun onNetworkError(ex: Throwable) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
        }

        override fun onFinished() {
        }

        override fun onData(`object`: FollowResponseBean?) {
        }
    }

    /**
     * Same error toasts as FollowCallback; an EmptyResponse on success is ignored.
     */
    inner class ActionCallback : ApiSubscriber<EmptyResponse>() {
        override fun onServerError(responseCode: Int, message: String?) {
            ToastUtils.showShort(if (StringUtils.isEmpty(message)) ResourceUtils.getString(R.string.server_error) else message)
        }

        override fun onNetworkError(ex: Throwable) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
        }

        override fun onFinished() {
        }

        override fun onData(`object`: EmptyResponse?) {
        }
    }
}
