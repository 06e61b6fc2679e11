/*
 * Abstract presenter, bound to KtvBgImgView, whose subclasses load background images for a target
 * id.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class KtvBgImgPresenter : BasePresenter<KtvBgImgView>() {

    abstract fun loadBgImages(targetId: Long)


    override fun getViewClass(): Class<KtvBgImgView> {
        return KtvBgImgView::class.java
    }
}
