/*
 * Runs four background checks for the main tab: account activation, family moment updates, the
 * discovery red dot and user bans. Each method returns at once for anonymous users. Otherwise it
 * subscribes an ApiSubscriber to a call on the application component's httpClient and passes the
 * subscriber's disposable to addDisposable. Results reach the screen only through the nullable
 * view, so a response that arrives with no view attached changes nothing on screen. Errors are
 * ignored everywhere except activation, where either kind of failure logs the user out.
 */
package com.lorrenia.quasato.presenter

import com.horadrim.android.sargam.R
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.ApiService
import com.lorrenia.quasato.bean.ActivateAccountBean
import com.lorrenia.quasato.contract.MainTabBasePresenter
import com.lorrenia.quasato.detail.bean.FamilyMomentUpdateBean
import com.lorrenia.quasato.detail.bean.UserIsBannedBean
import com.lorrenia.quasato.guide.ktv.bean.KtvFriendStatusResponse
import com.lorrenia.quasato.online.bean.BaseResponseBean
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.UserPrefs

class MainTabPresenter : MainTabBasePresenter() {
    /**
     * Only this check uses a named callback class, and its outcomes touch prefs and the session
     * rather than the view.
     */
    override fun checkAccountActivation() {
        if (UserManager.isAnonymous) return
        val callback = ActivateAccountCallback()
        QuasaToApplication.getApplicationComponent().httpClient
                .activateAccount()
                .subscribe(callback)
        addDisposable(callback.disposable)
    }

    override fun fetchFamilyMomentUpdate() {
        if (UserManager.isAnonymous) return
        val observer = object : ApiSubscriber<FamilyMomentUpdateBean>() {

            override fun onSuccess(model: FamilyMomentUpdateBean) {
                // A missing unread count becomes 0, and every success passes true, so a count of 0
                // still calls showTrendTabRedDot(true, 0).
                view?.showTrendTabRedDot(true, model.unreadNum ?: 0)
            }

            override fun onServerError(code: Int, message: String) {

            }

            override fun onNetworkError(tr: Throwable) {

            }

            override fun onFinished() {

            }
        }
        val cursor = UserPrefs.getFamilyMomentSort(true)
        QuasaToApplication.getApplicationComponent().httpClient.getFamilyMomentUpdate(cursor).subscribe(observer)
        addDisposable(observer.disposable)
    }

    override fun fetchDiscoveryPosition() {
        if (UserManager.isAnonymous) return

        val callback = object : ApiSubscriber<BaseResponseBean<KtvFriendStatusResponse>>() {
            override fun onSuccess(model: BaseResponseBean<KtvFriendStatusResponse>) {
                // A response with null data counts as no red dot.
                val realShow = model.data?.isShowRedDot ?: false

                // With no view attached the page falls back to -1, which passes the page check
                // below, but the show call then does nothing through view?.
                val currentPage = view?.getCurrentPositionOfDiscovery() ?: -1
                // No red dot while the first discovery page is already shown
                if (realShow && currentPage != 0) {
                    // This line is reached only when realShow is true, so this path can show the
                    // dot but never clear it. For example, page 2 with isShowRedDot true shows it,
                    // while page 0 does not.
                    view?.showDiscoveryTabRedDot(realShow)
                }
            }

            override fun onServerError(code: Int, message: String) {}

            override fun onNetworkError(tr: Throwable) {}

            override fun onFinished() {}
        }

        val service: ApiService = QuasaToApplication.getApplicationComponent().httpClient.api()
        service.getFriendKtvStatus()
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(callback)

        addDisposable(callback.disposable)

    }

    override fun checkUserBanned() {
        if (UserManager.isAnonymous) return
        val observer = object : ApiSubscriber<UserIsBannedBean>() {

            override fun onSuccess(model: UserIsBannedBean) {
                // isBan is compared with true, so a null flag counts as not banned. The dialog
                // also requires hasBanMessage to hold.
                if (model.isBan == true && model.hasBanMessage()) {
                    view?.showUserBannedDialog(model)
                }
            }

            override fun onServerError(code: Int, message: String) {

            }

            override fun onNetworkError(tr: Throwable) {

            }

            override fun onFinished() {

            }
        }
        QuasaToApplication.getApplicationComponent().httpClient.checkUserIsBanned().subscribe(observer)
        addDisposable(observer.disposable)
    }

    /**
     * This is a nested, not inner, class, so it cannot reach the presenter's view and acts only on
     * prefs, toasts and the session.
     */
    class ActivateAccountCallback : ApiSubscriber<ActivateAccountBean>() {
        override fun onSuccess(model: ActivateAccountBean) {
            UserPrefs.setNeedActivate(false)
            ToastUtils.showShort(ResourceUtils.getString(R.string.daf))
        }

        override fun onServerError(code: Int, message: String) {
            // Server and network errors are handled alike, ending the session with logout(false,
            // false).
            UserManager.logout(false, false)
        }

        override fun onNetworkError(tr: Throwable) {
            UserManager.logout(false, false)
        }

        override fun onFinished() {

        }
    }
}
