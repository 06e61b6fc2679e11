/*
 * View contract for showing and hiding a loading indicator.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.mvp.MvpView

interface RoomBgView : MvpView {
    fun showLoading()
    fun hideLoading()
}
