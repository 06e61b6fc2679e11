package com.lorrenia.quasato.page.filter

import android.app.Activity
import com.lorrenia.quasato.v0.capturepost.CaptureActivityFinisher

/**
 * Pages that in-app message banners must not cover: the pages of the capture flow (picking,
 * shooting, trimming and editing a video).
 */
object NoDisturbPages {

    @JvmStatic
    fun getPageClasses(): List<Class<out Activity>> = ArrayList(CaptureActivityFinisher.captureActivities)
}
