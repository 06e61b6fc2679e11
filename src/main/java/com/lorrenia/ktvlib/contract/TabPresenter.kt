/*
 * Presenter bound to TabView; subclasses implement loadTabs to fetch tab data.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class TabPresenter : BasePresenter<TabView>() {

    override fun getViewClass(): Class<TabView> = TabView::class.java

    /** 加载 Tab 数据。 */
    abstract fun loadTabs()
}
