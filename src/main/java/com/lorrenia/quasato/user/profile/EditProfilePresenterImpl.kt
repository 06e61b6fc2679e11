/*
 * Sends an edited profile to the server and reports the outcome to the attached EditProfileView.
 * saveProfile builds one request through ApiServiceHolder.service and applies
 * CacheTransformers.defaultTransformer. It then subscribes an ApiSubscriber whose callbacks either
 * pass success on to the view or show a toast. Progress is only ever turned off here, in
 * onFinished; no code in this class turns it on.
 */
package com.lorrenia.quasato.user.profile

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.model.EditProfileModel
import com.lorrenia.quasato.user.network.ApiServiceHolder

class EditProfilePresenterImpl : EditProfilePresenter() {
    /**
     * Reports EditProfileView as this presenter's view class to BasePresenter.
     */
    override fun getViewClass(): Class<*> = EditProfileView::class.java

    override fun saveProfile(model: EditProfileModel) {
        AppMethodBeat.i(76459)
        // The callbacks below run after the request completes, not during this call, so each one
        // reads view with ?. and does nothing if view is null by then.
        ApiServiceHolder.service
                .editProfile(model)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(object : ApiSubscriber<EmptyResponse>() {
                    override fun onServerError(code: Int, message: String?) {
                        AppMethodBeat.i(76464)
                        // A message supplied by the server is shown as is; a null message falls
                        // back to the string resource R.string.T.
                        ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.T))
                        AppMethodBeat.o(76464)
                    }

                    override fun onFinished() {
                        AppMethodBeat.i(76461)
                        // This is the only place the presenter calls showProgress.
                        view?.showProgress(false)
                        AppMethodBeat.o(76461)
                    }

                    override fun onNetworkError(e: Throwable) {
                        AppMethodBeat.i(76468)
                        // The Throwable is not inspected; every network failure shows the same
                        // R.string.B toast.
                        ToastUtils.showShort(ResourceUtils.getString(R.string.B))
                        AppMethodBeat.o(76468)
                    }

                    // The EmptyResponse carries nothing that is used; success only triggers
                    // view.onEditSuccess.
                    override fun onData(t: EmptyResponse) {
                        AppMethodBeat.i(76458)
                        handleEditSuccess(t)
                        AppMethodBeat.o(76458)
                    }

                    fun handleEditSuccess(t: EmptyResponse) {
                        AppMethodBeat.i(76457)
                        view?.onEditSuccess()
                        AppMethodBeat.o(76457)
                    }
                })
        AppMethodBeat.o(76459)
    }
}
