/*
 * View contract that receives a possibly null array of record mode labels.
 */
package com.lorrenia.quasato.recordmode

import com.lorrenia.framework.base.mvp.MvpView

interface RecordModeView : MvpView {

    fun showRecordModes(recordModeList: Array<String>?)
}
