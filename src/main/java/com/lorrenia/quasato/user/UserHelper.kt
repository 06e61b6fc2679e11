/*
 * Wraps the account-related server calls (registration, login, anonymous login, email checks,
 * follow and block, third-party and password binding, VIP promotion) as RxJava Observables
 * finished with applyNetworkSchedulers. The full login flows share one pipeline. saveLoginAuth
 * writes the credentials from the server's LoginRespResult into UserPrefs, and AppRouter reloads
 * the config when it offers an Observable. downloadUserThenLogin then fetches the profile through
 * getUserInfo3, which stores it as the current user, and wraps it in a LoginResultModel. Events
 * such as FollowEvent, BlockEvent and NvTypeChangedEvent are posted on RxEventBus from doOnNext,
 * so they fire only when the server emits a response.
 */
package com.lorrenia.quasato.user

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.collection.ArrayMap
import com.lorrenia.framework.App
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.DeviceUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.MainHandler
import com.lorrenia.framework.utils.SystemUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.rx.applyNetworkSchedulers
import com.lorrenia.framework.utils.view.isActivityFinishingOrDestroyed
import com.lorrenia.quasato.user.login.email.model.EmailStatusResult
import com.lorrenia.quasato.user.login.email.model.EmailVerifyResult
import com.lorrenia.quasato.user.model.AnonymousConfig
import com.lorrenia.quasato.user.model.BindFaceBookModel
import com.lorrenia.quasato.user.model.BindFacebookResp
import com.lorrenia.quasato.user.model.BindPasswordModel
import com.lorrenia.quasato.user.model.BlockEvent
import com.lorrenia.quasato.user.model.BlockUserModel
import com.lorrenia.quasato.user.model.EmailModel
import com.lorrenia.quasato.user.model.FollowEvent
import com.lorrenia.quasato.user.model.FollowModel
import com.lorrenia.quasato.user.model.FollowResponseBean
import com.lorrenia.quasato.user.model.LoginModel
import com.lorrenia.quasato.user.model.LoginRespResult
import com.lorrenia.quasato.user.model.LoginResultModel
import com.lorrenia.quasato.user.model.NuxStep
import com.lorrenia.quasato.user.model.NvTypeChangedEvent
import com.lorrenia.quasato.user.model.NvTypeRequestModel
import com.lorrenia.quasato.user.model.RegisterModel
import com.lorrenia.quasato.user.model.UserAuth
import com.lorrenia.quasato.user.model.UserModel
import com.lorrenia.quasato.user.network.HttpClient
import com.lorrenia.quasato.user.vip.VipDialogModel
import com.lorrenia.quasato.user.vip.VipShareDialog
import io.reactivex.Observable

/**
 * 用户相关的接口封装
 */
class UserHelper {

