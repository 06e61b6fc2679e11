/*
 * Loads recommended records for a playlist screen in pages: refresh calls the first-page API with
 * userId, and later loads call the next-page API with the cursor. Responses pass through one
 * shared mapper that keeps the callback and turns each tweet container into a search row.
 */
package com.lorrenia.quasato.playlist.recordlist

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.general.base.CursorResponse
import com.lorrenia.quasato.general.base.DataSource
import com.lorrenia.quasato.playlist.component.PlayListSearchSMComponent
import com.lorrenia.quasato.tweet.model.TweetContainerBean
import io.reactivex.Observable
import io.reactivex.functions.Function

class RecommendRecordList(private val userId: Long?) : DataSource<Any> {

    override fun load(isRefresh: Boolean, cursor: String?, vararg args: Any?): Observable<CursorResponse<Any>> {
        AppMethodBeat.i(49776)
        // Both calls yield CursorResponse of TweetContainerBean, which lets one map call serve
        // either branch.
        return (if (isRefresh)
            QuasaToApplication.getApplicationComponent().apiClient.apiService.recordListRecommend(userId)
        else {
            QuasaToApplication.getApplicationComponent().apiClient.apiService.recordListRecommendNext(cursor)
        })
                .map(RecommendRecordMapper.instance)
                .apply { AppMethodBeat.o(49776) }
    }

    internal class RecommendRecordMapper private constructor() : Function<CursorResponse<TweetContainerBean>, CursorResponse<Any>> {
        companion object {
            val instance: RecommendRecordMapper by lazy { RecommendRecordMapper() }
        }

        override fun apply(t: CursorResponse<TweetContainerBean>): CursorResponse<Any> {
            AppMethodBeat.i(49784)
            return CursorResponse<Any>().apply {
                callback = t.callback
                // Only tweetBean from each container reaches the row, and a null item list stays
                // null.
                items = t.items?.map { PlayListSearchSMComponent.SearchItemModel(it.tweetBean) }
            }.apply { AppMethodBeat.o(49784) }
        }

    }
}
