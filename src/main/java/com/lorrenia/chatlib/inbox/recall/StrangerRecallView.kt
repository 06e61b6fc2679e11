package com.lorrenia.chatlib.inbox.recall

import com.lorrenia.chatlib.bean.GetStrangerRecallSilentResult
import com.lorrenia.framework.base.mvp.MvpView

/**
 * Callbacks for the stranger recall screen. The presenter passes error callbacks a non-null
 * message, falling back to the network error text.
 */
interface StrangerRecallView : MvpView {

    fun showProgress()

    fun hideProgress()

    fun showModel(model: GetStrangerRecallSilentResult)

    fun onSetAcceptStrangerMessageSuccess(accept: Boolean)

    fun onSetAcceptStrangerMessageError(accept: Boolean, errorMessage: String)

    fun onModelFailure(errorMessage: String)
}
