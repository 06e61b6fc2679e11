/*
 * ContentDetailPresenter bound to ContentDetailBaseView but reporting FragmentView as its view
 * class.
 */
package com.lorrenia.quasato.detail.content

abstract class FragmentPresenter : ContentDetailPresenter<ContentDetailBaseView>() {
    override fun getViewClass(): Class<*> = FragmentView::class.java
}
