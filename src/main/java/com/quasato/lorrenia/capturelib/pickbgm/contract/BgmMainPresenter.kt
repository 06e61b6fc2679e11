/*
 * Main-page presenter contract bound to BgmMainView; subclasses implement loading by id, style tab
 * and pick.
 */
package com.quasato.lorrenia.capturelib.pickbgm.contract

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class BgmMainPresenter : BasePresenter<BgmMainView>() {
    override fun getViewClass(): Class<*> = BgmMainView::class.java

    /** 加载音乐首页数据 */
    abstract fun loadBgmMain(bgmId: String?, styleTab: String?, pick: Int)
}
