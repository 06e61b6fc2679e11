/*
 * Callbacks a SingListView receives: network or coded errors, load completion, an empty result, or
 * the loaded item list.
 */
package com.lorrenia.quasato.sing.contract

import com.lorrenia.framework.base.mvp.MvpView

interface SingListView : MvpView {
    fun handleNetError()

    fun handleErrorMsg(code: Int, msg: String?)

    fun onLoadFinish()

    fun onShowEmpty()

    fun onDataChanged(loadData: List<Any>)
}
