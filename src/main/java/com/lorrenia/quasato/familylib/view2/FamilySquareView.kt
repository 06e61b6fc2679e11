/*
 * Callbacks for a square screen: empty state, loading and its finish, a non-null FamilySquareBean,
 * and an error message.
 */
package com.lorrenia.quasato.familylib.view2

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.familylib.bean.FamilySquareBean

interface FamilySquareView : MvpView {
    fun onShowEmpty()

    fun onShowLoading()

    fun onLoadFinish()

    fun onDataChanged(data: FamilySquareBean)

    fun onShowError(error: String)
}
