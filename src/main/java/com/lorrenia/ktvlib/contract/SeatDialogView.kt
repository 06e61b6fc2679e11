package com.lorrenia.ktvlib.contract

/** 麦位相关弹窗接口，包含申请上麦列表及自动邀请面板。 */
interface SeatDialogView {

    /** 打开上麦申请列表弹窗。 */
    fun showApplySeatListDialog()

    /** 打开自动邀请上麦面板。 */
    fun showAutoInviteSeatDialog()
}
