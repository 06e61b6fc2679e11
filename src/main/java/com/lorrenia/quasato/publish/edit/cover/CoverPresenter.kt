/*
 * Concrete cover presenter that reports CoverMvpView as its view class.
 */
package com.lorrenia.quasato.publish.edit.cover

class CoverPresenter : CoverPresenterBase() {
    override fun getViewClass(): Class<*> {
        return CoverMvpView::class.java
    }
}
