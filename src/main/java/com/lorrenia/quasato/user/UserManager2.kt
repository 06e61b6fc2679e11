/*
 * Holds the signed-in user as a process-wide singleton, caching the UserModel read from UserPrefs
 * and reloading it whenever the stored user id no longer matches the cached one. The setters write
 * both the id and the model back to UserPrefs, so later reads through getCurrentUser() see the
 * same user. Login, follow, block and relation calls mostly hand off to UserHelper and return
 * RxJava Observables. Logout and login announcements go through RxEventBus, and the observe
 * methods expose those event streams. Derived flags such as isAnonymous, isVip and vipLevel all
 * read through getCurrentUser(), so they follow the stored id.
 */
package com.lorrenia.quasato.user

import android.annotation.SuppressLint
import android.content.Context
import com.lorrenia.framework.App
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.user.login.recent.RecentUserStore
import com.lorrenia.quasato.user.model.BlockEvent
import com.lorrenia.quasato.user.model.FollowEvent
import com.lorrenia.quasato.user.model.FollowResponseBean
import com.lorrenia.quasato.user.model.LoginEvent
import com.lorrenia.quasato.user.model.LoginResultModel
import com.lorrenia.quasato.user.model.LogoutEvent
import com.lorrenia.quasato.user.model.RechargeVIPSuccessEvent
import com.lorrenia.quasato.user.model.UserModel
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function

@SuppressLint("StaticFieldLeak")
object UserManager2 {
    // Cached user; read it through getCurrentUser(), which reloads it when the stored user id changes
    @Suppress("ObjectPrivatePropertyName")
    @SuppressLint("StaticFieldLeak")
    private var currentUser: UserModel? = null

    private val context: Context = App.INSTANCE

    fun getCurrentUser(): UserModel? {
        // The cache is refreshed when it is empty or stale. For example, after another path stores
        // a new user id, the next read loads that user's model from UserPrefs instead of returning
        // the previous user.
        if (currentUser == null || currentUser?.userID != getCurrentUserId()) {
            currentUser = UserPrefs.getUserModel()
        }
        return currentUser
    }

    fun getCurrentUserId(): String? = UserPrefs.getCurrentUserId()

    val stageName: String?
        get() {
            return getCurrentUser()?.stageName
        }

    val displayId: String?
        get() {
            // Only registered users with a positive sid get a label, so sid 1234 gives "ID:1234".
            // Anonymous users, or a missing or zero sid, give null.
            return if (isRegistered && (getCurrentUser()?.sid ?: 0L) > 0L) {
                "ID:${getCurrentUser()?.sid}"
            } else {
                null
            }
        }

    val vipLevel: Int
        get() {
            // Falls back to 0 when there is no user or no VIP level info.
            getCurrentUser()?.apply {
                return userVipLevelInfo?.level ?: 0
            }
            return 0
        }

    fun isCurrentUser(userId: String?): Boolean {
        // Two null or empty ids are never treated as a match, so a logged-out state never counts
        // as the current user.
        if (getCurrentUserId().isNullOrEmpty() || userId.isNullOrEmpty()) {
            return false
        }
        return getCurrentUserId() == userId
    }

    fun setCurrentUser(currentUser: UserModel?) {
        // A null model is ignored, leaving cached and stored state unchanged. checkLevelUpgrade
        // runs first because it compares the new model against the previous user that is still
        // cached.
        currentUser?.also { model ->
            checkLevelUpgrade(model)
            this.currentUser = model
            UserPrefs.setCurrentUserId(model.userID)
            UserPrefs.setUserModel(model)
            Logger.verboseTagged("UserManager -> setCurrentUser", "currentUser:$model")
        }
    }

    fun isVip(): Boolean {
        getCurrentUser()?.apply {
            return isVip
        }
        return false
    }

    /**
     * Whole days left until the current user's VIP expire time (vipExpireDate, in seconds); 0 when
     * there is no user or the time has passed.
     */
    fun getTrialVipDays(): Int {
        // vipExpireDate is in seconds, so it is scaled to milliseconds. An expiry 36 hours from
        // now leaves 129,600,000 ms, which integer division turns into 1 day.
        val remainMillis = (getCurrentUser()?.vipExpireDate ?: 0L) * 1000 - System.currentTimeMillis()
        return if (remainMillis > 0L) (remainMillis / 86400000L).toInt() else 0
    }

    fun updateRelation(tag: String, targetID: String, isFollow: Boolean) {
        UserHelper.postFollowEvent(tag, targetID, isFollow)
    }

    fun updateUserLevel(userLevel: Int) {
        getCurrentUser()?.run {
            // The level only ever rises; a lower or equal value leaves the stored model untouched.
            if (this.userLevel < userLevel) {
                this.userLevel = userLevel
                UserPrefs.setUserModel(this)
            }
        }
    }

    fun checkLevelUpgrade(newUser: UserModel?) {
        val currenerUser = getCurrentUser() ?: return
        newUser ?: return
        val levelMessage = "local level : ${currenerUser.userLevel} new level : ${newUser.userLevel}"
        // Raises the dialog flag only when the new model's level is higher than the cached one;
        // nothing happens if either user is missing.
        if (currenerUser.userLevel < newUser.userLevel) UserPrefs.userShowLevelUpDialog = true
    }

