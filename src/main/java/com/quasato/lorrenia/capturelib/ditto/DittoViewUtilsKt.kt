/*
 * Holds shared sizing helpers for the item pagers. initDittoViewPager narrows the pager with equal
 * side margins so the centred page is 178/360 of the screen width plus padding. It then takes its
 * height from getDittoHeight and overlaps neighbouring pages under a scaling transformer.
 */
package com.quasato.lorrenia.capturelib.ditto

import androidx.viewpager.widget.ViewPager
import com.quasato.lorrenia.capturelib.R
import com.twitter.sdk.android.core.models.Tweet
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.setLeftMargin
import com.lorrenia.framework.utils.view.setRightMargin
import com.lorrenia.quasato.general.view.loopviewpager.ScaleInTransformer

fun initDittoViewPager(pager: ViewPager) {
    // The page width is screen/360*178 plus twice dimen a, and the leftover width is split evenly.
    // For example, on a 1080 px screen with a zero dimen the page is 534 px and each margin is 273
    // px.
    val margin = (DeviceInfoUtils.getScreenWidth().toFloat() -
        (DeviceInfoUtils.getScreenWidth().toFloat() / 360 * 178 + 2 * ResourceUtils.getDimenPx(R.dimen.a)))  / 2
    pager.setLeftMargin(margin.toInt())
    pager.setRightMargin(margin.toInt())
    pager.layoutParams.height = getDittoHeight()
    // A negative page margin pulls neighbouring pages 1.5 dp over the current one.
    pager.pageMargin = -DensityUtils.dpToPx(1.5f)
    pager.setPageTransformer(false, ScaleInTransformer())
}

fun getDittoHeight(): Int {
    return 0
}

fun toTwitterModel(bean: DittoBean): Tweet? {
    return null
}
