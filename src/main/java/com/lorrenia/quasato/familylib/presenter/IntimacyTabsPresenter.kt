/*
 * Loads a family's intimacy tabs and shows them, an empty state, or an error on the view. The
 * family id is read from the intent extras on each call, and the loading indicator is switched on
 * before the request and off in onFinished.
 */
package com.lorrenia.quasato.familylib.presenter

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilyIntimacyTab
import com.lorrenia.quasato.familylib.network.FamilyJoinApi
import com.lorrenia.quasato.familylib.view2.IntimacyPresenter

class IntimacyTabsPresenter : IntimacyPresenter() {

    override fun loadIntimacy() {
        view?.showLoading(true)
        // Read fresh on each call rather than stored; a missing intent or extra sends a null
        // family id.
        val familyId = getIntent()?.extras?.getString("familyId")
        val sub = object : ApiSubscriber<FamilyIntimacyTab>() {

            override fun onData(bean: FamilyIntimacyTab?) {
                // A null bean or a null or empty tabList shows the empty state instead of the
                // data.
                if (bean != null && !bean.tabList.isNullOrEmpty()) {
                    view?.showData(bean)
                } else {
                    view?.showEmpty()
                }
            }

            override fun onServerError(code: Int, message: String?) {
                view?.onApiError(message ?: ResourceUtils.getString(R.string.common_server_error))
            }

            override fun onNetworkError(it: Throwable) {
                // A network failure both sets the view's error state and shows a toast with the
                // same string.
                view?.onNetError(ResourceUtils.getString(R.string.network_error))
                ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
            }

            override fun onFinished() {
                view?.showLoading(false)
            }
        }
        FamilyJoinApi.apiService.getFamilyIntimacyTabs(familyId = familyId)
                .compose(CacheTransformers.defaultTransformer())
                .subscribeWith(sub)
        addDisposable(sub.disposable)

    }
}
