/*
 * Loads one server page per call and turns its models into list items. It keeps the page number,
 * the raw models and the shown items in step. A refresh asks for page 1 and resets both lists; a
 * load-more asks for the page after the last one returned. Errors go to full-screen warnings only
 * while no items are held, and otherwise go to loadMoreFailed.
 */
package com.lorrenia.quasato.general.base

import com.lorrenia.common.R
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.applyWith

/**
 * 基本的分页 Presenter, 就是下拉刷新, 上拉加载, 并且自行维护页码
 *
 * @property pageIndex Int
 * @property transform2 Function1<DataModel, Any?>
 * @property filter2 Function2<List<Any>, Boolean, List<Any>>?
 */
open class PagedDataPresenter<DataModel : Any, View : PagedListView>(
        dataSource: BaseDataSource<DataModel>,
        transform: (DataModel) -> Any?,
        filter: ((List<Any>, isRefresh: Boolean) -> List<Any>)?
) : PagedListPresenter<DataModel, View>(dataSource, transform, filter) {

    /**
     * Last page number returned by the server. A load-more asks for pageIndex + 1, so after
     * page 3 it asks for 4. A refresh always asks for page 1.
     */
    private var pageIndex: Int = 0

    private val transform2 = transform
    private val filter2 = filter

    @Suppress("UNCHECKED_CAST")
    override fun loadData(isRefresh: Boolean, vararg args: Any?) {
        if (isRefresh) {
            // The full-screen loader appears only on a refresh with an empty list; a refresh over
            // existing items shows no loader here.
            if (isItemsEmpty) {
                view?.showLoading()
            }
        }

        val observable = (dataSource as BaseDataSource<DataModel>).loadPage(isRefresh, if (isRefresh) 1 else pageIndex + 1)
                .map { it: PagedResponse<DataModel> ->
                    pageIndex = it.page
                    if (isRefresh) sharedItems.clear()
                    if (it.items != null) {
                        sharedItems.addAll(it.items!!)
                        // Models for which transform returns null are dropped. The filter then
                        // receives the mapped page together with the isRefresh flag.
                        val list = it.items!!.mapNotNull {
                            transform2.invoke(it)
                        }.let {
                            if (filter2 != null) it.applyWith(filter2, isRefresh) else it
                        }
                        // hasMore only says whether this page produced any item after transform
                        // and filter. For example, 20 models with 5 filtered out give hasMore
                        // true, while an empty page stops load-more.
                        Pair(list, list.isNotEmpty())
                    } else {
                        // A page with null items still passes an empty list through the filter, so
                        // the filter can still supply items.
                        val list = if (filter2 != null) mutableListOf<Any>().applyWith(filter2, isRefresh) else mutableListOf<Any>()
                        Pair(list, list.isNotEmpty())
                    }
                }
                .compose(CacheTransformers.defaultTransformer())
                .subscribeWith(object : ApiSubscriber<Pair<List<Any>, Boolean>>() {
                    override fun onServerError(error: Int, message: String) {
                        if (isItemsEmpty) view?.showApiError(message)
                        else view?.loadMoreFailed(ResourceUtils.getString(R.string.tip_unknown_error))
                    }

                    override fun onFinished() {
                        view?.loadFinish()
                    }

                    override fun onNetworkError(tr: Throwable) {
                        if (isItemsEmpty) view?.showNetError()
                        else view?.loadMoreFailed(ResourceUtils.getString(R.string.network_error))
                    }

                    override fun onData(result: Pair<List<Any>, Boolean>) {
                        // On refresh, the old items are replaced only here, after the new page has
                        // arrived, so a failed refresh leaves the previous items in place.
                        if (isRefresh && !isItemsEmpty) {
                            items.clear()
                        }
                        items.addAll(result.first)
                        if (result.second) view?.loadMoreData(result.first)
                        // also runs its block even when view is null, so an empty result always
                        // leaves onData before showList is reached.
                        if (isItemsEmpty) view?.showNoContent().also { return@onData }
                        view?.showList(items, result.second)
                    }
                })
        addDisposable(observable.disposable)
    }
}
