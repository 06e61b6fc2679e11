/*
 * Loads one page of a room's new-user list from the API and turns each response into a generic
 * PagedResponse for BaseDataSource. On a refresh it first hands the response's note text to the
 * optional callback. It then copies the items into the page. A missing data object yields an empty
 * page with page and pageSize 0.
 */
package com.lorrenia.ktvlib.party2

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.general.base.BaseDataSource
import com.lorrenia.quasato.general.base.PagedResponse
import com.lorrenia.quasato.ktv.bean.PartyUsersResponse
import com.lorrenia.quasato.ktv.network.ApiServiceProvider
import io.reactivex.Observable
import io.reactivex.functions.Function

class NewUserListLoader(private val roomId: Long, callback: UserNoteCallback?) :
        BaseDataSource<Any>() {
    var callback: UserNoteCallback? = callback
        private set

    override fun loadPage(
            refresh: Boolean,
            page: Int,
            vararg args: Any?
    ): Observable<PagedResponse<Any>> {
        AppMethodBeat.i(158267)
        var observabl = ApiServiceProvider.getService().getNewUserList(page, roomId)
                .map(Function<PartyUsersResponse, PagedResponse<Any>> { responseHolder ->
                    AppMethodBeat.i(158272)
                    // Only refresh loads forward the note, so later pages never fire the callback.
                    // The callback receives null when data or note is absent.
                    if (refresh) {
                        callback?.onReceiveData(responseHolder.data?.note)
                    }
                    var response = responseHolder.data
                    val result = PagedResponse<Any>()
                    val items = ArrayList<Any>()
                    // Items are copied into a new ArrayList<Any> so the page has the element type
                    // BaseDataSource<Any> expects. A null data object or item list gives an empty
                    // list, not an error.
                    var realItems = response?.items ?: ArrayList()
                    items.addAll(realItems)
                    result.items = items
                    result.page = response?.page ?: 0
                    result.pageSize = response?.pageSize ?: 0
                    AppMethodBeat.o(158272)
                    result
                })
        AppMethodBeat.o(158267)
        return observabl
    }

    interface UserNoteCallback {
        fun onReceiveData(noteBean: String?)
    }
}
