/*
 * View callbacks for two separately tracked loads: home data with an isError flag, and a
 * quick-room block with its own loading and error states.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.ktv.bean.feed.PartyHomeEntity
import com.lorrenia.quasato.ktv.bean.feed.PartyQuickRoomEntity

interface PartyHomeView : MvpView {
    fun showData(response: PartyHomeEntity, isError: Boolean)

    fun showLoading()

    fun onError(error: String?)

    fun showQuickRoom(data: PartyQuickRoomEntity)

    fun showQuickRoomError(error: String?)

    fun showQuickRoomLoading()
}
