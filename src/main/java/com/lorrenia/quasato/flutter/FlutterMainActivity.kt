/*
 * Hosts Flutter pages in a FlutterBoost container activity and styles its system bars. onCreate
 * first makes sure FlutterBoost is initialized, because the base class attaches to it. For
 * translucent windows it also clears any fixed orientation before super.onCreate. Afterwards it
 * applies status-bar settings chosen by isFullScreen, isHideNavigation and the SDK level.
 */
package com.lorrenia.quasato.flutter

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.idlefish.flutterboost.containers.BoostFlutterActivity
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.DisplayUtils

@Suppress("DEPRECATION")
class FlutterMainActivity : BoostFlutterActivity() {

    override fun getContainerUrl(): String {
        AppMethodBeat.i(51530)
        val result = super.getContainerUrl()
        AppMethodBeat.o(51530)
        return result
    }

    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(51521)
        val app = application
        // onReady is null here because only initialization is needed, and a second call returns at
        // once.
        FlutterBoostInit.init(app, null)

        // Only translucent activities have their fixed orientation cleared, and this happens
        // before the base activity's onCreate.
        if (DisplayUtils.isActivityTranslucent(this)) {
            DisplayUtils.clearFixedOrientation(this)
        }
        super.onCreate(savedInstanceState)

        this.setTranslucentStatus()
        AppMethodBeat.o(51521)
    }

    /**
     * 自定义当前界面是否是全屏显示
     */
    protected val isFullScreen: Boolean
        get() = false

    /**
     * 自定义是否隐藏底部虚拟按键
     */
    protected val isHideNavigation: Boolean
        get() = false

    /**
     * 设置Activity状态栏透明/半透明，不需要改变布局顶部的设置
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    fun setTranslucentStatus() {
        AppMethodBeat.i(51526)
        // Both flags return false, so as written control always goes to the non-fullscreen branch.
        if (this.isFullScreen) {
            // Before KitKat, fullscreen means a window without a title and with the fullscreen
            // flag, since the system UI immersive flags are unavailable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN)
            } else {
                // Both variants use IMMERSIVE_STICKY, so the bars reappear briefly on a swipe and
                // then hide again; the first also lays out and hides the navigation bar.
                if (this.isHideNavigation) {
                    // 隐藏虚拟按键
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                } else {
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    // 全屏
                }
            }
        } else {
            // Only API 19 takes the translucent-status flag, because setting a status bar colour
            // needs Lollipop.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From Lollipop on, the translucent flag is cleared so that the window draws the
                // bar itself: content is laid out behind it, the bar is made fully transparent,
                // and LIGHT_STATUS_BAR asks for dark icons, which the platform honours from API
                // 23.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)

                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = Color.TRANSPARENT
                // On MIUI versions reported in this range, dark status-bar icons are also
                // requested through DeviceInfoUtils.
                if (DeviceInfoUtils.isMiuiV5ToV10()) {
                    DeviceInfoUtils.setMiuiStatusBarDarkMode(this, true)
                }
            }
        }
        AppMethodBeat.o(51526)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Focus changes go to AppMethodBeat after the base class has handled them.
        AppMethodBeat.at(this, hasFocus)
    }
}
