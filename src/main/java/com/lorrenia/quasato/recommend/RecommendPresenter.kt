/*
 * Abstract presenter tied to RecommendView; subclasses implement loading recommendations for an
 * optional song id.
 */
package com.lorrenia.quasato.recommend

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class RecommendPresenter : BasePresenter<RecommendView>() {

    abstract fun loadRecommend(songId: String?)

    override fun getViewClass(): Class<RecommendView> = RecommendView::class.java
}
