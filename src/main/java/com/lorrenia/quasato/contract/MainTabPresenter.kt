/*
 * Abstract presenter for the main tab screen, bound to MainTabView. Its abstract operations drive
 * the tab red dots, the banned-user check and the discovery tab position.
 */
package com.lorrenia.quasato.contract

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class MainTabPresenter : BasePresenter<MainTabView>() {
    abstract fun refreshRedDots()

    abstract fun checkUserBanned()

    abstract fun fetchDiscoveryPosition()

    abstract fun clearTrendRedDot()

    override fun getViewClass(): Class<out MainTabView> {
        return MainTabView::class.java
    }

}
