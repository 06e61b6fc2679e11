/*
 * Loads one page of a room's rich-user list and maps it into a PagedResponse, in the same way
 * NewUserListLoader maps getNewUserList. It reuses that class's UserNoteCallback to pass the note
 * text on refresh.
 */
package com.lorrenia.ktvlib.party2

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.general.base.BaseDataSource
import com.lorrenia.quasato.general.base.PagedResponse
import com.lorrenia.quasato.ktv.bean.PartyUsersResponse
import com.lorrenia.quasato.ktv.network.ApiServiceProvider
import io.reactivex.Observable
import io.reactivex.functions.Function

class RichUserListLoader(private val roomId: Long, callback: NewUserListLoader.UserNoteCallback?) :
        BaseDataSource<Any>() {
    var callback: NewUserListLoader.UserNoteCallback? = callback
        private set

    override fun loadPage(
            refresh: Boolean,
            page: Int,
            vararg args: Any?
    ): Observable<PagedResponse<Any>> {
        AppMethodBeat.i(158275)
        val observable = ApiServiceProvider.getService().getRichUserList(page, roomId)
                .map(Function<PartyUsersResponse, PagedResponse<Any>> { responseHolder ->
                    AppMethodBeat.i(158269)
                    // The note goes out only on refresh loads, before mapping, and it may be null
                    // when data or note is missing.
                    if (refresh) {
                        callback?.onReceiveData(responseHolder.data?.note)
                    }
                    val response = responseHolder.data
                    val result = PagedResponse<Any>()
                    val items = ArrayList<Any>()
                    // A null data object or item list yields an empty page with page and pageSize
                    // 0.
                    val realItems = response?.items ?: ArrayList()
                    items.addAll(realItems)
                    result.items = items
                    result.page = response?.page ?: 0
                    result.pageSize = response?.pageSize ?: 0
                    AppMethodBeat.o(158269)
                    result
                })
        AppMethodBeat.o(158275)
        return observable
    }
}
