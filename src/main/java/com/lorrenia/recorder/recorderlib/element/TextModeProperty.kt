/*
 * Exposes a NumberSeekBar's textMode as a bound mutable property reference. Both get and set cast
 * the stored receiver back to NumberSeekBar and forward to the real property.
 */
package com.lorrenia.recorder.recorderlib.element

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.recorder.recorderlib.view.NumberSeekBar
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Bound mutable reference to [NumberSeekBar.textMode].
 */
internal class TextModeProperty(bar: NumberSeekBar) :
    MutablePropertyReference0Impl(bar, NumberSeekBar::class.java, "textMode", "getTextMode()I", 0) {
    override fun get(): Any? {
        AppMethodBeat.i(136207)
        val int = (receiver as NumberSeekBar).textMode
        AppMethodBeat.o(136207)
        return int
    }

    /**
     * The value must be a Number, or the cast throws; a Long or Double is truncated by toInt, for
     * example 2.9 becomes 2.
     */
    override fun set(value: Any?) {
        AppMethodBeat.i(136211)
        (receiver as NumberSeekBar).textMode = (value as Number).toInt()
        AppMethodBeat.o(136211)
    }

}
