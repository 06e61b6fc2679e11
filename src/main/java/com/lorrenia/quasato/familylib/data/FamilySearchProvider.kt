/*
 * Supplies paged family search results: the first page is requested by keyword, and each later
 * page by the server's cursor alone, so the keyword matters only when isFirst is true.
 */
package com.lorrenia.quasato.familylib.data

import com.lorrenia.quasato.familyinterface.bean.FamilyInfoBean
import com.lorrenia.quasato.familylib.network.FamilyJoinApi
import com.lorrenia.quasato.general.base.CursorResponse
import com.lorrenia.quasato.general.base.DataSource

import io.reactivex.Observable

class FamilySearchProvider : DataSource<FamilyInfoBean> {

    override fun load(
            isFirst: Boolean,
            cursor: String?,
            vararg args: Any?
    ): Observable<CursorResponse<FamilyInfoBean>> {
        // A missing or non-String first argument gives a null keyword instead of throwing.
        val keyword = args.getOrNull(0) as? String
        return if (isFirst) {
            FamilyJoinApi.apiService.searchFamily(keyword)
        } else {
            FamilyJoinApi.apiService.searchFamilyNext(cursor)
        }
    }
}
