/*
 * Abstract presenter bound to the marker FamilyKeyView that holds a mutable pageKey.
 */
package com.lorrenia.quasato.familylib.view2

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class FamilyKeyPresenter : BasePresenter<FamilyKeyView>() {

    /**
     * Starts null and is publicly writable.
     */
    var pageKey: String? = null

    override fun getViewClass(): Class<FamilyKeyView> = FamilyKeyView::class.java
}
