/*
 * Fetches the song categories from the API and turns them into list models for the view. The first
 * category becomes a featured popular-categories model and every later one a plain category model.
 * The anonymous ApiSubscriber fills the shared categories list and then tells the view that data
 * changed or that nothing is available. It also forwards load finish, server errors and network
 * errors to the view.
 */
package com.lorrenia.quasato.sing.artist

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.bean.SingCategoriesBean
import com.lorrenia.quasato.bean.SongCategoriesResponse
import com.lorrenia.quasato.sing.component.PopularSongCategoriesComponent
import com.lorrenia.quasato.sing.component.SongCategoriesComponent
import com.lorrenia.quasato.sing.contract.HotListPresenter

class SongCategoriesPresenter : HotListPresenter() {

    /**
     * Mixed list of PopularSongCategoriesComponent.Model and SongCategoriesComponent.Model items,
     * rebuilt in place on each response and handed to the view by reference.
     */
    val categories: ArrayList<Any> = ArrayList()

    override fun loadData() {
        AppMethodBeat.i(29212)
        val subscriber = object : ApiSubscriber<SongCategoriesResponse>() {
            override fun onData(data: SongCategoriesResponse) {
                AppMethodBeat.i(29222)
                handleCategories(data)
                AppMethodBeat.o(29222)
            }

            override fun onFinished() {
                AppMethodBeat.i(29225)
                view?.onLoadFinish()
                AppMethodBeat.o(29225)
            }

            override fun onServerError(code: Int, codeMsg: String?) {
                AppMethodBeat.i(29228)
                view?.handleErrorMsg(code, codeMsg)
                AppMethodBeat.o(29228)
            }

            override fun onNetworkError(e: Throwable) {
                AppMethodBeat.i(29231)
                view?.handleNetError()
                AppMethodBeat.o(29231)
            }

            private fun handleCategories(entities: SongCategoriesResponse?) {
                AppMethodBeat.i(29220)
                // Cleared before the null check, so a null response or null items empties the list
                // and leads to onShowEmpty, not to stale data.
                categories.clear()
                if (entities != null) {
                    val items: List<SingCategoriesBean>? = entities.items
                    if (items != null && items.isNotEmpty()) {
                        // Example: three items give one popular model for index 0, followed by two
                        // plain category models.
                        items.forEachIndexed { index, it ->
                            if (index == 0) {
                                categories.add(PopularSongCategoriesComponent.Model(it))
                            } else {
                                categories.add(SongCategoriesComponent.Model(it))
                            }
                        }
                    }
                }
                // An empty items list gives no models and shows the empty state.
                if (categories.isNotEmpty()) {
                    view?.onDataChanged(categories)
                } else {
                    view?.onShowEmpty()
                }
                AppMethodBeat.o(29220)
            }
        }
        QuasaToApplication.getApplicationComponent().apiClient.apiService
                .songCategories
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        // Registers the subscription with the presenter. Each loadData call adds another one.
        addDisposable(subscriber.disposable)
        AppMethodBeat.o(29212)
    }
}
