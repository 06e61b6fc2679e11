package com.lorrenia.ktvlib.contract

/** PK 邀请/匹配视图接口。 */
interface RoomPkView {

    /** 拉起 PK 弹窗，pageState 指示具体页。 */
    fun showRoomPkPagerDialog(pageState: Int = 0)

    /** 匹配超时。 */
    fun onMatchingTimeout()
}
