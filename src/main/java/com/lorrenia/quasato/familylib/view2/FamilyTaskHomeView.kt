/*
 * Task home callbacks extending FamilyTaskView. It adds a report entry, a header from bank data,
 * several dialogs, share configuration, a prize wheel, and API and network errors.
 */
package com.lorrenia.quasato.familylib.view2

import com.lorrenia.quasato.familylib.bean.FamilyTaskCheckInDialogDataBean
import com.lorrenia.quasato.familylib.bean.FamilyUserBankBean
import com.lorrenia.quasato.familylib.bean.ShareConfigBean
import com.lorrenia.quasato.familylib.ui.prize_wheel.PrizeWheelInfo

interface FamilyTaskHomeView : FamilyTaskView {
    /**
     * reportTips may be null even when isReport is set.
     */
    fun showFamilyReportEnter(isReport: Boolean, reportTips: String?)

    /**
     * isOwner is passed along with the bank data.
     */
    fun showHead(bank: FamilyUserBankBean, isOwner: Boolean)

    fun showNewUserExtDialog()

    fun showFamilyTaskExpDialog(data: FamilyTaskCheckInDialogDataBean)

    /**
     * Accepts a null config, unlike showPrizeWheel.
     */
    fun showShareConfig(config: ShareConfigBean?)

    fun showPrizeWheel(config: PrizeWheelInfo)

    /**
     * apiError may be null.
     */
    fun onApiError(apiError: String?)

    fun onNetError()
}
