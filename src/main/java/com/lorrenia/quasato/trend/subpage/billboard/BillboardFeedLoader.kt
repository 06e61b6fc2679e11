/*
 * Loads pages of the trend billboard feed as RxJava Observables of CursorResponse, turning each
 * network response into a flat item list for the DataSource caller. A refresh fetches from the URL
 * that urlProvider yields and puts a rule model first, while later pages are fetched from the
 * cursor.
 */
package com.lorrenia.quasato.trend.subpage.billboard

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.general.base.CursorResponse
import com.lorrenia.quasato.general.base.DataSource
import io.reactivex.Observable

class BillboardFeedLoader(firstUrl: () -> String) : DataSource<Any> {

    private var urlProvider: () -> String = firstUrl

    /**
     * Taken from the application component when the loader is built, so that component must
     * already exist at construction time.
     */
    private val apiClient: QuasatoApiClient = QuasaToApplication.getApplicationComponent().httpClient

    override fun load(isRefresh: Boolean, cursor: String?, vararg args: Any?): Observable<CursorResponse<Any>> {
        AppMethodBeat.i(31896)
        // On later pages the cursor string itself is passed to getTrendFeed in place of the URL; a
        // null cursor is passed through unchanged.
        return (if (isRefresh)
            apiClient.getTrendFeed(urlProvider()) else apiClient.getTrendFeed(cursor))
                .map { response ->
                    AppMethodBeat.i(31906)
                    CursorResponse<Any>().apply {
                        val items = ArrayList<Any>()
                        if (isRefresh) {
                            // Only refreshed first pages start with the rule item, so the rule
                            // card appears once above the feed; if feedList is null, the rule item
                            // is the only entry.
                            items.add(TrendBillboardRuleModel(response.ruleContent))
                        }
                        response.feedList?.let { it ->
                            it.forEach {
                                items.add(it)
                            }
                        }
                        this.items = items.toList()
                        this.callback = response.callback
                    }.also {
                        AppMethodBeat.o(31906)
                    }
                }.also {
                    AppMethodBeat.o(31896)
                }
    }

}
