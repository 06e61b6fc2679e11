/*
 * A dialog fragment whose overrides only call the BaseDialogFragment versions, so it behaves
 * exactly like its base class.
 */
package com.lorrenia.recorder.recorderlib.ui

import android.app.Dialog
import android.os.Bundle
import com.lorrenia.framework.base.BaseDialogFragment

class RecordVoiceDiatortionDialogFragment : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
