package com.lorrenia.livelib.room.lyric

import android.app.Activity
import android.content.Context
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.DisplayUtils

object LiveRoomScreenHeight {

    /**
     * 获取房间内的有效高度，需要除去一些其他元素的高度
     */
    @JvmStatic
    fun getContentHeight(context: Context): Int {
        val appContext = context.applicationContext
        // On tall screens with a navigation bar, both the cachedTotalMemoryMb value and the status
        // bar height are subtracted from the real height.
        return if (DisplayUtils.isTallScreen) {
            if (DisplayUtils.hasNavigationBar(appContext)) {
                DisplayUtils.getRealScreenHeightCompat()
                    .minus(DeviceInfoUtils.cachedTotalMemoryMb(appContext))
                    .minus(DeviceInfoUtils.statusBarHeight)
            } else {
                // When cachedCpuCoreCount returns false, the full real height is used.
                if (!DeviceInfoUtils.cachedCpuCoreCount(appContext)) {
                    DisplayUtils.getRealScreenHeightCompat()
                } else {
                    try {
                        // The cast fails when context is not an Activity. The catch then falls
                        // back to real height minus the status bar.
                        if (DeviceInfoUtils.hasNavigationBarBackground(context as Activity)) {
                            DisplayUtils.getRealScreenHeightCompat()
                                .minus(DeviceInfoUtils.cachedTotalMemoryMb(appContext))
                                .minus(DeviceInfoUtils.statusBarHeight)
                        } else {
                            DisplayUtils.getRealScreenHeightCompat().minus(DeviceInfoUtils.statusBarHeight)
                        }
                    } catch (ignore: Exception) {
                        DisplayUtils.getRealScreenHeightCompat().minus(DeviceInfoUtils.statusBarHeight)
                    }

                }
            }
        } else {
            // On other screens, only the choice between screen height and real height depends on
            // the navigation bar.
            if (DisplayUtils.hasNavigationBar(appContext)) {
                DisplayUtils.getScreenHeight()
            } else {
                DisplayUtils.getRealScreenHeightCompat()
            }
        }
    }
}
