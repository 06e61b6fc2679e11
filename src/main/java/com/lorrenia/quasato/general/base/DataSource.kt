/*
 * Cursor-based loading contract; the presenter passes a null cursor to fetch from the start.
 */
package com.lorrenia.quasato.general.base

import io.reactivex.Observable

interface DataSource<DataModel> {
    fun load(refresh: Boolean, cursor: String?, vararg args: Any?): Observable<CursorResponse<DataModel>>
}
