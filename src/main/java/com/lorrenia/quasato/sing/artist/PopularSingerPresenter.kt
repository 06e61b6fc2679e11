/*
 * Fetches the singer tags from the API and turns each returned bean into list models for the view:
 * a bean with artists becomes one singer-row model, and a bean with only labels becomes one model
 * per label. The anonymous ApiSubscriber receives the response and fills the shared singers list.
 * It then tells the view that data changed, that the list is empty, or that a server or network
 * error happened. The subscription is registered with the presenter through addDisposable.
 */
package com.lorrenia.quasato.sing.artist

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.bean.Artist
import com.lorrenia.quasato.bean.SingArtistBean
import com.lorrenia.quasato.sing.component.PopularSingerListComponent
import com.lorrenia.quasato.sing.component.SingerLabelComponent
import com.lorrenia.quasato.sing.contract.EmptyStatePresenter

class PopularSingerPresenter : EmptyStatePresenter() {

    /**
     * Mixed list of PopularSingerListComponent.Model and SingerLabelComponent.Model items. It is
     * rebuilt in place on every non-null response and passed by reference to the view.
     */
    val singers: ArrayList<Any>

    init {
        AppMethodBeat.i(29205)
        singers = ArrayList()
        AppMethodBeat.o(29205)
    }

    /**
     * Each call starts a new request. Results go through handleSingers, and onFinished always
     * reports load finish to the view, whether the data was used or not.
     */
    override fun loadData() {
        AppMethodBeat.i(29203)
        val subscriber = object : ApiSubscriber<List<SingArtistBean>>() {
            override fun onData(data: List<SingArtistBean>) {
                AppMethodBeat.i(29209)
                handleSingers(data)
                AppMethodBeat.o(29209)
            }

            override fun onFinished() {
                AppMethodBeat.i(29211)
                view?.onLoadFinish()
                AppMethodBeat.o(29211)
            }

            override fun onServerError(code: Int, codeMsg: String?) {
                AppMethodBeat.i(29214)
                view?.handleErrorMsg(code, codeMsg)
                AppMethodBeat.o(29214)
            }

            override fun onNetworkError(e: Throwable) {
                AppMethodBeat.i(29217)
                view?.handleNetError()
                AppMethodBeat.o(29217)
            }

            private fun handleSingers(entities: List<SingArtistBean>?) {
                AppMethodBeat.i(29208)
                // A null response leaves singers and the view untouched, so whatever was shown
                // before stays on screen.
                if (entities != null) {
                    singers.clear()
                    if (entities.isNotEmpty()) {
                        entities.forEach {
                            val artists: List<Artist>? = it.artistList
                            if (artists != null && artists.isNotEmpty()) {
                                // The whole artist list is wrapped in one model. Labels on a bean
                                // that also has artists are ignored.
                                singers.add(PopularSingerListComponent.Model(artists))
                            } else {
                                // Only reached when the bean has no artists. A bean with neither
                                // artists nor labels adds nothing.
                                val tags = it.labelList
                                if (tags != null && tags.isNotEmpty()) {
                                    val labels = ArrayList<SingerLabelComponent.Model>()
                                    tags.forEach {
                                        labels.add(SingerLabelComponent.Model(it))
                                    }
                                    singers.addAll(labels)
                                }
                            }
                        }
                    }
                    // Example: beans [3 artists] and [2 labels] give three items, one singer-row
                    // model and two label models, so onDataChanged is called. A non-null but empty
                    // response reaches onShowEmpty.
                    if (singers.isNotEmpty()) {
                        view?.onDataChanged(singers)
                    } else {
                        view?.onShowEmpty()
                    }
                }
                AppMethodBeat.o(29208)
            }
        }
        QuasaToApplication.getApplicationComponent().apiClient.apiService.singerTags
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        // Registered after subscribe, so the disposable already exists when it is handed over.
        addDisposable(subscriber.disposable)
        AppMethodBeat.o(29203)
    }
}
