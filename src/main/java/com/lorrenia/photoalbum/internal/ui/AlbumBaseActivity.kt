/*
 * Base activity for album screens that adjusts the status bar as soon as it is created. onCreate
 * calls setTranslucentStatus right after the superclass call. setTranslucentStatus picks window
 * flags by isFullScreen, isHideNavigation and the API level. onWindowFocusChanged passes each
 * focus change on to AppMethodBeat.at.
 */
package com.lorrenia.photoalbum.internal.ui

import android.annotation.TargetApi
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.tencent.matrix.trace.core.AppMethodBeat

abstract class AlbumBaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before any subclass can call setContentView, which requestWindowFeature below
        // needs, provided the subclass calls super.onCreate first.
        super.onCreate(savedInstanceState)
        setTranslucentStatus()
    }

    @TargetApi(19)
    fun setTranslucentStatus() {
        if (isFullScreen()) {
            // Immersive flags need API 19, so older versions fall back to no title plus the
            // fullscreen window flag.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            } else if (isHideNavigation()) {
                window.decorView.systemUiVisibility = (
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE // layout 不变
                                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                // 隐藏navigation
                                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                // 点击屏幕后隐藏导航条
                                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                // 隐藏状态栏
                                or View.SYSTEM_UI_FLAG_FULLSCREEN
                                )
            } else {
                window.decorView.systemUiVisibility = (
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE // layout 不变
                                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                // 隐藏状态栏
                                or View.SYSTEM_UI_FLAG_FULLSCREEN
                                // 点击屏幕后隐藏状态栏
                                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                )
            }
            return
        }

        // Only API 19 gets the translucent status flag, and only API 21 and up get the transparent
        // color, so API 20 keeps its default status bar.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)// 状态栏透明
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag is cleared because statusBarColor has no effect while it is
            // set. Content then draws under a transparent bar, with dark status bar icons
            // requested through LIGHT_STATUS_BAR.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // 设置状态栏颜色
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    //是否全屏，全屏就隐藏状态栏
    private fun isFullScreen(): Boolean {
        return false
    }

    //是否隐藏底部导航，默认true
    private fun isHideNavigation() = true

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }
}
