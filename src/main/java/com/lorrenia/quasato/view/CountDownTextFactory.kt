/*
 * Supplies a fresh digit view from the given timer view, starting with the text "0".
 */
package com.lorrenia.quasato.view

import android.widget.TextView

internal class CountDownTextFactory(val timerView: ActivityCountDownTimerView) : () -> TextView {
    override fun invoke(): TextView {
        return timerView.newDigitView(timerView.context).apply { text = "0" }
    }
}
