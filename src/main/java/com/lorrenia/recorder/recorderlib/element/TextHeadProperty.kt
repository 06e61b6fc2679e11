/*
 * A bound mutable property reference to one NumberSeekBar's textHead. get returns getTextHead from
 * the bound receiver, and set hands the value to setTextHead.
 */
package com.lorrenia.recorder.recorderlib.element

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.recorder.recorderlib.view.NumberSeekBar
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class TextHeadProperty(bar: NumberSeekBar) : MutablePropertyReference0Impl(bar, NumberSeekBar::class.java, "textHead", "getTextHead()Ljava/lang/CharSequence;", 0) {
    public override fun get(): Any? {
        AppMethodBeat.i(136206)
        val textHead = (receiver as NumberSeekBar).getTextHead()
        AppMethodBeat.o(136206)
        return textHead
    }

    /**
     * The value must be a CharSequence or null. Any other type fails the cast with
     * ClassCastException before the setter is called.
     */
    public override fun set(value: Any?) {
        AppMethodBeat.i(136210)
        (receiver as NumberSeekBar).setTextHead(value as CharSequence?)
        AppMethodBeat.o(136210)
    }
}
