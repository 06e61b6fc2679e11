/*
 * Reports a photo capture's result to the CaptureEngine's listener. On success it logs the path,
 * sets the capture info's type to 2 and passes the path to onTakePhoto. On failure it logs an
 * error and sends a loading error.
 */
package com.quasato.lorrenia.capturelib.capture

import android.util.Log
import com.lorrenia.quasato.video.exception.SMVideoException
import com.lorrenia.stvideosdk.core.model.StatusCallback

internal class PictureFilterCallback(private val path: String, private val controller: CaptureEngine) :
    StatusCallback {

    /**
     * success is the success flag. A failure reaches listeners as SMVideoException with code 100999.
     */
    override fun onResult(success: Boolean, msg: String?) {
        if (success) {
            Log.i(CaptureEngine.TAG, "takePhoto success, path: $path")
            // The type is set before the listener is called, so onTakePhoto already sees type 2.
            controller.getCaptureInfo()?.type = 2

            controller.getListener()?.onTakePhoto(path)

        } else {
            Log.e(CaptureEngine.TAG, "takePhoto error")
            controller.getListener()?.onLoadingError(SMVideoException(100999, "TakePhoto error."))
        }
    }
}
