/*
 * Presenter for the slogan screen. The paged style list comes from SloganStyleDataSource for
 * familyId, and two requests change the family. modifySlogan saves new slogan text and
 * selectSloganStyle switches the style. Each request shows loading on the view, hides it in
 * onFinished, toasts errors and posts an RxEventBus event on success.
 */
package com.lorrenia.quasato.familylib.ui.modifyslogan

import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.rx.RxTransform
import com.lorrenia.quasato.familyinterface.model.LiveEvent
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilySloganModifyRequest
import com.lorrenia.quasato.familylib.network.FamilyJoinApi
import com.lorrenia.quasato.general.base.PagedListPresenter
import com.lorrenia.quasato.general.bean.FamilyCreateBean

/**
 * Items pass through the identity mapper unchanged, so list items stay FamilySlogan objects typed
 * as Any.
 */
class ModifySloganPresenter(val familyId: String?) : PagedListPresenter<Any, SloganModifyView>(SloganStyleDataSource(familyId), { item -> item }, null) {
    override fun getViewClass(): Class<*> {
        return SloganModifyView::class.java
    }

    // onNext runs only on success, before the LiveEvent for familyId is posted, so the caller
    // reacts first.
    fun modifySlogan(slogan: String, onNext:() -> Unit) {
        view?.showModifyLoading()
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onServerError(code: Int, message: String?) {
                // A null server message falls back to a generic string resource.
                ToastUtils.show(message ?: ResourceUtils.getString(R.string.family_q))
            }

            override fun onFinished() {
                view?.hideModifyLoading()
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.show(ResourceUtils.getString(R.string.family_R1))
            }

            override fun onData(model: EmptyResponse?) {
                onNext()
                RxEventBus.getInstance().post(LiveEvent(familyId))
            }
        }
        FamilyJoinApi.apiService.modifyFamily(FamilyCreateBean(slogan = slogan))
                .compose(CacheTransformers.defaultTransformer()).subscribe(subscriber)
        // Registers the subscription's disposable with the presenter, so the request can be
        // disposed along with the presenter.
        addDisposable(subscriber.disposable)
    }

    // position is sent to the server as given and also passed back to the view on success to
    // refresh that item.
    fun selectSloganStyle(position:Int) {
        view?.showModifyLoading()
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onServerError(code: Int, message: String) {
                ToastUtils.show(message)
            }

            override fun onFinished() {
                view?.hideModifyLoading()
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.show(ResourceUtils.getString(R.string.family_R1))
            }

            override fun onData(model: EmptyResponse?) {
                view?.refreshSelectFamilySlogan(position)
                // Posts an empty SloganPlaceholder so bus subscribers learn that the style
                // changed.
                RxEventBus.getInstance().post(SloganPlaceholder())
            }
        }
        FamilyJoinApi.apiService.modifyFamilySlogan(FamilySloganModifyRequest(familyId, position))
                .compose(CacheTransformers.defaultTransformer()).subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }
}
