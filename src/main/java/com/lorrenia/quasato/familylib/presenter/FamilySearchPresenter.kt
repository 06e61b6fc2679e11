/*
 * Drives a family search list: it runs keyword searches, sends join applications, and marks listed
 * families as applied when a matching event arrives on the event bus. attachView subscribes to
 * FamilyKeyLabelPair events and keeps only those whose key equals the current user id. On the main
 * thread it sets status 2 on each FamilyItemModel whose familyId equals the event label, then
 * redraws the whole list. Every subscription is registered with addDisposable.
 */
package com.lorrenia.quasato.familylib.presenter

import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.familyinterface.model.FamilyKeyLabelPair
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.component.FamilySearchComponent
import com.lorrenia.quasato.familylib.network.FamilyJoinApi
import com.lorrenia.quasato.familylib.view2.FamilyInfoView
import com.lorrenia.quasato.familylib.view2.FamilyJoinPresenter
import com.lorrenia.quasato.user.UserManager2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Predicate

class FamilySearchPresenter : FamilyJoinPresenter() {

    /**
     * An event passes only when its key equals the current user id, so events about other users
     * never change this list.
     */
    private object FamilyEventFilter : Predicate<FamilyKeyLabelPair> {
        override fun test(event: FamilyKeyLabelPair): Boolean =
                isCurrentUserEvent(event)

        fun isCurrentUserEvent(event: FamilyKeyLabelPair): Boolean {
            return event.key == UserManager2.getCurrentUserId()
        }

    }

    private fun subscribeFamilyEvents() {
        addDisposable(RxEventBus.getInstance()
            .observe(FamilyKeyLabelPair::class.java)
            .filter(FamilyEventFilter)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                items.forEach ele@{ item ->
                    if (item is FamilySearchComponent.FamilyItemModel && item.familyId == event.label) {
                        // Status 2 is the value this presenter writes for a family matched by the
                        // event.
                        item.status = 2
                        // This leaves the lambda for this item only; forEach still checks the
                        // later items, so every matching item is updated.
                        return@ele
                    }
                }
                // The list is redrawn even when nothing matched, with the current cursor flag
                // passed through unchanged.
                view?.showList(items, hasCursor)
            })
    }

    override fun joinFamily(keyword: String) {
        // Searching reuses the base list loader with the keyword and true as its first argument.
        loadData(true, keyword)
    }

    override fun applyToFamily(familyId: String?) {
        FamilyJoinApi
            .joinFamily2(familyId)
            .compose(CacheTransformers.defaultTransformer())
            .subscribeWith(object : ApiSubscriber<EmptyResponse>() {
                override fun onNetworkError(tr: Throwable) {
                    val v = view
                    if (v != null) {
                        val errorTips = ResourceUtils.getString(R.string.network_error)
                        v.onFail(errorTips)
                    }
                }

                // The server message is passed to the view unchanged, with no fallback text.
                override fun onServerError(code: Int, message: String) {
                    val v = view
                    if (v != null) {
                        v.onFail(message)
                    }
                }

                // Success changes nothing here; in this presenter item status changes only through
                // the bus subscription.
                override fun onData(model: EmptyResponse) {
                }

                override fun onFinished() {

                }
            })
            .let { addDisposable(it.disposable) }
    }

    override fun attachView(view: FamilyInfoView?) {
        super.attachView(view)
        // The bus subscription starts after the base attach, so the view is set before any event
        // can call showList.
        subscribeFamilyEvents()
    }

}
