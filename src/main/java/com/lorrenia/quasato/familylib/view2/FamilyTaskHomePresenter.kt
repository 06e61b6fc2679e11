/*
 * Task home presenter contract built on FamilyTaskActionPresenter and bound to FamilyTaskHomeView.
 * It declares load, refresh, deep-link handling and an owner check.
 */
package com.lorrenia.quasato.familylib.view2

import com.lorrenia.quasato.familylib.presenter.FamilyTaskActionPresenter

abstract class FamilyTaskHomePresenter : FamilyTaskActionPresenter<FamilyTaskHomeView>() {

    override fun getViewClass(): Class<FamilyTaskHomeView> = FamilyTaskHomeView::class.java

    abstract fun loadHome()

    abstract fun refreshHome()

    /**
     * The uri string may be null.
     */
    abstract fun handleDeepLink(uri: String?)

    abstract fun isOwner(): Boolean
}
