package com.lorrenia.ktvlib.contract

import com.lorrenia.quasato.ktv.bean.RoomBean

/** PK 邀请/匹配视图接口。 */
interface RoomPkView {

    /** 拉起 PK 弹窗，pageState 指示具体页。 */
    fun showRoomPkPagerDialog(pageState: Int = 0)

    /** 匹配超时。 */
    fun onMatchingTimeout()

    /** 展示匹配中弹窗，roomBean 为已匹配到的对手房间。 */
    fun showRoomPkMatchingDialog(roomBean: RoomBean?)

    fun dismissRoomPkPagerDialog()

    fun dismissRoomPkMatchingDialog()
}
