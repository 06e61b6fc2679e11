/*
 * Sets app-wide Glide defaults: requests decode without alpha at 16 bits per pixel, into software
 * bitmaps, untransformed, and never below the requested size.
 */
package com.lorrenia.glidesdk

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

@GlideModule
class QuasaToGlideModule : AppGlideModule() {

    companion object {
        private val debugEnabled = false
        private var downsampleStrategy = DownsampleStrategy.AT_LEAST
    }

    @SuppressLint("CheckResult")
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val requestOptions = RequestOptions()
        requestOptions.format(DecodeFormat.PREFER_RGB_565)
        // Software bitmaps can be drawn onto a plain Canvas, as CoverFetcher does with its covers.
        requestOptions.disallowHardwareConfig()
        requestOptions.dontTransform()
        // AT_LEAST keeps the decoded image at or above the target size.
        requestOptions.downsample(downsampleStrategy)
        builder.setDefaultRequestOptions(requestOptions)
        if (debugEnabled)
            builder.setLogLevel(Log.DEBUG)
    }

    /**
     * Glide then skips any modules declared in the manifest.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }
}
