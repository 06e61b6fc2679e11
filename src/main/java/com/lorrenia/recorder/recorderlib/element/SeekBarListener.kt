/*
 * Listener for seek bar changes in which only onProgressChanged must be implemented. The two
 * tracking hooks default to empty bodies that only record AppMethodBeat trace markers.
 */
package com.lorrenia.recorder.recorderlib.element

import android.view.View
import com.tencent.matrix.trace.core.AppMethodBeat

interface SeekBarListener {


    fun onProgressChanged(seekBar: View, progress: Int, fromUser: Boolean);

    fun onStartTrackingTouch(seekBar: View) {
        AppMethodBeat.i(136220);

        AppMethodBeat.o(136220);
    }

    fun onStopTrackingTouch(seekBar: View) {
        AppMethodBeat.i(136222)

        AppMethodBeat.o(136222)
    }
}
