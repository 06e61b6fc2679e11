package com.lorrenia.livelib.utils

import android.app.ActivityManager
import android.content.Context
import com.lorrenia.framework.App

/** Devices too weak for the multi-stream features (PK, three-party calls). */
object DeviceLimits {
    @JvmStatic
    val isLowRamDevice: Boolean by lazy {
        (App.INSTANCE.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.isLowRamDevice ?: false
    }
}
