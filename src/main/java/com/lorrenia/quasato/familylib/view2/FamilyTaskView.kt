/*
 * Shared task callbacks that both FamilyTaskHomeView and TaskListView inherit. They cover progress
 * dialog show and dismiss, list refresh, task cards, and collect or exchange dialogs.
 */
package com.lorrenia.quasato.familylib.view2

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.familylib.bean.FamilyTaskBaseBean
import com.lorrenia.quasato.familylib.bean.FamilyTaskBean
import com.lorrenia.quasato.familylib.bean.FamilyTaskCheckInDialogDataBean
import com.lorrenia.quasato.familylib.bean.FamilyTaskListBean

interface FamilyTaskView : MvpView {
    fun showProgressDialog()

    fun dismissProgressDialog()

    fun refreshList()

    /**
     * Takes a non-null list of FamilyTaskBaseBean cards.
     */
    fun showTaskCards(item: List<FamilyTaskBaseBean>)

    /**
     * The collect and exchange dialogs share one signature. data and checkInBean are non-null, but
     * item may be null.
     */
    fun showFamilyTaskCollectDialog(data: FamilyTaskCheckInDialogDataBean, checkInBean: FamilyTaskListBean, item: FamilyTaskBean?)

    fun showFamilyTaskExchangeDialog(data: FamilyTaskCheckInDialogDataBean, checkInBean: FamilyTaskListBean, item: FamilyTaskBean?)
}
