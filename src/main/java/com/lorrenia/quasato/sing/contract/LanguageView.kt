/*
 * Receives the language list as SingSelectLanguageComponent models, which may be null, or an API
 * error with a code and message, or a network failure.
 */
package com.lorrenia.quasato.sing.contract

import com.lorrenia.quasato.sing.component.SingSelectLanguageComponent
import com.lorrenia.framework.base.mvp.MvpView

interface LanguageView : MvpView {
    fun setLanguageList(list: List<SingSelectLanguageComponent.Model>?)
    fun onApiError(code: Int, msg: String?)
    fun onNetError()
}
