/*
 * Extends LifecyclePresenter with seat refresh, seat click and PK matching entry points.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.LifecyclePresenter

interface RoomActionView : LifecyclePresenter {

    /** 刷新房间内麦位状态。 */
    fun refreshRoomSeats()

    fun onSeatClicked()

    /** 开始随机匹配 PK。 */
    fun startMatchingPK()
}
