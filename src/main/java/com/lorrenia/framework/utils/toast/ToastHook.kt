/*
 * Uses reflection to replace the internal Handler of a Toast's mTN object, or of a
 * FragmentActivity's fragment host, with a SafeHandler. Exceptions during message dispatch are
 * then logged instead of crashing. Each hook reads a private field chain, wraps the existing
 * Handler and writes the wrapper back. It returns true on success, or false after logging any
 * Throwable, such as a field missing on some platform or library version. hookToastIfSupported
 * gates the Toast hook by SDK level.
 */
package com.lorrenia.framework.utils.toast

import android.os.Build
import android.os.Handler
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentHostCallback

/**
 * Toast安全hook
 */
object ToastHook {

    private val TAG: String = ToastHook::class.java.simpleName

    internal fun hookToast(toast: Toast?): Boolean {
        return try {
            //拿到mTN
            val mTN = Toast::class.java.getDeclaredField("mTN")
            mTN.isAccessible = true
            // A null toast makes get throw, which the catch turns into false.
            val toastTN = mTN.get(toast)
            //拿到mTN.mHandler
            val mHandler = toastTN.javaClass.getDeclaredField("mHandler")
            mHandler.isAccessible = true
            val handler = mHandler.get(toastTN) as Handler
            mHandler.set(toastTN, com.lorrenia.framework.utils.toast.SafeHandler(handler)) //hook handler
            true
        } catch (e: Throwable) {
            Log.e(TAG, "hook error", e)
            false
        }
    }

    fun hookFragmentActivity(activity: FragmentActivity): Boolean {
        return try {
            //拿到mFragments
            val mFragments = FragmentActivity::class.java.getDeclaredField("mFragments")
            mFragments.isAccessible = true
            val mFragmentsValue = mFragments.get(activity)
            //拿到FragmentHostCallback
            val mHost = mFragmentsValue.javaClass.getDeclaredField("mHost")
            mHost.isAccessible = true
            val mHostValue = mHost.get(mFragmentsValue)
            //拿到FragmentHostCallback.mHandler
            val mHandler = FragmentHostCallback::class.java.getDeclaredField("mHandler")
            mHandler.isAccessible = true
            val handler = mHandler.get(mHostValue) as Handler
            mHandler.set(mHostValue, SafeHandler(handler)) //hook handler
            true
        } catch (e: Throwable) {
            Log.e(TAG, "hook error", e)
            false
        }
    }

    fun hookToastIfSupported(toast: Toast): Boolean {
        val version = Build.VERSION.SDK_INT
        // Outside API 19 to 25, no reflection runs and false is returned.
        return version in 19..25 && hookToast(toast)
    }
}
