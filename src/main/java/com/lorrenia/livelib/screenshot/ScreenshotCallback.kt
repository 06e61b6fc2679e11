/*
 * Reports a saved screenshot's file path, or that the capture was cancelled.
 */
package com.lorrenia.livelib.screenshot

interface ScreenshotCallback {
    fun onCaptured(path: String)
    fun onCancelled()
}
