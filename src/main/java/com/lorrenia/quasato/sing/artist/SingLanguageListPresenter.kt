/*
 * Loads the language choices for the sing language picker and passes them to the view as models,
 * with the stored current language marked. loadLanguages picks one of two API sources by page type
 * and maps each response to a language list with a private extractor. The result is then composed
 * with CachedLanguageLoader, which returns an observable of the language list held in
 * SingLanguageStore. The subscriber turns the beans into SingSelectLanguageComponent models, or
 * reports server and network errors to the view.
 */
package com.lorrenia.quasato.sing.artist

import com.google.gson.reflect.TypeToken
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.diagnostics.SingLanguageStore
import com.lorrenia.quasato.general.entity.SubListEntity
import com.lorrenia.quasato.sing.bean.ContainerType
import com.lorrenia.quasato.sing.bean.LibraryBean
import com.lorrenia.quasato.sing.bean.LibrarySingRes
import com.lorrenia.quasato.sing.bean.SingSelectLanguageBean
import com.lorrenia.quasato.sing.bean.TabBean
import com.lorrenia.quasato.sing.component.SingSelectLanguageComponent
import com.lorrenia.quasato.sing.contract.LanguagePresenter
import com.lorrenia.quasato.sing.converter.toTabEntity

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function

class SingLanguageListPresenter : LanguagePresenter() {
    /**
     * Each call builds and subscribes a new chain. The extractors are stateless singleton objects
     * shared by all calls.
     */
    override fun loadLanguages(pageType: Int) {
        AppMethodBeat.i(29190)
        // Page type 1 reads the languages from the library-sing tabs, any other from the library index
        val subscriber = (if (pageType == 1)
            QuasaToApplication.getApplicationComponent().apiClient.apiService.librarySingV2.compose(CacheTransformers.defaultTransformer()).map(LanguageTabExtractor)
        else
            QuasaToApplication.getApplicationComponent().apiClient.libraryIndex.compose(CacheTransformers.defaultTransformer()).map(LanguageListExtractor))
                .compose(CachedLanguageLoader)
                .subscribeWith(object : ApiSubscriber<List<SingSelectLanguageBean>>() {

                    override fun onData(data: List<SingSelectLanguageBean>) {
                        AppMethodBeat.i(29207)
                        handleLanguages(data)
                        AppMethodBeat.o(29207)
                    }

                    // No load-finished callback is sent to the view on completion.
                    override fun onFinished() {

                    }

                    override fun onServerError(code: Int, codeMsg: String?) {
                        AppMethodBeat.i(29210)
                        view?.onApiError(code, codeMsg)
                        AppMethodBeat.o(29210)
                    }

                    override fun onNetworkError(e: Throwable) {
                        AppMethodBeat.i(29215)
                        view?.onNetError()
                        AppMethodBeat.o(29215)
                    }

                    private fun handleLanguages(languages: List<SingSelectLanguageBean>) {
                        AppMethodBeat.i(29204)
                        // The stored code is compared with each bean's languageCode to set the
                        // selected flag on the matching model.
                        val current = AppPreferences.singLanguageCodeForServer
                        // Null beans are left out. A missing code or name becomes an empty string.
                        val tempList = languages.mapNotNull { it?.let { SingSelectLanguageComponent.Model(it.languageCode ?: "", it.languageName ?: "", current == it.languageCode) } }
                        view?.setLanguageList(tempList)
                        AppMethodBeat.o(29204)
                    }
                })
        // Keeps the subscription with the presenter's disposables. subscribeWith returns the
        // subscriber itself, so its disposable is available here.
        addDisposable(subscriber.disposable)
        AppMethodBeat.o(29190)
    }

    /**
     * Maps the library index to its language list. A missing step anywhere in the chain gives an
     * empty list instead of null.
     */
    private object LanguageListExtractor : Function<List<LibraryBean>, List<SingSelectLanguageBean>> {
        override fun apply(t: List<LibraryBean>): List<SingSelectLanguageBean> {
            AppMethodBeat.i(29195)
            // Only the first library bean with container type TAB is converted. Later TAB
            // containers are not searched.
            val entity: SubListEntity<TabBean>? = t.firstOrNull { it.containerType == ContainerType.TAB }?.let { it.toTabEntity() }

            // Takes the first tab that reports itself as the language tab, and drops null entries
            // from its language list.
            val languages: List<SingSelectLanguageBean>? = entity?.list?.firstOrNull { it.isLanguageTab() }?.languageList?.filterNotNull()

            // Example: an index with no TAB container leaves entity null, so languages is null and
            // an empty ArrayList is returned.
            val data: List<SingSelectLanguageBean> = languages ?: ArrayList()
            AppMethodBeat.o(29195)
            return data
        }
    }

    /**
     * Maps the library-sing response to the language list of the first trend tab that has one.
     */
    private object LanguageTabExtractor : Function<LibrarySingRes, List<SingSelectLanguageBean>> {
        override fun apply(t: LibrarySingRes): List<SingSelectLanguageBean> {
            AppMethodBeat.i(29194)
            // Unlike LanguageListExtractor, null entries are not filtered here. handleLanguages
            // drops them later with mapNotNull.
            val languages: List<SingSelectLanguageBean>? = t.trendTabs?.firstOrNull { it.hasLanguageList() }?.languageList
            // A null trendTabs list, or no tab with a language list, gives an empty list.
            val data: List<SingSelectLanguageBean> = languages ?: ArrayList()
            AppMethodBeat.o(29194)
            return data
        }
    }

    // Emits the locally stored language list in place of the upstream result
    private object CachedLanguageLoader : ObservableTransformer<List<SingSelectLanguageBean>, List<SingSelectLanguageBean>> {
        /**
         * The store is read and parsed when compose calls apply, on the thread that builds the
         * chain, not when the chain is subscribed.
         */
        override fun apply(upstream: Observable<List<SingSelectLanguageBean>>): ObservableSource<List<SingSelectLanguageBean>> {
            AppMethodBeat.i(29198)

            // Any exception from reading or parsing, and a null parse result, fall through to an
            // empty list, so the observable always emits one non-null list.
            val languages = try {
                val json = SingLanguageStore.getLanguageListJson()
                Gsons.getInstance().fromJson<ArrayList<SingSelectLanguageBean>>(json, LanguageListTypeToken().type)
            } catch (e: Exception) {
                null
            } ?: ArrayList()

            // Observable.just emits the list once and then completes.
            val source: Observable<List<SingSelectLanguageBean>> = Observable.just(languages)
            AppMethodBeat.o(29198)
            return source
        }

        /**
         * A subclass captures the generic type ArrayList<SingSelectLanguageBean> so Gson can parse
         * the element type.
         */
        private class LanguageListTypeToken : TypeToken<ArrayList<SingSelectLanguageBean>>()

    }

}
