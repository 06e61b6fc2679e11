/*
 * Drives the family control-center screen. loadControlCenter fetches the control data and routes
 * it to a list, empty or error state. removeMember sends a family modification carrying the given
 * open tag and runs the caller's callback on success. Each request is built as an ApiSubscriber
 * whose disposable is registered with addDisposable.
 */
package com.lorrenia.quasato.familylib.presenter

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilyControlCenterBean
import com.lorrenia.quasato.familylib.network.FamilyJoinApi
import com.lorrenia.quasato.familylib.view2.FamilyControlPresenter
import com.lorrenia.quasato.general.bean.FamilyCreateBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ControlCenterPresenter : FamilyControlPresenter() {

    override fun loadControlCenter() {
        view?.showLoading()
        val sub = object : ApiSubscriber<FamilyControlCenterBean>() {
            override fun onData(bean: FamilyControlCenterBean?) {
                // A null body and a null or empty items list both count as empty, so showList only
                // receives a bean with at least one item.
                if (bean != null && !bean.items.isNullOrEmpty()) {
                    view?.showList(bean)
                } else {
                    view?.showEmpty()
                }
            }

            override fun onServerError(code: Int, message: String?) {
                // Falls back to a generic server-error string when the server sends no message.
                view?.showApiError(message ?: ResourceUtils.getString(R.string.common_server_error))
            }

            override fun onNetworkError(e: Throwable) {
                view?.showNetError()
            }

            override fun onFinished() {
            }

        }
        // The request runs on the io scheduler and results arrive on the main thread, where the
        // callbacks touch the view.
        FamilyJoinApi.apiService.getFamilyControl()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(sub)
        addDisposable(sub.disposable)

    }


    override fun removeMember(isOpen: Int?, onDone: () -> Unit) {
        view?.showLoadingView()
        val sub = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(bean: EmptyResponse?) {
                // onDone runs only on a successful response; both kinds of error just show a toast
                // and skip it.
                onDone()
            }

            override fun onServerError(code: Int, message: String?) {
                ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.common_server_error))
            }

            override fun onNetworkError(e: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
            }

            override fun onFinished() {
                // Hides the loading view shown at the start of removeMember.
                view?.hideLoadingView()
            }

        }
        FamilyJoinApi.apiService.modifyFamily(FamilyCreateBean(opentag = isOpen))
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(sub)
        addDisposable(sub.disposable)
    }
}
