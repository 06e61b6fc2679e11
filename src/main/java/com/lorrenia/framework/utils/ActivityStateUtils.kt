/*
 * Tells callers whether an Activity or Context can still be used, and isAlive and isContextAlive
 * both reduce to the finishing-or-destroyed check below.
 */
package com.lorrenia.framework.utils

import android.app.Activity
import android.content.Context
import android.os.Build

class ActivityStateUtils {
  companion object activityState {
    @JvmStatic
    fun isAlive(activity: Activity?): Boolean {
      return !isFinishedOrDestroyed(activity)
    }

    @JvmStatic
    fun isFinishedOrDestroyed(activity: Activity?): Boolean {
      // A null activity counts as finished, and isDestroyed exists only from API 17, so older
      // devices check isFinishing alone.
      return activity?.let { act ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
          // 若 Activity 已被 finish() 或已被销毁，返回 true
          act.isFinishing || act.isDestroyed
        } else {
          act.isFinishing
        }
      } ?: true
    }

    @JvmStatic
    fun isContextAlive(context: Context?): Boolean {
      // Non-Activity contexts, such as the application context, always count as alive, while null
      // never does.
      return if (context != null) {
        (context !is Activity) || isAlive(context)
      } else {
        false
      }
    }
  }
}
