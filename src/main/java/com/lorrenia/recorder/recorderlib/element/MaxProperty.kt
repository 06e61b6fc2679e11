/*
 * A bound mutable property reference to one NumberSeekBar's max. get reads getMax on the bound
 * receiver, and set writes through setMax.
 */
package com.lorrenia.recorder.recorderlib.element

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.recorder.recorderlib.view.NumberSeekBar
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class MaxProperty(bar: NumberSeekBar) : MutablePropertyReference0Impl(bar, NumberSeekBar::class.java, "max", "getMax()I", 0) {
    public override fun get(): Any? {
        AppMethodBeat.i(136184)
        val max: Int = (receiver as NumberSeekBar).getMax()
        AppMethodBeat.o(136184)
        return max
    }

    /**
     * Any value that is not a Number fails the cast with ClassCastException. A fractional Number
     * is truncated by toInt, so 7.9 becomes 7.
     */
    public override fun set(value: Any?) {
        AppMethodBeat.i(136187)
        (receiver as NumberSeekBar).setMax((value as Number).toInt())
        AppMethodBeat.o(136187)
    }
}
