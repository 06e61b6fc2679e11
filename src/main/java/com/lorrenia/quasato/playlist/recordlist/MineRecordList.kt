/*
 * Loads records page by page for a playlist screen. On refresh it sends the current user's id
 * together with userId; later pages send only the cursor through a separate next-page call. A
 * shared mapper wraps each record in a search row and keeps the response callback.
 */
package com.lorrenia.quasato.playlist.recordlist

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.general.base.CursorResponse
import com.lorrenia.quasato.general.base.DataSource
import com.lorrenia.quasato.playlist.component.PlayListSearchSMComponent
import com.lorrenia.quasato.profile.bean.ProductsBean
import com.lorrenia.quasato.user.UserManager2
import io.reactivex.Observable
import io.reactivex.functions.Function

class MineRecordList(private val userId: Long?) : DataSource<Any> {
    override fun load(isRefresh: Boolean, cursor: String?, vararg args: Any?): Observable<CursorResponse<Any>> {
        AppMethodBeat.i(49778)
        val ob: Observable<ProductsBean> = if (isRefresh) {
            // The first page needs both ids, while the next-page endpoint takes only cursor.
            QuasaToApplication.getApplicationComponent().apiClient.apiService.recordListMine(UserManager2.getCurrentUserId(), userId)
        } else {
            QuasaToApplication.getApplicationComponent().apiClient.apiService.recordListMineNext(cursor)
        }
        return ob.map(MineRecordMapper.instance)
                .apply { AppMethodBeat.o(49778) }
    }

    internal class MineRecordMapper private constructor() : Function<ProductsBean, CursorResponse<Any>> {

        companion object {
            val instance: MineRecordMapper by lazy { MineRecordMapper() }
        }

        override fun apply(t: ProductsBean): CursorResponse<Any> {
            AppMethodBeat.i(49777)
            return CursorResponse<Any>().apply {
                callback = t.callback
                // Records are wrapped directly, unlike the tweet lists, which unwrap tweetBean;
                // null records give null items.
                items = t.records?.map { PlayListSearchSMComponent.SearchItemModel(it) }
            }.apply { AppMethodBeat.o(49777) }
        }

    }
}
