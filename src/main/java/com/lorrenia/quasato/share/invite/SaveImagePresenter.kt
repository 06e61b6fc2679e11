/*
 * Declares the abstract presenter that saves an image for a SaveImageView.
 */
package com.lorrenia.quasato.share.invite

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class SaveImagePresenter : BasePresenter<SaveImageView>() {
    override fun getViewClass(): Class<*> {
        return SaveImageView::class.java
    }

    /**
     * 保存图片
     */
    abstract fun saveImage(path: String?)
}
