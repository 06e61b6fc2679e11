/*
 * Callbacks for a group chat party list: a room bean, an empty state, network and API errors, and
 * a progress dialog.
 */
package com.lorrenia.quasato.familylib.view2

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.familylib.bean.GroupChatPartyRoomBean

interface GroupChatPartyView : MvpView {
    fun showPartyRoom(bean: GroupChatPartyRoomBean)

    fun onNetError()

    fun showEmprty()

    /**
     * apiError may be null.
     */
    fun onApiError(apiError: String?)

    fun hideProgressDialog()

    fun showProgressDialog()
}
