/*
 * Detail-page presenter contract bound to BgmDetailView; subclasses implement loading by music id,
 * source and pick.
 */
package com.quasato.lorrenia.capturelib.pickbgm.contract

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class BgmDetailPresenter : BasePresenter<BgmDetailView>() {
    override fun getViewClass(): Class<*> = BgmDetailView::class.java

    abstract fun loadBgmDetail(musicId: String?, source: String?, pick: String?)
}
