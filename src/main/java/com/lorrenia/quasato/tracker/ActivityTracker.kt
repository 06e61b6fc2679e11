package com.lorrenia.quasato.tracker

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * The home activity that in-app ad loaders show on: MainActivity binds itself when created and
 * again on every ad-loader config change, and releases itself when destroyed. Only a weak
 * reference is held, so a destroyed activity is never kept alive.
 */
object ActivityTracker {

    private var ref: WeakReference<Activity>? = null

    @JvmStatic
    fun bindActivity(activity: Activity) {
        ref = WeakReference(activity)
    }

    @JvmStatic
    fun release() {
        ref?.clear()
        ref = null
    }

    /** The bound activity while it is alive and not finishing, else null. */
    @JvmStatic
    fun getActivity(): Activity? {
        val activity = ref?.get() ?: return null
        return if (activity.isFinishing) null else activity
    }
}
