package com.lorrenia.framework.utils.toast2

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Builds a safe system toast (see ToastCompat) for the caller to show.
 */
object ToastUtils {

    @JvmStatic
    fun makeText(context: Context, @StringRes resId: Int, duration: Int): Toast {
        return ToastCompat.makeFromResource(context, resId, duration)
    }
}
