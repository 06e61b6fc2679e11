/*
 * Loads a single, unpaged list of friend records for a playlist screen and splits it into titled
 * sections. load ignores isRefresh and cursor and always calls the API with userId. A shared
 * mapper then builds one flat list that mixes title rows with search rows.
 */
package com.lorrenia.quasato.playlist.recordlist

import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.general.base.CursorResponse
import com.lorrenia.quasato.general.base.DataSource
import com.lorrenia.quasato.playlist.component.PlayListAddSongFriendTitleComponent
import com.lorrenia.quasato.playlist.component.PlayListSearchSMComponent
import com.lorrenia.quasato.playlist.model.PlayListFriendFeedResp
import io.reactivex.Observable
import io.reactivex.functions.Function

class FriendRecordList(private val userId: Long?) : DataSource<Any> {

    override fun load(isRefresh: Boolean, cursor: String?, vararg args: Any?): Observable<CursorResponse<Any>> {
        AppMethodBeat.i(49769)
        // Both a refresh and any later load send this same request with userId.
        return QuasaToApplication.getApplicationComponent().apiClient.apiService.recordListFriend(userId)
                .map(FriendFeedMapper.instance)
                .apply { AppMethodBeat.o(49769) }
    }

    internal class FriendFeedMapper private constructor() : Function<PlayListFriendFeedResp, CursorResponse<Any>> {
        companion object {
            val instance: FriendFeedMapper by lazy { FriendFeedMapper() }
        }

        override fun apply(t: PlayListFriendFeedResp): CursorResponse<Any> {
            AppMethodBeat.i(49779)
            return CursorResponse<Any>().apply {
                // The callback is set to null instead of being taken from the response.
                callback = null
                val items = mutableListOf<Any>()
                // each non-empty section gets a title row: 0 for friends, 1 for follows
                if (t.itemsFriend?.isNotEmpty() == true) {
                    items.add(PlayListAddSongFriendTitleComponent.TitleItemModel(R.string.c0x,
                            0)
                    )
                    items.addAll(t.itemsFriend!!.map { PlayListSearchSMComponent.SearchItemModel(it.tweetBean) })
                }
                if (t.itemsFollow?.isNotEmpty() == true) {
                    items.add(PlayListAddSongFriendTitleComponent.TitleItemModel(R.string.c0v,
                            1)
                    )
                    items.addAll(t.itemsFollow!!.map { PlayListSearchSMComponent.SearchItemModel(it.tweetBean) })
                }
                // items is never null here; when both sections are empty it is an empty list.
                this.items = items
            }.apply { AppMethodBeat.o(49779) }
        }

    }
}
