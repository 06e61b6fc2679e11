/*
 * Window extensions that add lock-screen and fullscreen window flags, or set decor-view system UI
 * flags to hide the status bar. The flag functions only add bits through addFlags and never clear
 * any, so calling several of them leaves the union of their flags set. For example,
 * setLockScreenWindowFlag followed by dismissKeyGuard ends with show-when-locked, fullscreen and
 * dismiss-keyguard all on.
 */
@file:JvmName("WindowExtKt")

package com.lorrenia.framework.utils.view

import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

/**
 * 允许 Activity 在锁屏状态下显示，锁屏拥有密码时需要输入密码才能进入主窗口
 */
@SuppressWarnings(value = ["deprecation"])
fun Window.setLockScreenWindowFlag() {
    addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
    addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
}

/**
 * 允许直接 dismiss 锁屏页面，输入密码才能进入主窗口
 */
@SuppressWarnings(value = ["deprecation"])
fun Window.setDismissKeyguardFlag() {
    addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
    addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
}

/**
 * 允许 Activity 在锁屏状态下显示，锁屏拥有密码时需要输入密码才能进入主窗口，会直接 dismiss 锁屏页面
 */
@SuppressWarnings(value = ["deprecation"])
fun Window.setLockScreenWindowWithDismissFlag() {
    addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
    addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
}

/**
 * 锁屏 dismiss 标志位
 */
@SuppressWarnings(value = ["deprecation"])
fun Window.dismissKeyGuard() {
    addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
}

/**
 * 隐藏状态栏
 */
fun Window.hideStatusBar() {
    // Assigning systemUiVisibility replaces every UI visibility flag set earlier on the decor view
    // instead of adding to them.
    this.decorView.systemUiVisibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                // IMMERSIVE is included only from KitKat on; older versions get just the other
                // three flags.
                View.SYSTEM_UI_FLAG_IMMERSIVE
    } else {
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
    }
}
