/*
 * Callback receiving an activity event with an optional Bundle and extra arguments.
 */
package com.lorrenia.photoalbum.callback

import android.app.Activity
import android.os.Bundle

/**
 * Activity 事件回调，附带 Bundle 与可变参数
 */
interface ActivityCallback {

    fun onEvent(activity: Activity, param: Bundle?, vararg params: Any?)
}
