/*
 * Abstract presenter with no operations of its own; it only binds to AnnouncementView through
 * getViewClass.
 */
package com.lorrenia.quasato.familylib.view2

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class AnnouncementPresenter : BasePresenter<AnnouncementView>() {
    override fun getViewClass(): Class<AnnouncementView> = AnnouncementView::class.java
}
