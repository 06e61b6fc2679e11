/*
 * Reads the platform's navigation_bar_height dimension once and caches it for the process. Until a
 * resource id is found, each call tries the lookup again and returns 50 meanwhile.
 */
package com.lorrenia.framework.utils.keyboard

import android.content.Context
import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * 底部虚拟导航工具类
 */
object NavigationBarUtils {
    private var navBarMeasured = false
    private var navBarHeight = 50

    @JvmStatic
    fun getNavigationBarHeight(context: Context): Int {
        AppMethodBeat.i(65905)
        if (!navBarMeasured) {
            val identifier = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
            if (identifier > 0) {
                navBarHeight = context.resources.getDimensionPixelSize(identifier)
                navBarMeasured = true
                String.format("Get navigation bar height %d", navBarHeight)
            }
        }
        AppMethodBeat.o(65905)
        return navBarHeight
    }
}
