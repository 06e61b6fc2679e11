/*
 * Paged music-list presenter contract that adds starting and stopping playback to paging.
 */
package com.quasato.lorrenia.capturelib.pickbgm.contract

import com.quasato.lorrenia.capturelib.pickbgm.component.BgmComponent
import com.lorrenia.quasato.general.base.DataSource
import com.lorrenia.quasato.general.base.PagedListPresenter

/**
 * Passes an identity lambda and null to the base constructor, and the data source comes from the
 * subclass's caller.
 */
abstract class BgmListPresenter(dataSource: DataSource<Any>) :PagedListPresenter<Any,BgmListView>(dataSource,{it},null) {
    override fun getViewClass(): Class<*> = BgmListView::class.java
    abstract fun playBgm(item: BgmComponent.BgmItem?)
    abstract fun stopBgm()
}
