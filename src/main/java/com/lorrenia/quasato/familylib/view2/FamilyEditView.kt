/*
 * Callbacks for the family edit screen. It covers refreshing board or creation info, a default
 * announcement, a recharge dialog carrying an error, loading on and off, API and network errors,
 * and finishing.
 */
package com.lorrenia.quasato.familylib.view2

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.familyinterface.bean.CreateFamilyInfo
import com.lorrenia.quasato.familyinterface.bean.FamilyBoardBean

interface FamilyEditView : MvpView {
    fun showRechargeDialog(error: String)

    fun setDefaultAnnouncement(defaultAnnouncement: String)

    fun refreshFamilyInfo(info: FamilyBoardBean)

    fun refreshExitTextView()

    /**
     * The CreateFamilyInfo argument may be null, unlike refreshFamilyInfo's non-null
     * FamilyBoardBean.
     */
    fun refreshCreateFamilyInfo(info: CreateFamilyInfo?)

    fun finishActivity()

    fun showLoadingView()

    fun hideLoadingView()

    fun showApiError(msg: String)

    fun showNetworkError(msg: String)
}
