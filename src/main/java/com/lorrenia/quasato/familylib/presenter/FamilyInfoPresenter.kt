/*
 * Saves two family text fields, the description and the title announcement, each with its own
 * request while the view shows a loading state. Both methods follow the same path: show loading,
 * send one bean through the default cache transformer and hide loading in onFinished. On success
 * they run the caller's onNext and then post the new content on RxEventBus. Errors only produce a
 * toast, and onNext is not called for them.
 */
package com.lorrenia.quasato.familylib.presenter

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.familyinterface.model.AnnouncementHolder
import com.lorrenia.quasato.familyinterface.model.FamilyLabelHolder
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilyTitleEditBean
import com.lorrenia.quasato.familylib.network.FamilyJoinApi
import com.lorrenia.quasato.familylib.view2.LoadingPresenter
import com.lorrenia.quasato.general.bean.FamilyCreateBean

class FamilyInfoPresenter : LoadingPresenter() {
    /**
     * Only desc is set in the FamilyCreateBean. On success onNext runs first, and then
     * AnnouncementHolder carries the same text to bus subscribers.
     */
    fun modifyFamily2(content: String, onNext: () -> Unit) {
        getView()?.onShowLoading()

        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            // Loading is hidden only here, so the success and error callbacks leave it alone.
            override fun onFinished() {
                getView()?.onHideLoading()
            }

            override fun onData(t: EmptyResponse?) {
                onNext()
                RxEventBus.getInstance().post(AnnouncementHolder(content))
            }

            override fun onServerError(code: Int, message: String?) {
                // The server's message is preferred, and the default server-error string covers a
                // null message.
                ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.server_error_default))
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
            }
        }
        FamilyJoinApi.apiService.modifyFamily(FamilyCreateBean(desc = content)).compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    /**
     * Same flow as modifyFamily2, but the text is sent in FamilyTitleEditBean.announcement and
     * published as a FamilyLabelHolder.
     */
    fun modifyFamilyTitleAnnouncement2(content: String, onNext: () -> Unit) {
        getView()?.onShowLoading()

        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onFinished() {
                getView()?.onHideLoading()
            }

            override fun onData(t: EmptyResponse?) {
                onNext()
                RxEventBus.getInstance().post(FamilyLabelHolder(content))
            }

            override fun onServerError(code: Int, message: String?) {
                ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.server_error_default))
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
            }
        }
        FamilyJoinApi.apiService.modifyFamilyTitleAnnouncement(FamilyTitleEditBean(announcement = content)).compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }
}
