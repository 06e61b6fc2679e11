/*
 * Dialog key listener that consumes the search and back keys so they neither close the dialog nor
 * reach it. One stateless instance is shared by every caller.
 */
package com.lorrenia.recorder.recorderlib.fragment

import android.content.DialogInterface
import android.view.KeyEvent

import com.tencent.matrix.trace.core.AppMethodBeat

internal class SearchOrBackKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // This is true for both the down and up events of these keys. Every other key returns
        // false and gets default handling.
        return keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK
    }

    companion object {
        val instance: DialogInterface.OnKeyListener
        init {
            AppMethodBeat.i(134107)
            instance = SearchOrBackKeyListener()
            AppMethodBeat.o(134107)
        }
    }
}