    /**
     * Holds no state of its own; everything it reads or writes lives in UserManager2 and
     * UserPrefs.
     */
    companion object {

        // 执行注册操作，并返回完成注册后的登录结果
        fun registerAndLoad(registerModel: RegisterModel): Observable<LoginResultModel> {
            // The device id is attached only while the session is an anonymous login; for a
            // signed-out or registered user, anonDeviceId keeps whatever the model already held.
            if (UserManager2.isLoggedIn && UserManager2.isAnonymous) {
                registerModel.anonDeviceId = DeviceUtils.getDeviceId()
            }
            // The config reload runs before the profile download here, while loginAndLoad
            // downloads the profile first and reloads the config after.
            return HttpClient.API.register(registerModel)
                .doOnNext {
                    saveLoginAuth(it)
                }
                .flatMap { resp ->
                    val configObservable = AppRouter.loadConfigObservable()
                    // With no config Observable, resp passes straight on. Otherwise each config
                    // emission is mapped back to resp. A config that emits twice runs the later
                    // steps twice, and one that completes empty ends the chain without a result.
                    configObservable?.flatMap { Observable.just(resp) } ?: Observable.just(resp)
                }
                .flatMap { downloadUserThenLogin(it) }
                .compose(applyNetworkSchedulers())
        }

        // 执行注册操作，并返回登录结果
        fun register2(registerModel: RegisterModel): Observable<LoginRespResult> {
            if (UserManager2.isLoggedIn && UserManager2.isAnonymous) {
                registerModel.anonDeviceId = DeviceUtils.getDeviceId()
            }
            // Nothing is stored here; bindFacebook and bindPassword2 take such a raw result and
            // save its credentials.
            return HttpClient.API.register(registerModel)
                .compose(applyNetworkSchedulers())
        }

        // 发送邮件
        fun sendEmailCode(email: String): Observable<EmptyResponse> {
            return HttpClient.API.sendEmail(email)
                .compose(applyNetworkSchedulers())
        }

        // 发送重置密码邮件
        fun sendPasswordReset(email: String): Observable<EmptyResponse> {
            return HttpClient.API.forgetPassword(EmailModel(email))
                .compose(applyNetworkSchedulers())
        }

        // 检测邮箱是否已验证
        fun checkEmailVerified2(email: String): Observable<EmailVerifyResult> {
            return HttpClient.API.checkEmailVerified(email)
                .compose(applyNetworkSchedulers())
        }

        // 检测邮箱是否注册
        fun checkEmailRegistered(email: String): Observable<EmailStatusResult> {
            return HttpClient.API.checkEmailRegisted(email)
                .compose(applyNetworkSchedulers())
        }

        /**
         * Returns false and stores nothing when the model has no user or the user's userID is null
         * or empty. Otherwise the current user is set before the login event is posted, so
         * listeners already see the new user.
         */
        fun saveLoginResult(model: LoginResultModel, authType: Int): Boolean {
            model.user?.let {
                if (it.userID.isNullOrEmpty()) {
                    return false
                }
                val manager = UserManager2
                manager.setCurrentUser(it)
                UserPrefs.accountType = authType
                manager.postLoginEvent(model.isAccountNeedActive)
                return true
            }

            return false
        }

        fun unfollowUser2(tag: String, targetID: String): Observable<EmptyResponse> {
            // Without a current user id, the subscriber gets a NullPointerException through
            // onError and no request is made.
            val me = UserManager2.getCurrentUserId() ?: return Observable.error(NullPointerException())
            return HttpClient.API.unfollowUser(me, targetID)
                .doOnNext { RxEventBus.getInstance().post(FollowEvent(targetID, false, tag)) }
                .compose(applyNetworkSchedulers())
        }

        fun followUser2(tag: String, targetID: String): Observable<FollowResponseBean> {
            val me = UserManager2.getCurrentUserId() ?: return Observable.error(NullPointerException())
            // The brace placeholders stay literal in the string given to followUser. For example,
            // me "12" and targetID "34" give ".../users/12/followees/34".
            val url = "/api/v17/android/{flavor}/{language}/phone/{density}/users/" + me + "/followees/" + targetID
            // A missing source name is sent as an empty string.
            val source = StateManager.getInstance().currentSourceName ?: ""
            return HttpClient.API.followUser(url, FollowModel(tag, source))
                .doOnNext {
                    // Only the follow event carries isFriend from the response and isFollowAction
                    // set to true; unfollowUser2 and postFollowEvent leave both at their defaults.
                    RxEventBus.getInstance().post(FollowEvent(targetID, true, tag, it.isFriend).apply {
                        this.isFollowAction = true
                    })
                }
                .compose(applyNetworkSchedulers())
        }

        /**
         * Posts the event without any server call.
         */
        fun postFollowEvent(tag: String, targetID: String, isFollowed: Boolean) {
            RxEventBus.getInstance().post(FollowEvent(targetID, isFollowed, tag))
        }

        // 获取用户信息并保存为当前用户
        fun getUserInfo3(userId: String?): Observable<UserModel> {
            // A null or empty id fails at once. This is also how a login response without userID
            // ends up as an error in downloadUserThenLogin.
            if (userId.isNullOrEmpty()) return Observable.error(NullPointerException())
            val url = "/api/v17/android/{flavor}/{language}/phone/{density}/users/" + userId
            // Whatever id is passed, the fetched profile replaces the current user in
            // UserManager2.
            return HttpClient.API.getUserInfo(url)
                .doOnNext { UserManager2.setCurrentUser(it) }
                .compose(applyNetworkSchedulers())
        }

        // Reloads the current user's info, with the intimate friends it carries (after a web page
        // changed them).
        fun loadIntimacyInfo(userId: String): Observable<UserModel> = getUserInfo3(userId)

        /**
         * A missing "from" extra yields null, so the check is false.
         */
        private fun isVipInviteIntent(intent: Intent): Boolean {
            val isVipInviteAction = "vip_invite" == intent.getStringExtra("from")
            return isVipInviteAction
        }

        fun handleVipInvite(intent: Intent, activity: Context?) {
            if (isVipInviteIntent(intent)) {
                // Passing false skips the view-count limit, and the count is not incremented.
                showVipInvite(activity, false, intent.getStringExtra("vip_invite_user_id"))
            }
        }

        private fun showVipInvite(context: Context?, checkDate: Boolean, user_id: String?) {
            val viewDate = UserPrefs.userShowVipPromotionCount
            // With checkDate set, the count grows only after something is actually shown. A count
            // of 1 is shown and becomes 2, and the next checked call returns here.
            if (checkDate && viewDate >= 2) {
                return
            }

            // 先向服务器查询 VIP 推广信息
            fetchVipPromotion(user_id)
                .subscribe(object : ApiSubscriber<VipDialogModel>() {
                    // Network and server errors are ignored, so nothing is shown on failure.
                    override fun onNetworkError(tr: Throwable) {
                    }

                    override fun onData(model: VipDialogModel) {
                        // The result is dropped when the context is not an Activity or is
                        // finishing or destroyed.
                        if (context is Activity && !context.isActivityFinishingOrDestroyed) {
                            // 服务器指定要跳转的链接
                            if (model.shouldJump ?: false) {
                                // A null shouldJump counts as false, so the share dialog is shown.
                                LinkRouter.openUrl(context, model.action)
                            } else {
                                VipShareDialog(context, model).show()
                            }

                            // Logged for both the link branch and the dialog branch.
                            AppEventLogger.getInstance().reportEvent(
                                "library",
                                "show",
                                "vip_share",
                                StateManager.getInstance().currentSourceName,
                                CollectionUtils.buildMap("action_url", model.action)
                            )

                            if (checkDate) {
                                UserPrefs.userShowVipPromotionCount = viewDate + 1
                            }
                        }
                    }

                    override fun onServerError(code: Int, message: String?) {
                    }

                    override fun onFinished() {
                    }

                })
        }

        fun loginAndLoad(loginModel: LoginModel): Observable<LoginResultModel> {
            if (UserManager2.isLoggedIn && UserManager2.isAnonymous) {
                loginModel.anonDeviceId = DeviceUtils.getDeviceId()
            }
            // The ban popup is scheduled 2000 ms after the login response, so it still opens if
            // the later profile or config steps fail.
            return HttpClient.API.login(loginModel)
                .doOnNext { saveLoginAuth(it) }
                .doOnNext { MainHandler.postDelayed(Runnable { showBanPopup(it) }, 2000L) }
                .flatMap { downloadUserThenLogin(it) }
                .flatMap { resp ->
                    val configObservable = AppRouter.loadConfigObservable()
                    configObservable?.flatMap { Observable.just(resp) } ?: Observable.just(resp)
                }
                .compose(applyNetworkSchedulers())
        }

        fun login2(loginModel: LoginModel): Observable<LoginRespResult> {
            if (UserManager2.isLoggedIn && UserManager2.isAnonymous) {
                loginModel.anonDeviceId = DeviceUtils.getDeviceId()
            }
            // Returns the raw response; credentials are not saved and no ban popup is scheduled.
            return HttpClient.API.login(loginModel).compose(applyNetworkSchedulers())
        }

        fun anonymousLogin2(): Observable<LoginResultModel> {
            // The doOnError sits upstream of the save steps, so it logs only failures of the
            // request itself. A crash in saveLoginAuth reaches the subscriber without the failure
            // being logged.
            return HttpClient.API.anonymousLogin()
                .doOnNext { logAnonymousLoginSucceeded() }
                .doOnError { logAnonymousLoginFailed(it) }
                .doOnNext { saveLoginAuth(it) }
                .doOnNext { applyAnonymousConfig(it.anonymousConfig) }
                .flatMap { resp ->
                    val configObservable = AppRouter.loadConfigObservable()
                    configObservable?.flatMap { Observable.just(resp) } ?: Observable.just(resp)
                }
                .flatMap { downloadUserThenLogin(it) }
                .compose(applyNetworkSchedulers())
        }

        private fun logAnonymousLoginSucceeded() {
            val source = StateManager.getInstance().currentPageName
            val params = ArrayMap<String, Any>()
            params["result"] = "success"
            // The current page name serves as the event source for both the success and failure
            // reports.
            AppEventLogger.getInstance().reportEvent(source, "request", "anonymous_login", null, params)
        }

        private fun logAnonymousLoginFailed(error: Throwable?) {
            val source = StateManager.getInstance().currentPageName
            val params = ArrayMap<String, Any>()
            params["result"] = "failed"
            // A null error or a null message is reported as "unknown".
            params["reason_msg"] = error?.message ?: "unknown"
            AppEventLogger.getInstance().reportEvent(source, "request", "anonymous_login", null, params)
        }

        private fun applyAnonymousConfig(config: AnonymousConfig?) {
            // A null config leaves the preference unchanged, while a config with a null flag sets
            // it to false.
            if (config != null) {
                UserPrefs.isNeedShowLangSelector = config.isShowLangSelector ?: false
            }
        }

        private fun fetchVipPromotion(user_id: String?): Observable<VipDialogModel> {
            return HttpClient.API.getVipPromotion(user_id)
                .compose(applyNetworkSchedulers())
        }

        fun blockUser2(tag: String, targetId: String?): Observable<EmptyResponse> {
            // Blocking and unblocking share the blockUser endpoint and differ only in the boolean.
            // A null targetId fails without a request.
            return if (targetId != null) HttpClient.API.blockUser(targetId, BlockUserModel(true))
                .doOnNext {
                    RxEventBus.getInstance().post(BlockEvent(targetId, true, tag))
                }
                .compose(applyNetworkSchedulers())
            else Observable.error(NullPointerException())
        }

        fun unblockUser(tag: String, targetId: String?): Observable<EmptyResponse> {
            return if (targetId != null) HttpClient.API.blockUser(targetId, BlockUserModel(false))
                .doOnNext {
                    RxEventBus.getInstance().post(BlockEvent(targetId, false, tag))
                }
                .compose(applyNetworkSchedulers())
            else Observable.error(NullPointerException())
        }

        /**
         * A null isBlock in the response is treated as not blocked.
         */
        fun isUserBlocked2(targetID: String): Observable<Boolean> {
            return HttpClient.API.isUserBlocked(targetID)
                .map { it.isBlock == true }
                .compose(applyNetworkSchedulers())
        }

        private fun showBanPopup(loginRespResult: LoginRespResult) {
            // The check `isBan != false` also passes when isBan is null. For example, isBan null
            // with banPop present opens the popup, with false passed to getUserBanUrl.
            if (loginRespResult.isBan != false && loginRespResult.banPop != null) {
                // 处理封禁弹窗
                LinkRouter.openUrl(
                    App.INSTANCE.applicationContext,
                    DeepLinkUtils.getUserBanUrl(
                        loginRespResult.banPop?.title,
                        loginRespResult.banPop?.text,
                        loginRespResult.banPop?.deeplink,
                        loginRespResult.isBan ?: false
                    )
                )
            }
        }

        private fun saveLoginAuth(loginRespResult: LoginRespResult) {
            // The `!!` operators throw NullPointerException if userAuth or any of its fields is
            // missing, and inside doOnNext this becomes the chain's onError. The writes run in
            // order, so a missing token leaves the new user id already stored.
            UserPrefs.setCurrentUserId(loginRespResult.userAuth?.userID!!.toString())
            UserPrefs.oauthToken = loginRespResult.userAuth?.oauthToken!!
            UserPrefs.oauthSecret = loginRespResult.userAuth?.oauthTokenSecret!!
        }

        fun updateNvType2(isNvShen: Boolean): Observable<EmptyResponse> {
            // true maps to 1 and false to 2.
            val nvType = if (isNvShen) 1 else 2
            return HttpClient.API.updateNvType(NvTypeRequestModel(nvType))
                .compose(applyNetworkSchedulers())
                .doOnNext {
                    // The cached model is updated only if one exists, but isNvUser and the event
                    // are set in every case.
                    UserPrefs.getUserModel()?.let {
                        it.nvType = nvType
                        UserPrefs.setUserModel(it)
                    }
                    UserPrefs.isNvUser = isNvShen
                    RxEventBus.getInstance().post(NvTypeChangedEvent(nvType))
                }
        }

        /**
         * The credentials saved and the profile downloaded both come from the result passed in;
         * the bind response only triggers the next steps.
         */
        fun bindFacebook(result: LoginRespResult, fbToken: String?): Observable<LoginResultModel> {
            return HttpClient.API
                .bindFaceBook(BindFaceBookModel(result.userAuth, fbToken))
                .doOnNext { saveLoginAuth(result) }
                .flatMap { resp ->
                    val configObservable = AppRouter.loadConfigObservable()
                    configObservable?.flatMap { Observable.just(resp) } ?: Observable.just(resp)
                }
                .flatMap { downloadUserThenLogin(result) }
                .compose(applyNetworkSchedulers())
        }

        private fun downloadUserThenLogin(loginRespResult: LoginRespResult): Observable<LoginResultModel> {
            // A missing userAuth or userID gives null here, which getUserInfo3 turns into an
            // error.
            val uid = loginRespResult.userAuth?.userID?.toString()
            return getUserInfo3(uid)
                .map { user ->
                    LoginResultModel().apply {
                        this.user = user
                        // The activation flag is written to UserPrefs as a side effect of the
                        // mapping, before the caller receives the model.
                        UserPrefs.isAccountNeedActive = loginRespResult.isAccountNeedActive
                        this.isAccountNeedActive = loginRespResult.isAccountNeedActive
                    }
                }
        }

        fun bindFacebookWithStoredToken(fbToken: String?): Observable<BindFacebookResp> {
            // A missing or non-numeric stored id becomes a null uid in the UserAuth sent to the
            // server.
            val uid = UserPrefs.getCurrentUserId()?.toLongOrNull()
            return HttpClient.API
                .bindFaceBook(BindFaceBookModel(UserAuth(uid, UserPrefs.oauthToken, UserPrefs.oauthSecret), fbToken))
                .compose(applyNetworkSchedulers())
        }

        fun disconnectThirdParty(type: String): Observable<EmptyResponse> {
            return HttpClient.API
                .disconnectThirdPartyAccount(SystemUtils.getLanguageTag(), SystemUtils.getCachedLocaleTag(), type)
                .compose(applyNetworkSchedulers())
        }

        /**
         * Follows the same sequence as bindFacebook: the passed result's credentials are saved,
         * the config is reloaded, and then that result's user is downloaded.
         */
        fun bindPassword2(result: LoginRespResult, password: String): Observable<LoginResultModel> {
            return HttpClient.API.bindPassword(BindPasswordModel(result.userAuth, password))
                .doOnNext { saveLoginAuth(result) }
                .flatMap { resp ->
                    val configObservable = AppRouter.loadConfigObservable()
                    configObservable?.flatMap { Observable.just(resp) } ?: Observable.just(resp)
                }
                .flatMap { downloadUserThenLogin(result) }
                .compose(applyNetworkSchedulers())
        }

        fun postNuxStep(currentSteps: NuxStep.SupportSteps): Observable<NuxStep> {
            // The steps are sent unchanged, and the server's NuxStep is returned as is.
            return HttpClient.API.postNextStepRequest(currentSteps).compose(applyNetworkSchedulers())
        }
    }

}
