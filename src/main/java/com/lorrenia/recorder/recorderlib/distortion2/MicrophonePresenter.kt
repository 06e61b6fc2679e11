/*
 * Abstract presenter for the microphone picker that is bound to MicrophoneView. Subclasses keep
 * the chosen microphone id and icon and expose the selected MicrophoneItemModel.
 */
package com.lorrenia.recorder.recorderlib.distortion2

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.recorderinterfacelib.bean.MicrophoneItemModel

abstract class MicrophonePresenter : BasePresenter<MicrophoneView>() {
    abstract fun getMicrophoneId(): String?

    abstract fun setMicrophoneId(id: String?)

    abstract fun setMicrophoneIcon(icon: String)

    abstract fun getSelectedMicrophone(): MicrophoneItemModel?

    override fun getViewClass(): Class<*> {
        return MicrophoneView::class.java
    }
}
