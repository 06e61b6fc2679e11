/*
 * Callbacks for a title info screen. They cover loading on and off, a non-null
 * FamilyTitleInfoBean, an empty state, network and API errors, and pendants.
 */
package com.lorrenia.quasato.familylib.view2

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.familylib.bean.FamilyTitleButtonBean
import com.lorrenia.quasato.familylib.bean.FamilyTitleInfoBean

interface FamilyTitleInfoView : MvpView {
    fun onShowLoading()

    fun onHideLoading()

    fun onDataChanged(titleInfo: FamilyTitleInfoBean)

    fun onShowEmpty()

    fun onNetError()

    fun onApiError(error: String)

    /**
     * The FamilyTitleButtonBean may be null.
     */
    fun showPendants(title: FamilyTitleButtonBean?)
}
