/*
 * Binds ContentDetailPresenter to ContentDetailBaseView and reports that interface as its view
 * class.
 */
package com.lorrenia.quasato.detail.content

 abstract class CorePresenter : ContentDetailPresenter<ContentDetailBaseView>() {
    override fun getViewClass(): Class<*> = ContentDetailBaseView::class.java
}
