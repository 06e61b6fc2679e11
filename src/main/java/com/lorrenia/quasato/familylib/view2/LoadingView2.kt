/*
 * View interface with one pair of callbacks that turn loading on and off.
 */
package com.lorrenia.quasato.familylib.view2

import com.lorrenia.framework.base.mvp.MvpView

interface LoadingView2 : MvpView {

    fun onShowLoading()

    fun onHideLoading()
}
