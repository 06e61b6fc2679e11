/*
 * Concrete RecordSongPresenter: sendParams passes the keyword to loadData with true, and release
 * does nothing.
 */
package com.lorrenia.recorder.recorderlib.pickmvp.presenter

import com.lorrenia.quasato.general.base.DataSource

class RecordSongPresenterImpl(dataSource: DataSource<Any>) :
    RecordSongPresenter(dataSource) {
    fun sendParams(keyword: String?) {
        loadData(true, keyword as Any)
    }

    fun release() {}
}
