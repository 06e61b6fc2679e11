/*
 * Wraps a single mutable integer state in a data class, which gives it generated equality, hashing
 * and copy.
 */
package com.lorrenia.recorder.recorderlib.bean

data class ActivityCSReport(
        var state: Int
)
