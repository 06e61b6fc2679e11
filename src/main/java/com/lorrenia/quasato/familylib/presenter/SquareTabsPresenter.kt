/*
 * Loads the family square tabs and reports loading, error, empty, data and finish states to the
 * view. loadSquare, the base-class entry point, starts the request. The loading state is shown
 * when the request is subscribed, and onLoadFinish runs when it ends. On the "trend_family_square"
 * page, a response carrying a family id is posted to the event bus as a FamilyNamePair with the
 * current user id instead of being shown. In that case the empty and data callbacks are skipped.
 */
package com.lorrenia.quasato.familylib.presenter

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.familyinterface.model.FamilyNamePair
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilySquareBean
import com.lorrenia.quasato.familylib.network.FamilyJoinApi
import com.lorrenia.quasato.familylib.view2.FamilySquarePresenter
import com.lorrenia.quasato.user.UserManager2

/**
 * page selects the behavior in onData; only the value "trend_family_square" changes it.
 */
class SquareTabsPresenter(val page: String) : FamilySquarePresenter() {

    private fun loadSquareTabs() {
        // The loading view is shown when the request is subscribed, before any result or error
        // arrives.
        FamilyJoinApi.apiService.getFamilySquareTabs().compose((CacheTransformers.defaultTransformer())).doOnSubscribe { this.view?.onShowLoading() }.subscribeWith(object : ApiSubscriber<FamilySquareBean>() {
            override fun onNetworkError(tr: Throwable) {
                val v = view
                if (v != null) {
                    val errorTips = ResourceUtils.getString(R.string.network_error_tips)
                    v.onShowError(errorTips)
                }
            }

            override fun onServerError(code: Int, message: String?) {
                val v = view
                // The fallback text is used when the server sends no message.
                val tip = message ?: ResourceUtils.getString(R.string.load_failed)
                if (v != null) {
                    v.onShowError(tip)
                }
            }

            override fun onData(model: FamilySquareBean) {
                // Both conditions must hold: on another page, or with a null or empty familyId,
                // the tabs are shown as usual.
                if (page == "trend_family_square" && !model.familyId.isNullOrEmpty()) {
                    RxEventBus.getInstance().post(FamilyNamePair(UserManager2.getCurrentUserId(), model.familyId))
                    return
                }
                // A null tab list counts as empty, just like an empty one.
                if (model.tabLists.isNullOrEmpty()) {
                    view?.onShowEmpty()
                } else {
                    view?.onDataChanged(model)
                }
            }

            override fun onFinished() {
                // This runs after the data path, including the early return, and after both error
                // paths, so the loading state always ends.
                view?.onLoadFinish()
            }
        }).let { addDisposable(it.disposable) }
    }

    override fun loadSquare() {
        loadSquareTabs()
    }
}
