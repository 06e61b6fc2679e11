/*
 * Loads the library tabs for the view and switches it between loading, error, empty and content
 * states. It shows loading first, then requests the library index through the default and
 * cache-first transformers, maps the result with LibraryListMapper, and hands it to an inline
 * subscriber. The subscriber looks for the first TabEntity and either shows empty or passes that
 * tab to the view before showing content. Network and server failures show different string
 * resources, and every view call is skipped while the view is null.
 */
package com.lorrenia.ktvlib.presenter

import com.google.gson.reflect.TypeToken
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.contract.TabPresenter
import com.lorrenia.quasato.general.entity.SubListEntity
import com.lorrenia.quasato.general.network.ApiManager
import com.lorrenia.quasato.sing.bean.LibraryBean
import com.lorrenia.quasato.sing.converter.LibraryListMapper
import com.lorrenia.quasato.sing.entity.TabEntity

class LibraryPresenter : TabPresenter() {
    override fun loadTabs() {
        AppMethodBeat.i(154876)
        view?.showLoading()
        val subscriber = object : ApiSubscriber<List<SubListEntity<*>>>() {
            override fun onNetworkError(e: Throwable) {
                AppMethodBeat.i(154883)
                view?.showApiError(ResourceUtils.getString(R.string.W5))
                AppMethodBeat.o(154883)
            }

            override fun onServerError(code: Int, message: String?) {
                AppMethodBeat.i(154879)
                view?.showApiError(ResourceUtils.getString(R.string.ktv_V5))
                AppMethodBeat.o(154879)
            }

            override fun onFinished() {

            }

            override fun onData(data: List<SubListEntity<*>>?) {
                AppMethodBeat.i(154875)
                handleData(data)
                AppMethodBeat.o(154875)
            }

            private fun handleData(list: List<SubListEntity<*>>?) {
                AppMethodBeat.i(154872)
                // The safe cast yields null when the list is null or holds no TabEntity, so both
                // cases reach the empty branch below.
                val tab = list?.find {
                    it is TabEntity
                } as? TabEntity
                // This covers a null tab, a null inner list and an empty inner list alike; for
                // example, a response with only non-tab entities gives a null tab and shows empty.
                if (tab?.list.isNullOrEmpty()) {
                    view?.showEmpty()
                    // The exit marker is repeated before the early return so each entry marker is
                    // still matched on this path.
                    AppMethodBeat.o(154872)
                    return
                }

                // The tab cannot be null here because the check above returned whenever it was.
                view?.onDataLoaded(tab!!)
                view?.showContent()
                AppMethodBeat.o(154872)
            }

        }
        // The cache transformer sits before map, so what it handles is typed as List<LibraryBean>
        // through LibraryListToken, and the mapper then turns that into the sub-list entities the
        // subscriber expects.
        ApiManager.apiService.getLibraryIndex()
                .compose(CacheTransformers.defaultTransformer())
                .compose(CacheTransformers.cacheFirst("SingFragment", LibraryListToken().type))
                .map(LibraryListMapper())
                .subscribe(subscriber)
        AppMethodBeat.o(154876)
    }

    /**
     * Subclassing TypeToken keeps the full generic type List<LibraryBean> at runtime, which Gson
     * needs to rebuild the list element type.
     */
    class LibraryListToken : TypeToken<List<LibraryBean>>()
}
