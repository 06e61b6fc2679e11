/*
 * View contract for a category list: a loading state, the primary and second-level lists, and the
 * empty, network-error and API-error states.
 */
package com.lorrenia.quasato.classify.mvp

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.general.view.classifylist.ui.component.PrimaryClassifyComponent
import com.lorrenia.quasato.general.view.classifylist.ui.component.SecondClassifyParentComponent

interface ClassifyListView : MvpView {

    fun onLoading()

    fun showClassifyData(list: List<PrimaryClassifyComponent.PrimaryModel>?, secondList: List<SecondClassifyParentComponent.ParentModel>?)

    fun showNoContent()

    fun showNetWorkError()

    fun showApiError(code: Int, message: String)

}
