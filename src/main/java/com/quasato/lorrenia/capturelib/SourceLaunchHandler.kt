/*
 * Opens the camera or capture screen through a deep link when the album asks, using the request
 * code and type from params.
 */
package com.quasato.lorrenia.capturelib

import android.app.Activity
import android.os.Bundle
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.photoalbum.callback.ActivityCallback

public class SourceLaunchHandler : ActivityCallback {
    override fun onEvent(activity: Activity, data: Bundle?, vararg params: Any?) {
        val requestCode = params.getOrNull(0);
        val type = params.getOrNull(1);
        // Does nothing unless the first two params are both Int.
        if (requestCode is Int && type is Int) {
            val params = mutableMapOf<String, String>()
            params["key_request_code"] = requestCode.toString()
            params["KEY_SOURCENAME"] = "gallery"

            // 0 gives photo camera, 1 video camera, 2 capture, and any other value falls back to
            // the photo camera.
            val pickLink = when (type) {
                0 -> {
                    DeepLinkUtils.getCameraPhotoUrl(false)
                }
                1 -> {
                    DeepLinkUtils.getCameraVideoUrl(false)
                }
                2 -> {
                    DeepLinkUtils.getCaptureUrl(false)
                }

                else -> DeepLinkUtils.getCameraPhotoUrl(false)
            }
            // The request code goes to the router both directly and as a string in params,
            // alongside the gallery source name.
            LinkRouter.openRouteWithParams(activity, pickLink, requestCode, params)
        }


    }
}
