package com.lorrenia.framework.utils

import android.annotation.SuppressLint
import android.view.Gravity
import android.widget.Toast
import androidx.annotation.StringRes
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.toast.ToastHook
import com.lorrenia.framework.utils.toast2.CustomToast
import com.lorrenia.framework.utils.toast2.ToastCompat

/**
 * When isAndroid7_1() is true, every show function uses ToastCompat and shows it directly.
 * Otherwise it builds a CustomToast, hooks it, and shows it through showQuietly.
 */
@SuppressLint("RestrictedApi", "ShowToast", "all")
private fun shouldUseCustomToast(): Boolean {
  return DeviceInfoUtils.isAndroid7_1()
}

/**
 * Any exception from show() is dropped, so the toast simply does not appear.
 */
private fun showQuietly(toast: Toast) {
  try {
    // toast.show() 可能崩溃
    toast.show()
  } catch (e: Exception) {
  }
}


fun showShortRes(@StringRes resId: Int) {
  if (shouldUseCustomToast()) {
    ToastCompat.makeFromResource(App.INSTANCE, resId, Toast.LENGTH_SHORT).show()
  } else {
    val toast = CustomToast.FACTORY.makeFromResource(App.INSTANCE, resId, Toast.LENGTH_SHORT).apply {
      ToastHook.hookToastIfSupported(this)
    }
    showQuietly(toast)
  }
}

/**
 * A null text shows nothing.
 */
fun showShort(text: String?) {
  if (text != null) {
    if (shouldUseCustomToast()) {
      ToastCompat.makeFromText(App.INSTANCE, text, Toast.LENGTH_SHORT).show()
    } else {
      val toast = CustomToast.FACTORY.makeFromText(App.INSTANCE, text, Toast.LENGTH_SHORT).apply {
        ToastHook.hookToastIfSupported(this)
      }
      showQuietly(toast)
    }
  }
}

fun showShortCentered(text: String) {
  if (shouldUseCustomToast()) {
    ToastCompat.makeFromText(App.INSTANCE, text, Toast.LENGTH_SHORT).apply {
      setGravity(Gravity.CENTER, 0, 0)
    }.show()
  } else {
    val toast = CustomToast.FACTORY.makeFromText(App.INSTANCE, text, Toast.LENGTH_SHORT).apply {
      ToastHook.hookToastIfSupported(this)
      // Gravity is set after the hook, and both are applied before the toast is shown.
      setGravity(Gravity.CENTER, 0, 0)
    }
    showQuietly(toast)
  }
}

fun showLongRes(@StringRes resId: Int) {
  if (shouldUseCustomToast()) {
    ToastCompat.makeFromResource(App.INSTANCE, resId, Toast.LENGTH_LONG).show()
  } else {
    val toast = CustomToast.FACTORY.makeFromResource(App.INSTANCE, resId, Toast.LENGTH_LONG).apply {
      ToastHook.hookToastIfSupported(this)
    }
    showQuietly(toast)
  }
}

fun showLong(msg: String) {
  if (shouldUseCustomToast()) {
    ToastCompat.makeFromText(App.INSTANCE, msg, Toast.LENGTH_LONG).show()
  } else {
    val toast = CustomToast.FACTORY.makeFromText(App.INSTANCE, msg, Toast.LENGTH_LONG).apply {
      ToastHook.hookToastIfSupported(this)
    }
    showQuietly(toast)
  }
}
