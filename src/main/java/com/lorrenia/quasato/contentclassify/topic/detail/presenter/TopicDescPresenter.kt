/*
 * Drives the topic description screen through the TopicDescView interface, making two API calls
 * keyed by the intent's "id" extra. loadTopicDesc shows loading and then ends in either showModel
 * or showError. applyTopicManager shows an applying state and tells the view the result only
 * through applyFinished in onFinished. Each call registers its subscriber's disposable with
 * addDisposable after subscribing. Every view call goes through getView()?, so when getView()
 * returns null those calls are skipped.
 */
package com.lorrenia.quasato.contentclassify.topic.detail.presenter

import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.bean.ApplyTopicManagerRequest
import com.lorrenia.quasato.contentclassify.topic.detail.model.TopicDesc
import com.lorrenia.quasato.contentclassify.topic.detail.view.TopicDescView

class TopicDescPresenter : BasePresenter<TopicDescView>() {
    override fun getViewClass(): Class<*> {
        return TopicDescView::class.java
    }

    fun loadTopicDesc() {
        AppMethodBeat.i(45558)
        getView()?.showLoading()
        val subscriber = object : ApiSubscriber<TopicDesc>() {
            override fun onServerError(code: Int, message: String?) {
                AppMethodBeat.i(45564)
                // The flag passed to showError is true for a server-side failure and false for a
                // network failure, and both paths also toast the same string they show.
                getView()?.showError(ResourceUtils.getString(R.string.czj), true)
                ToastUtils.showMessageRes(R.string.czj)
                AppMethodBeat.o(45564)
            }

            override fun onNetworkError(tr: Throwable) {
                AppMethodBeat.i(45566)
                getView()?.showError(ResourceUtils.getString(R.string.bg5), false)
                ToastUtils.showMessageRes(R.string.bg5)
                AppMethodBeat.o(45566)
            }

            override fun onData(model: TopicDesc) {
                AppMethodBeat.i(45557)
                getView()?.showModel(model)
                AppMethodBeat.o(45557)
            }

            // Left empty, so the loading state ends only through showModel or showError.
            override fun onFinished() {}
        }
        // A missing intent or id extra sends null as the topic id.
        QuasaToApplication.getApplicationComponent().getApiClient().apiService
            .getTopicDesc(getIntent()?.getStringExtra("id"))
            .compose(CacheTransformers.defaultTransformer()).subscribe(subscriber)
        addDisposable(subscriber.getDisposable())
        AppMethodBeat.o(45558)
    }

    fun applyTopicManager() {
        AppMethodBeat.i(45563)
        getView()?.showApplying()
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onServerError(code: Int, message: String?) {
                AppMethodBeat.i(45565)
                // Uses the server's message, falling back to R.string.czj when it is null.
                ToastUtils.showMessage(message ?: ResourceUtils.getString(R.string.czj))
                AppMethodBeat.o(45565)
            }

            override fun onFinished() {
                AppMethodBeat.i(45562)
                // isDelivered() becomes the success flag; the error callbacks here only toast and
                // never call the view.
                getView()?.applyFinished(isDelivered())
                AppMethodBeat.o(45562)
            }

            override fun onNetworkError(tr: Throwable) {
                AppMethodBeat.i(45567)
                ToastUtils.showMessageRes(R.string.bg5)
                AppMethodBeat.o(45567)
            }

            override fun onData(model: EmptyResponse) {
                // the outcome is reported to the view in onFinish
                AppMethodBeat.i(45559)
                AppMethodBeat.o(45559)
            }
        }
        QuasaToApplication.getApplicationComponent().getApiClient().apiService
            .applyManager(ApplyTopicManagerRequest(getIntent()?.getStringExtra("id")))
            .compose(CacheTransformers.defaultTransformer()).subscribe(subscriber)
        addDisposable(subscriber.getDisposable())
        AppMethodBeat.o(45563)
    }
}
