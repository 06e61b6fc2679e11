/*
 * Provides paged data for the star-room list by forwarding type, roomId, filter and the page
 * number to getStarRoom. Each response is converted into the generic PagedResponse that
 * BaseDataSource consumes.
 */
package com.lorrenia.ktvlib.presenter

import com.lorrenia.quasato.general.base.BaseDataSource
import com.lorrenia.quasato.general.base.PagedResponse
import com.lorrenia.quasato.ktv.network.ApiServiceProvider
import io.reactivex.Observable

class PartyHonorRoomLoader(
    private var type: String,
    private var roomId: Long,
    private val filter: String?
) : BaseDataSource<Any>() {
    override fun loadPage(
        loadNext: Boolean,
        page: Int,
        vararg params: Any?
    ): Observable<PagedResponse<Any>> {
        return ApiServiceProvider.getService().getStarRoom(
            type,
            page,
            roomId,
            filter
        ).map {
            // Missing response data yields null items and page and pageSize of 0 rather than an
            // error.
            val model = PagedResponse<Any>()
            model.items = it.data?.items
            model.page = it.data?.page ?: 0
            model.pageSize = it.data?.pageSize ?: 0
            model
        }
    }
}
