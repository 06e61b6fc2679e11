/*
 * Callbacks the presenter uses to show data and handle area changes.
 */
package com.lorrenia.quasato.trend.subpage.billboard

import com.lorrenia.framework.base.mvp.MvpView

interface TrendBillboardView : MvpView {
    /**
     * 显示数据
     */
    fun showModel()

    fun onAreaChange()
}
