/*
 * Callback contract that receives a progress value as a float.
 */
package com.lorrenia.webpage.youtube.ui.views

interface ProgressListener {
    fun onProgress(progress: Float)
}
