/*
 * Screen operations the family management presenter drives. They cover loading and error states, a
 * refresh with the loaded FamilyBoardBean, pin and mute toggle states, dialogs and closing the
 * activity.
 */
package com.lorrenia.chatlib.chat.group

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.familyinterface.bean.FamilyBoardBean

interface FamilyManageView : MvpView {
    fun showLoadingView()
    fun showNetworkError(errorMsg: String)
    fun hideLoadingView()
    fun showApiError(code: Int, msg: String)
    fun refreshFamilyInfo(bean: FamilyBoardBean)
    fun showChatHistoryDialog()
    fun showReportDialog(familyId: String)
    fun updateChatTopState(on: Boolean)
    fun updateUserMuteState(on: Boolean)
    fun refreshExitTextView()

    fun finishActivity()
}
