/*
 * Plain interface, not an MvpView, for loading and data-changed callbacks.
 */
package com.lorrenia.ktvlib.contract

interface ListChangeView {
    fun onLoading()

    fun onDataChanged(data: List<@JvmSuppressWildcards Any>)
}
