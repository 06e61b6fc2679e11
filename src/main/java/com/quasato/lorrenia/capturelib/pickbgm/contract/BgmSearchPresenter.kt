/*
 * Search presenter contract bound to BgmSearchView; subclasses implement keyword search through
 * searchBgm.
 */
package com.quasato.lorrenia.capturelib.pickbgm.contract

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class BgmSearchPresenter : BasePresenter<BgmSearchView>() {
    override fun getViewClass(): Class<*> = BgmSearchView::class.java

    abstract fun searchBgm(key: String)
}
