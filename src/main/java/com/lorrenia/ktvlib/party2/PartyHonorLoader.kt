/*
 * Loads one page of honor rooms from the API and maps it into a PagedResponse whose first item may
 * be a guide entry. loadPage builds a new PartyHonorMapper for each request, carrying that
 * request's refresh flag. RxJava calls the mapper's apply for each response, and apply hands the
 * work to mapResponse. Null data falls back to an empty page.
 */
package com.lorrenia.ktvlib.party2

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.general.base.BaseDataSource
import com.lorrenia.quasato.general.base.PagedResponse
import com.lorrenia.quasato.ktv.bean.feed.PartyHonorRoomListBean
import com.lorrenia.quasato.ktv.network.ApiServiceProvider
import com.lorrenia.quasato.online.bean.PartyHonorResponse
import com.lorrenia.quasato.online.component.PartyHonorGuideComponent
import io.reactivex.Observable
import io.reactivex.functions.Function

class PartyHonorLoader : BaseDataSource<Any>() {
    override fun loadPage(
            refresh: Boolean,
            page: Int,
            vararg args: Any?
    ): Observable<PagedResponse<Any>> {
        AppMethodBeat.i(158255)
        var mapper = PartyHonorMapper(refresh)
        val observable = ApiServiceProvider.getService().getPartyHonorRoom(page).map(mapper)
        AppMethodBeat.o(158255)
        return observable
    }

    /**
     * The mapper keeps the refresh flag of the request it was created for, so pages loaded without
     * refresh never receive a guide item.
     */
    private class PartyHonorMapper(private val refresh: Boolean) : Function<PartyHonorResponse<PartyHonorRoomListBean>, PagedResponse<Any>> {
        override fun apply(responseHolder: PartyHonorResponse<PartyHonorRoomListBean>): PagedResponse<Any> {
            AppMethodBeat.i(158234)
            val result = mapResponse(responseHolder)
            AppMethodBeat.o(158234)
            return result
        }

        fun mapResponse(responseHolder: PartyHonorResponse<PartyHonorRoomListBean>): PagedResponse<Any> {
            AppMethodBeat.i(158240)
            val response = responseHolder.data
            val result = PagedResponse<Any>()
            val items = ArrayList<Any>()
            val realItems = response?.items ?: ArrayList()
            // 刷新且有数据时在列表头部插入引导项
            if (refresh && realItems.isNotEmpty()) {
                // GuideModel(0) must go in before addAll so it sits at index 0. A refresh that
                // returns no rooms gets no guide, so its list stays empty.
                items.add(PartyHonorGuideComponent.GuideModel(0))
            }
            items.addAll(realItems)
            result.items = items
            // When data is null, page and pageSize fall back to 0.
            result.page = response?.page ?: 0
            result.pageSize = response?.pageSize ?: 0
            AppMethodBeat.o(158240)
            return result
        }
    }
}
