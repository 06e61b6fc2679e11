/*
 * Callbacks an EmptyStateView receives: network or coded errors, load completion, an empty result,
 * or the loaded item list.
 */
package com.lorrenia.quasato.sing.contract

import com.lorrenia.framework.base.mvp.MvpView

interface EmptyStateView : MvpView {
    fun handleNetError()

    fun handleErrorMsg(code: Int, msg: String?)

    fun onLoadFinish()

    fun onShowEmpty()

    fun onDataChanged(loadData: List<Any>)
}
