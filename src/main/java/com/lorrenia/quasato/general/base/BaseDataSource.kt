/*
 * Adapts the cursor contract to page-numbered sources: subclasses implement loadPage, while the
 * inherited cursor load is final and completes without emitting.
 */
package com.lorrenia.quasato.general.base

import io.reactivex.Observable

abstract class BaseDataSource<DataModel> : DataSource<DataModel> {
    abstract fun loadPage(refresh: Boolean, page: Int, vararg args: Any?): Observable<PagedResponse<DataModel>>

    final override fun load(refresh: Boolean, cursor: String?, vararg args: Any?): Observable<CursorResponse<DataModel>> {
        return Observable.empty()
    }
}
