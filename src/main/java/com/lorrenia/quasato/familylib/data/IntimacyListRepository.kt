/*
 * Loads a family intimacy list page by page and wraps each entry of the response in an intimacy
 * item model for display. load chooses the first-page request, keyed by familyId and firstKey, or
 * the next-page request, keyed by cursor. Both feed the same singleton mapper, so every page is
 * shaped alike with no header entries.
 */
package com.lorrenia.quasato.familylib.data

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.familylib.bean.FamilyIntimacyItemBean
import com.lorrenia.quasato.familylib.component.FamilyIntimacyItemConponent
import com.lorrenia.quasato.familylib.network.FamilyJoinApi
import com.lorrenia.quasato.general.base.CursorResponse
import com.lorrenia.quasato.general.base.DataSource
import io.reactivex.functions.Function
import io.reactivex.Observable

class IntimacyListRepository(private val familyId: String, private val firstKey: String) :
    DataSource<Any> {
    override fun load(
        isFirstPage: Boolean,
        cursor: String?,
        vararg args: Any?
    ): Observable<CursorResponse<Any>> {
        AppMethodBeat.i(145972)
        val result = if (isFirstPage) {
            FamilyJoinApi.apiService.getFamilyIntimacyLists(familyId, firstKey)
        } else {
            FamilyJoinApi.apiService.getFamilyIntimacyListsNext(cursor)
        }.map(IntimacyListMapper)
        AppMethodBeat.o(145972)
        return result
    }

    /**
     * Holds no state, so one instance is shared by every repository and every page.
     */
    private object IntimacyListMapper :
        Function<CursorResponse<FamilyIntimacyItemBean>, CursorResponse<Any>> {
        override fun apply(t: CursorResponse<FamilyIntimacyItemBean>): CursorResponse<Any> {
            AppMethodBeat.i(145961)
            val response = mapToComponents(t)
            AppMethodBeat.o(145961)
            return response
        }

        private fun mapToComponents(bean: CursorResponse<FamilyIntimacyItemBean>): CursorResponse<Any> {
            AppMethodBeat.i(145966)
            val response = CursorResponse<Any>()
            val components = arrayListOf<Any>()
            // Null items become an empty list; the new response still carries the server callback.
            val items = bean.items ?: arrayListOf()
            // One model per item, kept in server order; a new CursorResponse is built rather than
            // reusing the input.
            val rank = items.map { FamilyIntimacyItemConponent.IntimacyItemModel(it) }
            components.addAll(rank)
            response.items = components
            response.callback = bean.callback
            AppMethodBeat.o(145966)
            return response
        }
    }
}
