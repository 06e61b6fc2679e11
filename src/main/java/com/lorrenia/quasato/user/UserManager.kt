package com.lorrenia.quasato.user

import android.content.Context
import com.lorrenia.framework.App
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.quasato.user.login.LoginPageActivity
import com.lorrenia.quasato.user.model.BlockEvent
import com.lorrenia.quasato.user.model.FollowEvent
import com.lorrenia.quasato.user.model.FollowResponseBean
import com.lorrenia.quasato.user.model.LoginEvent
import com.lorrenia.quasato.user.model.LogoutEvent
import com.lorrenia.quasato.user.model.RechargeVIPSuccessEvent
import com.lorrenia.quasato.user.model.UserModel
import io.reactivex.Observable

/**
 * The current user as the rest of the app reads it: a facade over [UserManager2] (the cached
 * user and login state) and [UserHelper] (the user API calls).
 */
object UserManager {

    @JvmField
    val instance: UserManager = this

    val currentUserId: String? get() = UserManager2.getCurrentUserId()

    val currentUser: UserModel? get() = UserManager2.getCurrentUser()

    val currentUserName: String? get() = UserManager2.stageName

    val stageName: String? get() = UserManager2.stageName

    val vipLevel: Int get() = UserManager2.vipLevel

    val isVip: Boolean get() = UserManager2.isVip()

    val isAnonymous: Boolean get() = UserManager2.isAnonymous

    val isRegistered: Boolean get() = UserManager2.isRegistered

    val isLoggedIn: Boolean get() = UserManager2.isLoggedIn

    val isVerifiedPersonal: Boolean get() = UserManager2.isVerifiedPersonal

    val isVerifiedOrganization: Boolean get() = UserManager2.isVerifiedOrganization

    @JvmName("currentUserIdOf")
    fun getCurrentUserId(): String? = currentUserId

    @JvmName("currentUserOf")
    fun getCurrentUser(): UserModel? = currentUser

    fun getCurrentUserID(): String? = currentUserId

    fun getUserId(): String? = currentUserId

    fun getUserID(): String? = currentUserId

    @JvmName("stageNameOf")
    fun getStageName(): String? = stageName

    fun getUserName(): String? = stageName

    fun getCountryCode(): String = UserPrefs.countryCode

    @JvmName("isVipUser")
    fun isVip(): Boolean = isVip

    @JvmName("isAnonymousUser")
    fun isAnonymous(): Boolean = isAnonymous

    @JvmName("isRegisteredUser")
    fun isRegistered(): Boolean = isRegistered

    /** Any stored user id counts, an anonymous one included. */
    fun isLogin(): Boolean = isLoggedIn

    fun isGuest(): Boolean = isAnonymous

    fun isTourist(): Boolean = isAnonymous

    fun isCurrentUser(userId: String?): Boolean = UserManager2.isCurrentUser(userId)

    fun isMe(userId: String?): Boolean = isCurrentUser(userId)

    fun setCurrentUser(user: UserModel?) = UserManager2.setCurrentUser(user)

    fun fetchCurrentUser(): Observable<UserModel> = UserManager2.fetchCurrentUser()

    fun fetchUserInfo(): Observable<UserModel> = fetchCurrentUser()

    fun fetchUserInfo(context: Context?): Observable<UserModel> = fetchCurrentUser()

    fun followUser(tag: String, targetID: String): Observable<FollowResponseBean> =
        UserManager2.followUser(tag, targetID)

    fun follow(tag: String, targetID: String): Observable<FollowResponseBean> = followUser(tag, targetID)

    fun unfollowUser(tag: String, targetID: String): Observable<EmptyResponse> =
        UserManager2.queryRelationWithTarget(tag, targetID)

    fun unfollow(tag: String, targetID: String): Observable<EmptyResponse> = unfollowUser(tag, targetID)

    fun queryRelationWithTarget(tag: String, targetID: String): Observable<EmptyResponse> =
        UserManager2.queryRelationWithTarget(tag, targetID)

    fun queryRelation(tag: String, userIds: String?): Observable<EmptyResponse> =
        UserManager2.queryRelation(tag, userIds)

    fun queryStatus(tag: String, userIds: String?): Observable<EmptyResponse> =
        UserManager2.queryStatus(tag, userIds)

    fun fetchRelationList(isReCache: Boolean): Observable<EmptyResponse> =
        UserManager2.fetchRelationList(isReCache)

    fun touristLogin(context: Context): Observable<Boolean> = UserManager2.touristLogin(context)

    fun logout(fromServer: Boolean, clearUser: Boolean) = UserManager2.logout(fromServer, clearUser)

    /** Logs the user out and opens the login page on a new task. */
    fun showLoginPage() {
        UserManager2.logout(fromServer = true)
        val context = App.INSTANCE
        val intent = android.content.Intent(context, LoginPageActivity::class.java)
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun observeLoginEvent(): Observable<LoginEvent> = UserManager2.observeLoginEvent()

    fun registerLoginEvent(): Observable<LoginEvent> = observeLoginEvent()

    fun observeLogoutEvent(): Observable<LogoutEvent> = UserManager2.observeLogoutEvent()

    fun registerLogoutEvent(): Observable<LogoutEvent> = observeLogoutEvent()

    fun observeFollowEvent(): Observable<FollowEvent> = UserManager2.observeFollowEvent()

    fun observeFollowEvents(): Observable<FollowEvent> = observeFollowEvent()

    fun registerFollowEvent(): Observable<FollowEvent> = observeFollowEvent()

    fun followEvents(): Observable<FollowEvent> = observeFollowEvent()

    fun observeBlockEvent(): Observable<BlockEvent> = UserManager2.observeBlockEvent()

    fun observeRechargeVipSuccess(): Observable<RechargeVIPSuccessEvent> = UserManager2.observeRechargeVipSuccess()
}
