/*
 * Generic data callbacks covering network and API errors, an ArrayList of data, a progress dialog,
 * and an error dialog.
 */
package com.lorrenia.quasato.familylib.view2

import com.lorrenia.framework.base.mvp.MvpView

interface GenericDataView : MvpView {
    fun onNetError()

    fun onApiError(error: String?)

    fun showData(data: ArrayList<Any>)

    fun showProgressDialog()

    fun dismissProgressDialog()

    fun showErrorDialog(error: String?)
}
