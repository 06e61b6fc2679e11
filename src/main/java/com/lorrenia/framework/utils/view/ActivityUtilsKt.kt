/*
 * Extension helpers that tell whether an Activity or Context is still usable, unwrap
 * ContextWrapper chains down to an Activity, and compare an Activity with the top Activity tracked
 * by StateManager. isContextAlive builds on findActivity and isActivityAlive, and isActivityAlive
 * is the negation of isActivityFinishingOrDestroyed. Each body pairs AppMethodBeat.i and
 * AppMethodBeat.o with the same id, calling o before every return.
 */
@file:JvmName("ActivityUtilsKt")

package com.lorrenia.framework.utils.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.state.StateManager

/**
 * Activity 是否正常
 */
val Activity?.isActivityAlive: Boolean
    get() {
        AppMethodBeat.i(65314)
        // Because the inner check reports true for null, a null Activity is never alive.
        val isAlive = !isActivityFinishingOrDestroyed
        AppMethodBeat.o(65314)
        return isAlive
    }

/**
 * 这个 Activity 是否正在 finish 或者已经 destroy 了
 */
val Activity?.isActivityFinishingOrDestroyed: Boolean
    get() {
        AppMethodBeat.i(65319)
        if (this != null) {
            // apply hands back the Boolean unchanged and only records the exit before returning.
            return (isFinishing || isDestroyed).apply { AppMethodBeat.o(65319) }
        }
        AppMethodBeat.o(65319)
        // A null Activity reports true here.
        return true
    }

/**
 * 判断 Context 对应的 Activity 是否在正常情况下
 */
val Context?.isContextAlive: Boolean
    get() {
        AppMethodBeat.i(65323)
        if (this == null) {
            AppMethodBeat.o(65323)
            return false
        }
        val activity = findActivity()
        // A Context with no Activity behind it, such as the Application, counts as alive; only a
        // found Activity can be judged dead.
        val isAlive = if (activity != null) {
            activity.isActivityAlive
        } else {
            true
        }
        AppMethodBeat.o(65323)
        return isAlive
    }

/**
 * 从 Context 或者 base Context 查找 Activity
 */
tailrec fun Context.findActivity(): Activity? {
    AppMethodBeat.i(65326)
    // Peels one ContextWrapper layer per call through baseContext until an Activity or a
    // non-wrapper Context is reached; for example, a ContextThemeWrapper around an Activity yields
    // that Activity after one step.
    when (this) {
        is Activity -> {
            AppMethodBeat.o(65326)
            return this
        }
        is ContextWrapper -> {
            val result = baseContext.findActivity()
            AppMethodBeat.o(65326)
            return result
        }
        else -> {
            AppMethodBeat.o(65326)
            return null
        }
    }
}

/**
 * 判断当前的 Activity 是否在 App 的最前端。
 *
 * @return true 说明这个 Activity 在最前端。false 说明不在
 */
fun Activity.isActivityForeground(): Boolean {
    AppMethodBeat.i(65328)
    val stateManager = StateManager.getInstance()
    val currentActivity = stateManager.topActivity
    // False when StateManager has no top Activity or holds a different one.
    val isForeground = currentActivity == this
    AppMethodBeat.o(65328)
    return isForeground
}
