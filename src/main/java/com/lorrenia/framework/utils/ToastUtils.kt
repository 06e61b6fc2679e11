/*
 * Shows short and long toasts, from text or string resources, through the app context. Where
 * DeviceInfoUtils.isAndroid7_1 holds, toasts come from ToastCompat and are shown directly.
 * Elsewhere they come from CustomToast.FACTORY, pass through ToastHook.hookToastIfSupported and
 * are shown with exceptions swallowed. The one-line aliases at the end all delegate to showShort
 * or showShortRes.
 */
package com.lorrenia.framework.utils

import android.annotation.SuppressLint
import android.view.Gravity
import android.widget.Toast
import androidx.annotation.StringRes
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.toast.ToastHook
import com.lorrenia.framework.utils.toast2.CustomToast
import com.lorrenia.framework.utils.toast2.ToastCompat

object ToastUtils {

@SuppressLint("RestrictedApi", "ShowToast", "all")
private fun shouldUseCustomToast(): Boolean {
  // This version test alone decides which toast path every method takes.
  return DeviceInfoUtils.isAndroid7_1()
}

private fun showQuietly(toast: Toast) {
  // Any exception from show() is dropped, so the toast just does not appear.
  try {
    // toast.show() 可能崩溃
    toast.show()
  } catch (e: Exception) {
  }
}


@JvmStatic
fun showShortRes(@StringRes resId: Int) {
  if (shouldUseCustomToast()) {
    // The ToastCompat path calls show() outside the try/catch that the other path uses.
    ToastCompat.makeFromResource(App.INSTANCE, resId, Toast.LENGTH_SHORT).show()
  } else {
    val toast = CustomToast.FACTORY.makeFromResource(App.INSTANCE, resId, Toast.LENGTH_SHORT).apply {
      ToastHook.hookToastIfSupported(this)
    }
    showQuietly(toast)
  }
}

@JvmStatic
fun showShort(text: String?) {
  // A null text shows nothing, and every alias taking String? inherits this.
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

@JvmStatic
fun showShortCentered(text: String) {
  if (shouldUseCustomToast()) {
    ToastCompat.makeFromText(App.INSTANCE, text, Toast.LENGTH_SHORT).apply {
      // Centering uses zero offsets and is applied to the built toast before show().
      setGravity(Gravity.CENTER, 0, 0)
    }.show()
  } else {
    val toast = CustomToast.FACTORY.makeFromText(App.INSTANCE, text, Toast.LENGTH_SHORT).apply {
      ToastHook.hookToastIfSupported(this)
      // On this path gravity is set after the hook has been applied.
      setGravity(Gravity.CENTER, 0, 0)
    }
    showQuietly(toast)
  }
}

@JvmStatic
fun showLongRes(@StringRes resId: Int) {
  if (shouldUseCustomToast()) {
    ToastCompat.makeFromResource(App.INSTANCE, resId, Toast.LENGTH_LONG).show()
  } else {
    // Identical to showShortRes apart from LENGTH_LONG.
    val toast = CustomToast.FACTORY.makeFromResource(App.INSTANCE, resId, Toast.LENGTH_LONG).apply {
      ToastHook.hookToastIfSupported(this)
    }
    showQuietly(toast)
  }
}

@JvmStatic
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

// Other names that callers use for the same toasts.
@JvmStatic
fun showShort(@StringRes resId: Int) = showShortRes(resId)

/**
 * Callers of these aliases get the same null handling and duration as the method they forward to.
 */
@JvmStatic
fun show(text: String?) = showShort(text)

@JvmStatic
fun show(@StringRes resId: Int) = showShortRes(resId)

@JvmStatic
fun showToast(text: String?) = showShort(text)

@JvmStatic
fun showToast(@StringRes resId: Int) = showShortRes(resId)

@JvmStatic
fun showText(text: String?) = showShort(text)

@JvmStatic
fun showMessage(text: String?) = showShort(text)

@JvmStatic
fun showRes(@StringRes resId: Int) = showShortRes(resId)

@JvmStatic
fun showMessageRes(@StringRes resId: Int) = showShortRes(resId)

@JvmStatic
fun showError(@StringRes resId: Int) = showShortRes(resId)

@JvmStatic
fun toast(@StringRes resId: Int) = showShortRes(resId)
}

