/*
 * Exposes a NumberSeekBar's text tail as a bound mutable property reference. Both get and set cast
 * the stored receiver back to NumberSeekBar and call its getter or setter.
 */
package com.lorrenia.recorder.recorderlib.element

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.recorder.recorderlib.view.NumberSeekBar
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Bound mutable reference to [NumberSeekBar.textTail].
 */
internal class TextTailProperty(bar: NumberSeekBar) :
    MutablePropertyReference0Impl(bar, NumberSeekBar::class.java, "textTail", "getTextTail()Ljava/lang/CharSequence;", 0) {
    override fun get(): Any? {
        AppMethodBeat.i(136215)
        val charSequence = (receiver as NumberSeekBar).getTextTail()
        AppMethodBeat.o(136215)
        return charSequence
    }

    /**
     * The value must be a non-null CharSequence, because the cast to a non-null type throws on
     * null or on any other type.
     */
    override fun set(value: Any?) {
        AppMethodBeat.i(136217)
        (receiver as NumberSeekBar).setTextTail(value as CharSequence)
        AppMethodBeat.o(136217)
    }

}
