/*
 * Defines the callbacks StrangerSilentPresenterImpl drives: progress toggling, showing the fetched
 * status, and reporting failures of the status fetch and the accept change.
 */
package com.lorrenia.chatlib.inbox.stranger

import com.lorrenia.chatlib.bean.GetStrangerSilentResult
import com.lorrenia.framework.base.mvp.MvpView

interface StrangerSilentView : MvpView {
    fun showModel(result: GetStrangerSilentResult)

    fun onSetAcceptStrangerMessageSuccess(accept: Boolean)

    fun onSetAcceptStrangerMessageError(accept: Boolean, message: String)

    fun showProgress()

    fun hideProgress()

    fun onModelFailure(message: String)
}
