/*
 * A bound mutable property reference to one NumberSeekBar's progress. get returns getProgress from
 * the bound receiver, and set passes the value to setProgress.
 */
package com.lorrenia.recorder.recorderlib.element

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.recorder.recorderlib.view.NumberSeekBar
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class ProgressProperty(bar: NumberSeekBar) : MutablePropertyReference0Impl(bar, NumberSeekBar::class.java, "progress", "getProgress()I", 0) {
    public override fun get(): Any? {
        AppMethodBeat.i(136197)
        val progress: Int = (receiver as NumberSeekBar).getProgress()
        AppMethodBeat.o(136197)
        return progress
    }

    /**
     * Only Number values are accepted, and any other type throws ClassCastException. toInt
     * truncates a fraction, so 42.6 is stored as 42.
     */
    public override fun set(value: Any?) {
        AppMethodBeat.i(136199)
        (receiver as NumberSeekBar).setProgress((value as Number).toInt())
        AppMethodBeat.o(136199)
    }
}
