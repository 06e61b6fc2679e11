/*
 * Minimal view that can only show or hide a loading indicator.
 */
package com.lorrenia.quasato.playlist.contract

import com.lorrenia.framework.base.mvp.MvpView

interface RecordingLoadingView : MvpView {
    fun showLoading(show: Boolean)
}
