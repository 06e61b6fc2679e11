/*
 * Tab view callbacks: loaded TabEntity, content, empty, loading and nullable API error states.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.sing.entity.TabEntity

/** Tab 页面的视图回调。 */
interface TabView : MvpView {

    fun onDataLoaded(data: TabEntity)

    fun showContent()

    fun showEmpty()

    /** 接口错误提示。 */
    fun showApiError(error: String?)

    fun showLoading()
}
