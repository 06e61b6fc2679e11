/*
 * View contract for payment screens: host activity, typed tip dialogs and a loading indicator.
 */
package com.lorrenia.quasato.pay

import android.app.Activity
import com.lorrenia.framework.base.mvp.MvpView

interface PayView : MvpView {
    fun getActivity(): Activity
    fun showDialogTip(type: Int)
    fun showLoading(isShow: Boolean)
}
