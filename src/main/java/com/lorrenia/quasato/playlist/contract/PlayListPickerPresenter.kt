/*
 * Pages a FriendRecordList built from a nullable user id into a PlayListPickerView, passing the
 * base class an identity lambda and null.
 */
package com.lorrenia.quasato.playlist.contract

import com.lorrenia.quasato.general.base.PagedListPresenter
import com.lorrenia.quasato.playlist.recordlist.FriendRecordList

class PlayListPickerPresenter(userId: Long?) : PagedListPresenter<Any, PlayListPickerView>(FriendRecordList(userId), { it }, null) {
    override fun getViewClass() = PlayListPickerView::class.java
}
