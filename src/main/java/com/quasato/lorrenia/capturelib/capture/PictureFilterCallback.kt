package com.quasato.lorrenia.capturelib.capture

import android.util.Log
import com.lorrenia.quasato.video.exception.SMVideoException
import com.lorrenia.stvideosdk.core.model.StatusCallback

internal class PictureFilterCallback(private val path: String, private val controller: CaptureController) :
    StatusCallback {

    /**
     * p0 is the success flag. A failure reaches listeners as SMVideoException with code 100999.
     */
    override fun onResult(p0: Boolean, p1: String?) {
        if (p0) {
            Log.i(logTag(controller), "takePhoto success, path: $path")
            // If there is no current capture info, the type is left unchanged and listeners are
            // still notified.
            controller.currentCaptureInfo()?.type = 2

            controller.getItemClickListener()?.onPhotoTaken(path)

        } else {
            Log.e(logTag(controller), "takePhoto error")
            controller.getItemClickListener()?.onPhotoError(SMVideoException(100999, "TakePhoto error."))
        }
    }
}
