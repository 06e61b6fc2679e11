package com.lorrenia.livelib.room.lyric

import android.app.Activity
import android.content.Context
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.keyboard.NavigationBarUtils

object LiveRoomScreenHeight {

    /**
     * 获取房间内的有效高度，需要除去一些其他元素的高度
     *
     * On tall screens the room is laid out on the real screen height, less the navigation bar when
     * one is shown and less the status bar. On other screens the usable screen height is used when
     * a navigation bar exists, and the real height otherwise.
     */
    @JvmStatic
    fun getContentHeight(context: Context): Int {
        val appContext = context.applicationContext
        val statusBar = DeviceInfoUtils.getStatusBarHeight()
        return if (DisplayUtils.isTallScreen()) {
            val navBarShown = DisplayUtils.hasNavigationBar(appContext) &&
                (context !is Activity || DeviceInfoUtils.hasNavigationBarBackground(context))
            if (navBarShown) {
                DisplayUtils.getRealScreenHeightCompat() - NavigationBarUtils.getNavigationBarHeight(appContext) - statusBar
            } else {
                DisplayUtils.getRealScreenHeightCompat() - statusBar
            }
        } else {
            if (DisplayUtils.hasNavigationBar(appContext)) {
                DisplayUtils.getScreenHeight()
            } else {
                DisplayUtils.getRealScreenHeightCompat()
            }
        }
    }
}
