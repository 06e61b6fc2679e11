package com.lorrenia.quasato.contentclassify.bgm

import com.lorrenia.framework.base.mvp.BasePresenter

/**
 * Loads the page of videos made with a sound or a prop; the ids come from the page's intent.
 */
abstract class DetailPresenter : BasePresenter<DetailView>() {

    override fun getViewClass(): Class<out Any> = DetailView::class.java

    abstract fun loadData()

    /** Whether the page's prop can be used for shooting on this device. */
    open fun isPropsSupported(): Boolean = true
}
