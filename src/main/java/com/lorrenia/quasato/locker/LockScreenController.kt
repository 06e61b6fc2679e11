/*
 * Contract for turning the lock screen on or off, starting its service and showing it when
 * conditions allow.
 */
package com.lorrenia.quasato.locker

import android.content.Context

interface LockScreenController {

    //开启锁屏服务
    fun startLockScreenService()

    //是否开启锁屏
    fun setLockerEnabled(enabled: Boolean)

    //锁屏开关是否打开
    fun isLockerEnabled(): Boolean

    //显示锁屏页面
    fun showLockerIfNeeded(context: Context)

}
