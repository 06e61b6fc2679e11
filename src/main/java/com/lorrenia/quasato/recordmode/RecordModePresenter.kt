/*
 * Abstract presenter contract for record modes, tied to RecordModeView through getViewClass.
 * Subclasses supply loading, lookup, switching and support checks for integer modes, plus an
 * optional AudioVideoController.
 */
package com.lorrenia.quasato.recordmode

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.controller.AudioVideoController

abstract class RecordModePresenter : BasePresenter<RecordModeView>() {

    override fun getViewClass(): Class<*>? = RecordModeView::class.java

    /**
     * Both arguments may be null; how null is handled is up to each subclass.
     */
    abstract fun loadRecordModes(extraRecordMode: Array<String>?, defaultMode: Int?)

    abstract fun getController(): AudioVideoController?

    abstract fun startRecordMode(recordMode: Int)

    abstract fun getCurrentMode(): Int

    abstract fun setRecordMode(recordMode: Int)

    abstract fun isModeSupported(mode: Int): Boolean
}
