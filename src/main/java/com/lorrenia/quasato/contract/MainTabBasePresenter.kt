package com.lorrenia.quasato.contract

import com.lorrenia.framework.base.mvp.BasePresenter

/**
 * What the home screen's tab bar asks of its presenter: the red dots of the moment and party tabs,
 * the ban notice and the account activation.
 */
abstract class MainTabBasePresenter : BasePresenter<MainTabView>() {

    abstract fun checkAccountActivation()

    abstract fun fetchFamilyMomentUpdate()

    abstract fun fetchDiscoveryPosition()

    abstract fun checkUserBanned()

    override fun getViewClass(): Class<out MainTabView> {
        return MainTabView::class.java
    }
}