    fun followUser(tag: String, targetID: String): Observable<FollowResponseBean> = UserHelper.followUser2(tag, targetID)

    fun logout(fromServer: Boolean = false, clearUser: Boolean = false) {
        // With clearUser, the stored account type and OAuth values are wiped before they are
        // copied into AppPreferences and read back for the LogoutEvent, so that event then carries
        // 0 and empty strings.
        if (clearUser) {
            UserPrefs.accountType = 0
            UserPrefs.oauthToken = ""
            UserPrefs.oauthSecret = ""
        }
        AppPreferences.latestAccountType = UserPrefs.accountType

        // The outgoing user is captured before the cache and stored model are cleared, so
        // LogoutEvent listeners still receive it.
        val removeUser = UserManager2.getCurrentUser()
        RecentUserStore.updateCurrentUser(clearUser)
        this.currentUser = null
        UserPrefs.setUserModel(null)
        val loginType = UserPrefs.accountType
        val userName = UserPrefs.oauthToken
        val oAuthToken = UserPrefs.oauthSecret
        // Emptying the stored id makes isLoggedIn false and makes getCurrentUser() reload from
        // UserPrefs on its next call.
        UserPrefs.setCurrentUserId("")
        UserPrefs.reloadMmkv()

        RxEventBus.getInstance().post(LogoutEvent(removeUser, userName, oAuthToken, loginType, fromServer))
    }

    fun fetchRelationList(isReCache: Boolean): Observable<EmptyResponse> = UserHelper.updateNvType2(isReCache)

    fun checkBlocked(targetID: String): Observable<Boolean> = UserHelper.isUserBlocked2(targetID)

    fun queryRelationWithTarget(tag: String, targetID: String): Observable<EmptyResponse> = UserHelper.unfollowUser2(tag, targetID)

    fun queryRelation(tag: String, userIds: String?): Observable<EmptyResponse> = UserHelper.unblockUser(tag, userIds)

    fun queryStatus(tag: String, userIds: String?): Observable<EmptyResponse> = UserHelper.blockUser2(tag, userIds)

    fun fetchCurrentUser(): Observable<UserModel> = UserHelper.getUserInfo3(getCurrentUserId())

    fun handleLoginResult(user: LoginResultModel, checkLogin: Int): Boolean = UserHelper.saveLoginResult(user, checkLogin)

    fun touristLogin(context: Context, forceRegister: Boolean = false, from: String? = null): Observable<Boolean> {
        return RxTempUserHelper(context).requestLoginStatus(forceRegister, from)
    }

    /**
     * 保证当前处于登录状态. 没登录就尝试匿名登陆
     */
    fun ensureLoggedIn(showLogin: Boolean): Observable<Boolean> {
        // A logged-out state triggers an anonymous login. Its result is saved and then mapped to
        // whether the server returned a user.
        return if (!isLoggedIn) {
            UserHelper.anonymousLogin2().map(LoginResultFilter)
        } else {
            Observable.just(true)
        }
    }

    fun updateUserModel(userModel: UserModel) {
        UserPrefs.setUserModel(userModel)
    }

    /**
     * Depends only on the stored id, not on the cached model.
     */
    val isLoggedIn: Boolean get() = !UserPrefs.getCurrentUserId().isNullOrEmpty()

    val isRegistered: Boolean get() = !isAnonymous

    val isVerifiedPersonal: Boolean get() = getCurrentUser()?.verifiedInfo?.verifiedType == 1

    val isVerifiedOrganization: Boolean get() = getCurrentUser()?.verifiedInfo?.verifiedType == 3

    /**
     * With no user at all this reports true, so isRegistered is then false.
     */
    val isAnonymous: Boolean get() = getCurrentUser()?.anonymous ?: true

    /** The server marked the signed-in user as newly registered. */
    val isNewUser: Boolean get() = getCurrentUser()?.isNewUser == true

    fun postLoginEvent(fromLogin: Boolean) {
        // Nothing is posted when there is no stored user id.
        getCurrentUserId()?.let { RxEventBus.getInstance().post(LoginEvent(it, fromLogin)) }
    }

    internal object LoginResultFilter : Function<LoginResultModel, Boolean> {
        override fun apply(loginResultModel: LoginResultModel): Boolean {
            // Saves the result with check value 5 before reporting success, so a true emission
            // means the login is already stored.
            handleLoginResult(loginResultModel, 5)
            return loginResultModel.user != null
        }
    }

    fun observeFollowEvent(): Observable<FollowEvent> {
        // Follow events are switched to the Android main thread, while the other observe methods
        // add no scheduler.
        return RxEventBus.getInstance().observe(FollowEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun observeLogoutEvent(): Observable<LogoutEvent> {
        return RxEventBus.getInstance().observe(LogoutEvent::class.java)
    }

    fun observeLoginEvent(): Observable<LoginEvent> {
        return RxEventBus.getInstance().observe(LoginEvent::class.java)
    }

    fun observeBlockEvent(): Observable<BlockEvent> {
        return RxEventBus.getInstance().observe(BlockEvent::class.java)
    }

    fun observeRechargeVipSuccess(): Observable<RechargeVIPSuccessEvent> {
        return RxEventBus.getInstance().observe(RechargeVIPSuccessEvent::class.java)
    }


}
