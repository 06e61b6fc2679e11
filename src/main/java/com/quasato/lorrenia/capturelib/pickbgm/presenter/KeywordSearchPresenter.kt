/*
 * Starts a keyword search by calling the inherited loadData with true and the keyword.
 */
package com.quasato.lorrenia.capturelib.pickbgm.presenter

import com.lorrenia.quasato.general.base.DataSource

class KeywordSearchPresenter(dataSource: DataSource<Any>) : BgmPlayPresenter(dataSource) {
    fun search(k: String?) {
        loadData(true, k as Any?)
    }

    fun reset2() {}
}
