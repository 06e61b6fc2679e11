/*
 * Presenter contract for a ListView2 that is also a PageSourceProvider, offering first or pull
 * load, load-more and change notices.
 */
package com.lorrenia.quasato.newsing.mvp

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.log.provider.PageSourceProvider

abstract class ModelListPresenter : BasePresenter<ListView2>(), PageSourceProvider {

    abstract fun loadMore()
    abstract fun loadData(isPull: Boolean)
    abstract fun notifyModelChanged(needScrollToTop: Boolean = true)
}
