/*
 * Abstract presenter bound to CollabGuideView through getViewClass; subclasses must implement
 * loadCollabRecommend.
 */
package com.lorrenia.quasato.general.collab

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class CollabGuidePresenter : BasePresenter<CollabGuideView>() {
    override fun getViewClass(): Class<*> {
        return CollabGuideView::class.java
    }

    abstract fun loadCollabRecommend()
}
