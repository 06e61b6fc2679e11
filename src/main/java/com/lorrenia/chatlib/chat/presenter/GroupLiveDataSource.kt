/*
 * Loads pages of a group's live items for a cursor-paged list. A refresh fetches the first page by
 * group id, and later pages are fetched by cursor. Each item is wrapped in
 * ChatGroupLiveComponent.GroupLiveModel2, and the page's callback becomes the next cursor.
 * Entrance settings are cached from refresh pages and copied into static fields on
 * ChatGroupLiveDialogFragment on every page.
 */
package com.lorrenia.chatlib.chat.presenter

import com.lorrenia.chatlib.bean.GroupLiveItemMdel
import com.lorrenia.chatlib.chat.component.ChatGroupLiveComponent
import com.lorrenia.chatlib.group.detail.ChatGroupLiveDialogFragment
import com.lorrenia.chatlib.network.ChatApiHolder
import com.lorrenia.quasato.general.base.CursorResponse
import com.lorrenia.quasato.general.base.DataSource
import io.reactivex.Observable

class GroupLiveDataSource(private val groupId: String?) : DataSource<Any> {

    /**
     * These hold the values from the latest refresh page and persist across later pages. They stay
     * null until a refresh response carries them.
     */
    private var supportedLive: Boolean? = null
    private var showEntrance: Int? = null
    private var showEntranceMsg: String? = null


    override fun load(refresh: Boolean, cursor: String?, vararg args: Any?): Observable<CursorResponse<Any>> {
        return if (refresh) {
            ChatApiHolder.getApi().getChatGroupLiveList(groupId)
        } else {
            // Later pages depend only on the cursor; groupId is not sent here.
            ChatApiHolder.getApi().getChatGroupLiveListNext(cursor)
        }.map { response ->
            CursorResponse<Any>().apply {
                val responseData = arrayListOf<Any>()
                // Entrance settings are only taken from the first page
                if (refresh) {
                    supportedLive = response.liveListData?.supportedLive
                    showEntrance = response.liveListData?.showEntrance
                    showEntranceMsg = response.liveListData?.showEntranceMsg
                }
                // A missing item list yields an empty page instead of an error.
                responseData.addAll((response.liveListData?.items
                        ?: arrayListOf<GroupLiveItemMdel>()).map { model ->
                    ChatGroupLiveComponent.GroupLiveModel2(model)
                })
                items = responseData
                callback = response.liveListData?.callback

                // Only non-null cached values overwrite the dialog's static settings, so an absent
                // field leaves the previous value in place.
                supportedLive?.let { ChatGroupLiveDialogFragment.supportedLive = it }
                showEntrance?.let { ChatGroupLiveDialogFragment.showEntrance = it }
                showEntranceMsg?.let { ChatGroupLiveDialogFragment.showEntranceMsg = it }
            }
        }
    }
}
