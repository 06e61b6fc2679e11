/*
 * Shows the song search screen from its layout, and hides the soft keyboard when destroyed, before
 * the base class teardown runs.
 */
package com.lorrenia.recorder.recorderlib.picksong.ui

import android.os.Bundle
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.recorder.recorderlib.R

class RecordSongSearchActivity : SMBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.recorderlib_L)
    }

    override fun onDestroy() {
        KeyboardUtils.hideKeyboardFromActivity(this)
        super.onDestroy()
    }
}
