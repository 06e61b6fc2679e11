/*
 * Remembers a video.mp4 file inside a chosen capture directory and marks the session prepared once
 * that path is set.
 */
package com.quasato.lorrenia.capturelib.capture

import android.view.Surface
import java.io.File

class CaptureSession {



    private var videoFile: File? = null

    private var prepared = false

    fun setPreviewSize(width: Int,height: Int){

    }

    /**
     * Creates the directory and any missing parents only when absent, and returns true in every
     * case, even when mkdirs fails.
     */
    fun prepareCaptureDir(captureDirPath: String): Boolean {
        val captureDir = File(captureDirPath)
        if (!captureDir.exists()) {
            captureDir.mkdirs()
        }
        videoFile = File(captureDirPath, "video.mp4")
        val message = "mCaptureDirPath:$captureDirPath, mVideoPath:$videoFile"


        prepared = true
        return true
    }

    fun onSurfaceChanged(surface: Surface,width: Int,height: Int){

    }

    fun release(){

    }

    fun reset(){

    }

}
