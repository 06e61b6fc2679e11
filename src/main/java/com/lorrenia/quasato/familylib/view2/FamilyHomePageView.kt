/*
 * Callbacks for the family home page. They cover two data paths, load completion and failure,
 * disbanding, apply-state changes, and guide displays for task reports, privileges and titles.
 */
package com.lorrenia.quasato.familylib.view2

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.familylib.bean.FamilyHomeBean
import com.lorrenia.quasato.familylib.bean.FamilyPrivilegeBean
import com.lorrenia.quasato.familylib.bean.FamilyTitleGuideBean

interface FamilyHomePageView : MvpView {
    fun showFamilyTaskReportGuide()

    fun onFinish()

    fun onLoadFinish()

    /**
     * onDataChanged and onNetworkData both take a non-null FamilyHomeBean and are separate entry
     * points.
     */
    fun onDataChanged(data: FamilyHomeBean)

    fun onNetworkData(data: FamilyHomeBean)

    fun onFail(msg: String)

    fun onDisbanded(msg: String)

    fun onApplyChanged(isApplying: Boolean)

    /**
     * Both guide callbacks accept null beans.
     */
    fun showPrivilegeGuide(privilege: FamilyPrivilegeBean?)

    fun showFamilyTitleGuideDialog(bean: FamilyTitleGuideBean?)
}
