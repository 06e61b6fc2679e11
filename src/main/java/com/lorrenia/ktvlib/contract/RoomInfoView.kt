/*
 * Extends LifecyclePresenter with show, refresh, release and a nullable room info getter.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.LifecyclePresenter
import com.lorrenia.quasato.ktv.bean.RoomBean

interface RoomInfoView : LifecyclePresenter {

    fun showRoomInfo()

    fun refreshRoomInfo()

    fun release()

    /** 获取当前房间数据。 */
    fun getRoomInfo(): RoomBean?
}
