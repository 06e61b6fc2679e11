/*
 * Acts as a no-argument function that returns a new digit TextView from the countdown view's
 * newDigitView, already set to "0". Each invoke goes through createZeroTextView, so every call
 * builds a fresh view rather than reusing one.
 */
package com.lorrenia.quasato.view

import android.widget.TextView
import com.tencent.matrix.trace.core.AppMethodBeat
import kotlin.jvm.internal.Lambda

internal class CountdownZeroTextFactoryC(private val view: ActivityCountDownTimerView) : Lambda<TextView>(0), Function0<TextView> {
    fun createZeroTextView(): TextView {
        AppMethodBeat.i(47206)
        val zeroTest = view.newDigitView(view.context)
        zeroTest.text = "0"
        AppMethodBeat.o(47206)
        return zeroTest
    }

    override fun invoke(): TextView {
        AppMethodBeat.i(47203)
        val createZeroTextView = createZeroTextView()
        AppMethodBeat.o(47203)
        return createZeroTextView
    }
}
