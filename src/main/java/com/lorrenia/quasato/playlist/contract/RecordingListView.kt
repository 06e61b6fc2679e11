/*
 * Callbacks for a recording list: untyped items, a loading toggle, and empty, network-error and
 * API-error states with a message.
 */
package com.lorrenia.quasato.playlist.contract

import com.lorrenia.framework.base.mvp.MvpView

interface RecordingListView : MvpView {
    fun showEmpty()
    fun showNetError()
    fun showLoading(load: Boolean)
    fun setData(list: List<Any>)
    fun showApiError(msg: String)
}
