/*
 * View callbacks the purchase presenter uses for progress and moving on.
 */
package com.lorrenia.quasato.activity.childrenprotect

import com.lorrenia.framework.base.mvp.MvpView

interface ParentalPurchaseView : MvpView {

    fun showProgress()

    fun dismissProgress()

    fun nextStep()

}
