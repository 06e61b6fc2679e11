package com.lorrenia.framework.utils.date

import com.lorrenia.framework.utils.ServerClock

/** A duration in milliseconds rounded to whole seconds, as it is shown. */
fun Long.toDisplayTime(): Long = ServerClock.toDisplayTime(this)
