/*
 * Loads and saves the notification settings shown by NotificationSetFragment. loadSettings shows a
 * loading view and fetches the settings through the API with the default cache transformer. It
 * passes a non-null result to the view and hides the loader in onFinished. saveSettings sends the
 * request only when at least one checkbox differs from its initial state. SaveNotificationCallback
 * then copies the request's fields into UserPrefs once the server accepts the save.
 */
package com.lorrenia.quasato.presenter

import com.horadrim.android.sargam.R
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.bean.NotificationSetBean
import com.lorrenia.quasato.bean.RequestBean.NotificationSetRequest
import com.lorrenia.quasato.contract.NotificationSetPresenter
import com.lorrenia.quasato.fragment.NotificationSetFragment
import com.lorrenia.quasato.user.UserPrefs
import java.util.ConcurrentModificationException

class NotificationSetPresenterImpl : NotificationSetPresenter() {
    override fun getViewClass(): Class<*> = NotificationSetFragment::class.java

    override fun loadSettings() {
        view?.showLoadingView()
        val observer = object : ApiSubscriber<NotificationSetBean>() {
            // A null model leaves the view unchanged. Server and network errors are silently
            // dropped here.
            override fun onSuccess(model: NotificationSetBean?) {
                if (model != null) {
                    view?.setData(model)
                }
            }

            override fun onServerError(code: Int, message: String?) {

            }

            override fun onNetworkError(tr: Throwable) {
            }

            override fun onFinished() {
                view?.hideLoadingView()
            }
        }
        QuasaToApplication.getApplicationComponent().httpClient.api().pullNotificationData()
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(observer)
        addDisposable(observer.disposable)
    }

    override fun saveSettings(request: NotificationSetRequest) {
        var hadChanged: Boolean = false

        // Only push when some checkbox differs from its initial state
        view?.checkedViews()?.let {
            // The size is read once and rechecked on every pass. If the view's collection grows or
            // shrinks during the loop, the scan throws ConcurrentModificationException instead of
            // reading a shifted index.
            val size = it.size()
            for (i in 0 until size) {
                if (size != it.size()) throw ConcurrentModificationException()
                val box = it.valueAt(i)
                // For example, three boxes with one toggled sets hadChanged. A box toggled back to
                // its initial value counts as unchanged.
                if (box.isCheckedByInit != box.isChecked) {
                    hadChanged = true
                }
            }
        }

        // This also returns when there is no view, because the scan above never runs and
        // hadChanged stays false.
        if (!hadChanged) return
        QuasaToApplication.getApplicationComponent().httpClient
                .api()
                .pushNotificationSetData(request)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(SaveNotificationCallback(request))
    }

    /**
     * Keeps the request so a successful save can store the same values locally. On error the prefs
     * keep their previous values and a toast is shown.
     */
    class SaveNotificationCallback(
            private val request: NotificationSetRequest
    ) : ApiSubscriber<EmptyResponse>() {

        override fun onServerError(code: Int, message: String?) {
            ToastUtils.showShortRes(R.string.cjj)
        }

        override fun onNetworkError(tr: Throwable) {
            ToastUtils.showShortRes(R.string.cjj)
        }

        override fun onFinished() {}

        override fun onSuccess(model: EmptyResponse?) {
            UserPrefs.isOpenNewCoverNotify = request.record
            UserPrefs.isOpenOnlineNotify = request.live_notice
            UserPrefs.isOpenIntiveNotify = request.interactive
            UserPrefs.isOpenPopularNotify = request.boutique_push
            UserPrefs.setNoDisturbNightly(request.no_disturb_nightly)
        }
    }
}
