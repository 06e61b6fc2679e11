/*
 * The presenter uses this view to push the built item list, to report errors with an optional
 * cause, and to show or hide a shop entrance.
 */
package com.lorrenia.recorder.recorderlib.distortion2

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.recorder.recorderlib.ui.component.MicrophoneVerticalItemComponent.MicrophoneItem

interface MicrophoneView : MvpView {
    fun showData(items: List<MicrophoneItem>)

    fun showError(message: String, e: Throwable? = null)

    fun showShopEntrance(show: Boolean)
}
