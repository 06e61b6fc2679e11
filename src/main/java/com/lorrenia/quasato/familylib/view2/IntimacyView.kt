/*
 * Callbacks for an intimacy screen: a loading flag, FamilyIntimacyTab data, an empty state, and
 * network and API errors.
 */
package com.lorrenia.quasato.familylib.view2

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.familylib.bean.FamilyIntimacyTab

interface IntimacyView : MvpView {
    fun showLoading(loading: Boolean)

    fun showData(data: FamilyIntimacyTab)

    fun showEmpty()

    fun onNetError(error: String)

    fun onApiError(error: String)
}
