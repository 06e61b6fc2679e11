/*
 * Abstract presenter base that ties its view type to BannerView2 through getViewClass.
 */
package com.lorrenia.quasato.contract

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class BannerPresenter : BasePresenter<BannerView2>() {
    override fun getViewClass(): Class<out BannerView2> = BannerView2::class.java
}
