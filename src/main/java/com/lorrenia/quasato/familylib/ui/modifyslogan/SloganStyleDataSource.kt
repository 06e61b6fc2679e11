/*
 * Loads slogan style pages: a refresh fetches the first page by familyId and later pages use the
 * cursor. Each page is mapped into a generic CursorResponse, and the config fields are copied onto
 * FamilySloganModifyFragment's static fields.
 */
package com.lorrenia.quasato.familylib.ui.modifyslogan

import com.lorrenia.quasato.familylib.network.FamilyJoinApi
import com.lorrenia.quasato.general.base.CursorResponse
import com.lorrenia.quasato.general.base.DataSource
import io.reactivex.Observable

class SloganStyleDataSource(private val familyId: String?) : DataSource<Any> {
    var timeToast: String? = null
    var limitText: String? = null
    var canEdit: Boolean? = null
    /**
     * With refresh false, familyId is ignored and only cursor selects the next page.
     */
    override fun load(refresh: Boolean, cursor: String?, vararg args: Any?): Observable<CursorResponse<Any>> {
        return (if (refresh) FamilyJoinApi.apiService.getFamilySloganStyles(familyId) else FamilyJoinApi.apiService.getFamilySloganStylesNext(cursor))
                .map { bean: SloganConfigBean ->
                    var response = CursorResponse<Any>()
                    // Config is read only from the first page, so later pages keep the values
                    // cached here.
                    if (refresh) {
                        timeToast = bean.sloganTimeToast
                        limitText = bean.sloganLimitText
                        canEdit = bean.canEditSlogan
                    }
                    // Runs on every page, so the fragment statics are rewritten with the cached
                    // values each time, even when they are null before any refresh.
                    FamilySloganModifyFragment.sloganTimeToast = timeToast
                    FamilySloganModifyFragment.sloganEditTip = limitText
                    FamilySloganModifyFragment.canEditSlogan = canEdit

                    // A missing item list becomes an empty list, and callback is copied so paging
                    // can continue.
                    response.items = bean.items?: ArrayList<FamilySlogan>()
                    response.callback = bean.callback
                    response
                }
    }
}
