package com.lorrenia.quasato.view

import android.widget.TextView

private class CountDownTextFactory(val timerView: ActivityCountDownTimerView) : () -> TextView {
    override fun invoke(): TextView {
        // Every new digit view starts out showing "0".
        return timerView.createDigitView(timerView.context).apply { text = "0" }
    }
}
