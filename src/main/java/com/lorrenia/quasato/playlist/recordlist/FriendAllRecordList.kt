/*
 * Loads a paged list of records from a user's friends for a playlist screen and turns each tweet
 * container into a search row model. load picks one of two API calls by mode, passing userId on
 * refresh and the cursor string on later pages. It then maps the response through one shared
 * mapper that keeps the response callback and rewraps the items.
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

class FriendAllRecordList(private val mode: Int?, private val userId: Long?) : DataSource<Any> {

    override fun load(isRefresh: Boolean, cursor: String?, vararg args: Any?): Observable<CursorResponse<Any>> {
        AppMethodBeat.i(49766)
        // mode 0 lists mutual follows, any other value (or none) lists follows
        var ob = if (mode == 0) {
            if (isRefresh) {
                QuasaToApplication.getApplicationComponent().apiClient.apiService.recordListFriendAllMutual(userId)
            } else {
                QuasaToApplication.getApplicationComponent().apiClient.apiService.recordListFriendAllMutual(cursor)
            }
        } else {
            if (isRefresh) {
                QuasaToApplication.getApplicationComponent().apiClient.apiService.recordListFriendAllFollow(userId)
            } else {
                QuasaToApplication.getApplicationComponent().apiClient.apiService.recordListFriendAllFollow(cursor)
            }
        }
        // The trace exit mark runs when the Observable chain is built, not when data arrives; the
        // mapping itself runs later, on each emission.
        return ob.map(FriendAllRecordMapper.instance).apply { AppMethodBeat.o(49766) }
    }

    internal class FriendAllRecordMapper private constructor() : Function<CursorResponse<TweetContainerBean>, CursorResponse<Any>> {

        companion object {
            /**
             * The mapper holds no state, so every load shares this one lazily created instance.
             */
            val instance: FriendAllRecordMapper by lazy { FriendAllRecordMapper() }
        }

        override fun apply(t: CursorResponse<TweetContainerBean>): CursorResponse<Any> {
            AppMethodBeat.i(49771)
            return CursorResponse<Any>().apply {
                callback = t.callback
                // A null item list stays null rather than becoming empty, and each row keeps only
                // the container's tweetBean.
                items = t.items?.map { PlayListSearchSMComponent.SearchItemModel(it.tweetBean) }

            }.apply { AppMethodBeat.o(49771) }
        }
    }

}
