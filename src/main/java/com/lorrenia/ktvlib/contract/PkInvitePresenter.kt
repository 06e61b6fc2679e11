/*
 * Presenter bound to PkInviteView for the PK invite list. Subclasses load rooms, send an invite to
 * one InvitingRoomModel from KtvRoomPkInvitingRoomComponent, and refresh the list.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.ktvlib.component.KtvRoomPkInvitingRoomComponent

/** PK 房间邀约列表 Presenter 抽象，约定加载与发送邀请。 */
abstract class PkInvitePresenter : BasePresenter<PkInviteView>() {

    override fun getViewClass(): Class<PkInviteView> = PkInviteView::class.java

    /** 加载可邀请的房间列表。 */
    abstract fun loadInvitingRooms()

    /** 向指定房间发送 PK 邀请。 */
    abstract fun inviteRoom(room: KtvRoomPkInvitingRoomComponent.InvitingRoomModel)

    /** 刷新邀请列表。 */
    abstract fun refreshInvites()
}
