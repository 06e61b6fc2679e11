package com.lorrenia.framework.utils.toast2

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import com.lorrenia.framework.utils.toast.ToastHook

/**
 * Plain system toasts for Android 7.1, where a toast whose window token is already gone makes the
 * toast's own handler throw BadTokenException: the handler is wrapped so the exception is dropped
 * and the toast just does not appear.
 */
object ToastCompat {

    @JvmStatic
    fun makeFromResource(context: Context, @StringRes resId: Int, duration: Int): Toast {
        return makeFromText(context, context.resources.getText(resId), duration)
    }

    @JvmStatic
    fun makeFromText(context: Context, text: CharSequence?, duration: Int): Toast {
        return Toast.makeText(context, text ?: "", duration).also {
            ToastHook.hookToast(it)
        }
    }
}
