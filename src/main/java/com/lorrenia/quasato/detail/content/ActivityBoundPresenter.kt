/*
 * Narrows the core presenter's view to ActivityBoundView; any other view type reads as null.
 */
package com.lorrenia.quasato.detail.content

abstract class ActivityBoundPresenter : CorePresenter() {
    override fun getViewClass(): Class<*> = ActivityBoundView::class.java
    override fun getView() = super.getView() as? ActivityBoundView
}
