/*
 * Paged presenter for a KtvSheetView whose data source is a NewUserListLoader built from the room
 * id and callback; the identity mapper passes items through unchanged.
 */
package com.lorrenia.ktvlib.presenter

import com.lorrenia.ktvlib.contract.KtvSheetView
import com.lorrenia.ktvlib.party2.NewUserListLoader
import com.lorrenia.quasato.general.base.PagedDataPresenter

class RoomFeedLoader(roomId: Long, listener: NewUserListLoader.UserNoteCallback) : PagedDataPresenter<Any, KtvSheetView>(NewUserListLoader(roomId, listener), { it }, null) {
    private val listener: NewUserListLoader.UserNoteCallback = listener

    override fun getViewClass() = KtvSheetView::class.java
}
