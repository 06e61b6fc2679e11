/*
 * Supplies paged family-daily entries. A refresh asks for the first page of the given family, and
 * any other load fetches the page at the url the caller passes in.
 */
package com.lorrenia.quasato.trend.subpage

import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.familyinterface.bean.FamilyDailyBean
import com.lorrenia.quasato.general.base.CursorResponse
import com.lorrenia.quasato.general.base.DataSource
import io.reactivex.Observable

class FamilyDailyLoader(private val familyId: String?) : DataSource<FamilyDailyBean> {

    /**
     * The extra args are ignored, and a null familyId is sent as an empty string.
     */
    override fun load(isRefresh: Boolean, url: String?, vararg args: Any?): Observable<CursorResponse<FamilyDailyBean>> {
        return (if (isRefresh) {
            QuasaToApplication
                    .getApplicationComponent()
                    .apiClient
                    .apiService
                    .getFamilyDaily(familyId.orEmpty())
        } else {
            // The url is passed through unchanged, so the caller must provide the next-page
            // address it received.
            QuasaToApplication
                    .getApplicationComponent()
                    .apiClient
                    .apiService
                    .getFamilyDailyNext(url)
        })

    }

}
