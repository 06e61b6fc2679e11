/*
 * View contract for loading, content, empty and warning states, plus showing or dismissing a
 * progress indicator.
 */
package com.lorrenia.common.view.paging

import com.lorrenia.framework.base.mvp.MvpView

interface LoadingView2 : MvpView {
    fun showLoading()
    fun showContent()
    fun showEmpty(msg: String?)
    fun showProgress()
    fun dismissProgress()
    fun showWarningView()
}
