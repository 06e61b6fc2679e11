/*
 * Pages through party honor live entries from the API service and maps each response into a
 * PagedResponse of mixed item types. When needGuide is set, a guide model is placed ahead of the
 * entries. Page and pageSize fall back to 0 when the response has no data.
 */
package com.lorrenia.quasato.online.partyhonor

import com.lorrenia.quasato.ktv.bean.feed.PartyHonorLiveListBean
import com.lorrenia.quasato.ktv.network.ApiServiceProvider
import com.lorrenia.quasato.general.base.BaseDataSource
import com.lorrenia.quasato.general.base.PagedResponse
import com.lorrenia.quasato.online.bean.PartyHonorResponse
import com.lorrenia.quasato.online.component.PartyHonorGuideComponent
import io.reactivex.Observable
import io.reactivex.functions.Function

class PartyHonorLoader: BaseDataSource<Any>() {

    override fun loadPage(needGuide: Boolean, newPage: Int, vararg args: Any?): Observable<PagedResponse<Any>> {
        return ApiServiceProvider.getService().getPartyHonorLive(newPage)
                .map(PartyHonorMapper(needGuide))
    }

    private class PartyHonorMapper(private val needGuide: Boolean): Function<PartyHonorResponse<PartyHonorLiveListBean>, PagedResponse<Any>> {

        override fun apply(t: PartyHonorResponse<PartyHonorLiveListBean>): PagedResponse<Any> {
            val result = PagedResponse<Any>()
            val resultList = mutableListOf<Any>()
            val data = t.data
            val items = data?.items ?: mutableListOf()
            // An empty page never gets a guide, so the guide never appears without entries.
            if(needGuide && items.isNotEmpty()) {
                resultList.add(PartyHonorGuideComponent.GuideModel(1))
            }
            resultList.addAll(items)
            result.items = resultList
            result.page = t.data?.page ?: 0
            result.pageSize = t.data?.pageSize ?: 0
            return result
        }
    }

}
