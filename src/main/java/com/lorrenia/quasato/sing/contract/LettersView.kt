/*
 * Callbacks for a letter-indexed list: errors, completion, the empty state and the item list, plus
 * onLettesDataChange, which delivers a list of letters and a String-to-Int HashMap; either may be
 * null.
 */
package com.lorrenia.quasato.sing.contract

import com.lorrenia.framework.base.mvp.MvpView

interface LettersView : MvpView {
    fun handleNetError()

    fun handleErrorMsg(code: Int, msg: String?)

    fun onLoadFinish()

    fun onShowEmpty()

    fun onDataChanged(loadData: MutableList<out Any>)

    fun onLettesDataChange(letters: MutableList<String>?, infoList: HashMap<String, Int>?)
}
