/*
 * Backs a recommendation tab of family cards and can send join requests. When attached, it listens
 * on the event bus for FamilyKeyLabelPair events whose key is the current user id. On the main
 * thread it sets joinState 2 on each FamilyCardModel whose familyId equals the event label and
 * redraws the list. requestFamilies sends a join request through joinFamily2; failures go to
 * view.onFail, and success may show a toast. Both subscriptions are registered with addDisposable.
 */
package com.lorrenia.quasato.familylib.presenter

import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.familyinterface.bean.FamilyInfoBean
import com.lorrenia.quasato.familyinterface.model.FamilyKeyLabelPair
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.component.FamilySquareRecommendComponent
import com.lorrenia.quasato.familylib.network.FamilyJoinApi
import com.lorrenia.quasato.familylib.view2.FamilyTabPresenter
import com.lorrenia.quasato.familylib.view2.FamilyTabView
import com.lorrenia.quasato.general.bean.TabBean
import com.lorrenia.quasato.user.UserManager2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Predicate

class RecommendPresenter(bean: TabBean?, transform: (FamilyInfoBean) -> Any) : FamilyTabPresenter(bean, transform) {

    private object RecommendEventFilter : Predicate<FamilyKeyLabelPair> {
        override fun test(event: FamilyKeyLabelPair): Boolean = isCurrentUserEvent(event)
        /**
         * The key is compared with the current user id on every event, so a change of user takes
         * effect without resubscribing.
         */
        fun isCurrentUserEvent(event: FamilyKeyLabelPair): Boolean {
            return event.key == UserManager2.getCurrentUserId()
        }
    }

    private fun subscribeFamilyEvents() {
        addDisposable(RxEventBus.getInstance()
            .observe(FamilyKeyLabelPair::class.java)
            .filter(RecommendEventFilter)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                items.forEach ele@{ item ->
                    if (item is FamilySquareRecommendComponent.FamilyCardModel && item.familyId == event.label) {
                        // joinState 2 is the value written for a card named by the event; cards
                        // without a match keep their state.
                        item.joinState = 2
                        // This leaves the lambda for the current card only, so iteration continues
                        // and every card with that familyId is updated.
                        return@ele
                    }
                }
                // The list is redrawn after every accepted event, even if no card matched the
                // label.
                view?.showList(items, hasCursor)
            })
    }

    override fun attachView(view: FamilyTabView?) {
        super.attachView(view)
        subscribeFamilyEvents()
    }

    /**
     * key is passed straight to joinFamily2 as the family to join; showToast only decides whether
     * success is announced.
     */
    fun requestFamilies(key: String?, showToast: Boolean) {
        FamilyJoinApi
            .joinFamily2(key)
            .compose(CacheTransformers.defaultTransformer())
            .subscribeWith(object : ApiSubscriber<EmptyResponse>() {
                override fun onNetworkError(tr: Throwable) {
                    val v = view
                    if (v != null) {
                        val errorTips = ResourceUtils.getString(R.string.network_error)
                        // The view must be checked at callback time, because it may have been
                        // detached while the request was in flight.
                        v.onFail(errorTips)
                    }
                }

                override fun onServerError(code: Int, message: String) {
                    val v = view
                    if (v != null) {
                        v.onFail(message)
                    }
                }

                override fun onData(model: EmptyResponse) {
                    // No card state is set here; the list changes only when a matching bus event
                    // arrives.
                    if (showToast) {
                        ToastUtils.showShortRes(R.string.family_join_request_sent)
                    }
                }

                override fun onFinished() {

                }
            })
            .let { addDisposable(it.disposable) }
    }
}
