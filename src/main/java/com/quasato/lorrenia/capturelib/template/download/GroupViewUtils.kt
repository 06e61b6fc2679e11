/*
 * Holds device checks that decide whether template features are offered, plus the sizing of the
 * template ViewPager so neighbouring pages peek in at the sides.
 */
package com.quasato.lorrenia.capturelib.template.download

import android.os.Build
import androidx.viewpager.widget.ViewPager
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.device.YearClassUtils
import com.lorrenia.framework.utils.view.setHeight
import com.lorrenia.stvideosdk.core.STVideoSDKEngine

/**
 * Both conditions are required: Android 6.0 (API M) or later and a device year class of at least
 * 2014.
 */
fun isDeviceSupported(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && YearClassUtils.getYearClass(App.INSTANCE) >= 2014
}

fun isScreenWiderThan(supportVersion: String?): Boolean {
    // a missing or unparsable version is never reached
    val minScreenWidth =
        supportVersion?.toFloatOrNull() ?: Float.MAX_VALUE
    val deviceSupportBeautyLevel = STVideoSDKEngine.getInstance().defaultBeautyLevel
    // The comparison uses the SDK's default beauty level, not a screen width; for supportVersion
    // "2.5" the result is true only when that level is 2.5 or more.
    return deviceSupportBeautyLevel >= minScreenWidth
}

/**
 * For a 1080 px screen the page margin is 86.4 and each side padding is 129.6 + 86.4 = 216,
 * leaving 648 px of page width, which equals width * 0.6. The height is then 648 / 0.5625 = 1152,
 * a 9:16 portrait page. The height in pixels is returned so callers can size related views.
 */
fun ViewPager.groupViewpagerInit(): Int {
    val width = DeviceInfoUtils.getScreenWidth()
    val pageViewMarginRatio = 0.080000006f
    val marginRatio = 0.120000005f
    val pageViewMargin = width * pageViewMarginRatio
    val margin = width * marginRatio + pageViewMargin
    setPadding(margin.toInt(), 0, margin.toInt(), 0)
    pageMargin = pageViewMargin.toInt()
    val widthRatio = 0.6f
    val heightRatio = 0.5625f
    val widthViewpager = width * widthRatio
    val heightViewpager = widthViewpager / heightRatio
    setHeight(heightViewpager.toInt())   //设置宽高比
    Logger.warning("groupViewpagerInit---->pageViewMargin:${DensityUtils.pxToDp(pageViewMargin)}--->margin:${DensityUtils.pxToDp(margin)}--->widthDp:${DensityUtils.pxToDp(widthViewpager)}----->heightDp:${DensityUtils.pxToDp(heightViewpager)}")
    return heightViewpager.toInt()
}
