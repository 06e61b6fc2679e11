/*
 * Maps numeric beauty ids to their display names (string resources) and icons (drawable
 * resources): facelift ids are in the 10000s and beauty ids in the 20000s. Each function is a
 * plain lookup with no shared state. Ids that are not listed give an empty name and the fallback
 * icon drawableResIdH0 rather than failing.
 */
@file:JvmName("BeautyMapper")

package com.lorrenia.quasato.general.beauty

import androidx.annotation.DrawableRes
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.general.R

/**
 * Returns false for any id, because the parameter is never read.
 */
fun shouldShowBeauty(id: Int) = false

/**
 * 获取美型效果的名字
 */
fun getFaceliftName(id: Int): String {
    // The name and icon lookups list the same five facelift ids, so a new id must be added to both
    // functions or it shows a blank name.
    return when (id) {
        10001 ->
            ResourceUtils.getString(R.string.stringIdL0)
        10002 ->
            ResourceUtils.getString(R.string.stringIdJ0)
        10005 ->
            ResourceUtils.getString(R.string.stringIdI0)
        10009 ->
            ResourceUtils.getString(R.string.stringIdH0)
        10011 ->
            ResourceUtils.getString(R.string.stringIdK0)
        else -> ""
    }
}

/**
 * 获取美型效果的图标
 */
@DrawableRes
fun getFaceliftIconRes(id: Int): Int {
    // Unlisted ids get drawableResIdH0, the same drawable EffectMapper uses for the "none" effect
    // 30001.
    return when (id) {
        10001 ->
            R.drawable.drawableResIdE0
        10002 ->
            R.drawable.drawableResIdG0
        10005 ->
            R.drawable.drawableResIdF0
        10009 ->
            R.drawable.drawableResIdC0
        10011 ->
            R.drawable.drawableResIdD0
        else -> R.drawable.drawableResIdH0
    }
}

/**
 * 获取美颜效果的名字
 */
fun getBeautyName(id: Int): String {
    // 20001 resolves to the shared "none" filter string, and 20204 and 20300 resolve to the same
    // name string.
    return when (id) {
        20001 ->
            ResourceUtils.getString(R.string.sm_filter_none)
        20201 ->
            ResourceUtils.getString(R.string.stringIdD0)
        20202 ->
            ResourceUtils.getString(R.string.stringIdE0)
        20203 ->
            ResourceUtils.getString(R.string.stringIdF0)
        20204 ->
            ResourceUtils.getString(R.string.stringIdG0)
        20300 ->
            ResourceUtils.getString(R.string.stringIdG0)
        20301 ->
            ResourceUtils.getString(R.string.live_video_beauty_01)
        20302 ->
            ResourceUtils.getString(R.string.live_video_beauty_02)
        20303 ->
            ResourceUtils.getString(R.string.live_video_beauty_03)
        else -> ""
    }
}

/**
 * 获取美颜效果的图标
 */
@DrawableRes
fun getBeautyIconRes(id: Int): Int {
    // 20201 to 20204 reuse the four drawables of 20300 to 20303 in a different order. 20001 has no
    // case here and falls through to the default icon.
    return when (id) {
        20300 ->
            R.drawable.drawableResIdV0
        20301 ->
            R.drawable.drawableResIdT0
        20302 ->
            R.drawable.drawableResIdU0
        20303 ->
            R.drawable.drawableResIdS0

        20201 ->
            R.drawable.drawableResIdS0
        20202 ->
            R.drawable.drawableResIdT0
        20203 ->
            R.drawable.drawableResIdU0
        20204 ->
            R.drawable.drawableResIdV0
        else -> R.drawable.drawableResIdH0
    }
}

/**
 * 根据选择男女返回默认美颜
 */
fun getDefaultBeautyId(gender: Int): Int {
    // Gender 1 gives 20203. Any other value, such as 0, 2 or -1, gives 20001, which is the entry
    // named by sm_filter_none.
    return if (gender == 1) 20203 else 20001

}
