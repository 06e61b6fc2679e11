/*
 * Pages a room's user list by giving PagedDataPresenter a RichUserListLoader built from roomId and
 * callback, with an identity mapping, and names ContentSheetView as the view type.
 */
package com.lorrenia.ktvlib.presenter

import com.lorrenia.ktvlib.contract.ContentSheetView
import com.lorrenia.ktvlib.party2.NewUserListLoader
import com.lorrenia.ktvlib.party2.RichUserListLoader
import com.lorrenia.quasato.general.base.PagedDataPresenter

class KtvRoomLoader(roomId: Long, private val callback: NewUserListLoader.UserNoteCallback) : PagedDataPresenter<Any, ContentSheetView>(RichUserListLoader(roomId, callback), { it }, null) {
    override fun getViewClass(): Class<ContentSheetView> {
        return ContentSheetView::class.java
    }
}
