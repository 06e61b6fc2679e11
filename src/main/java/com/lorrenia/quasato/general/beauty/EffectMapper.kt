/*
 * Translates positions in a settings list into effect ids, then effect ids into uppercase display
 * names and icons. getEffectIdByIndex produces ids that the name and icon lookups accept. 30001 is
 * the "none" effect: it is the fallback of the index lookup, it shares its icon with unknown ids,
 * and hasEffect treats every id other than 30001 as an effect. isEffectEnabled returns false for
 * any id. No state is kept between calls.
 */
@file:JvmName("EffectMapper")

package com.lorrenia.quasato.general.beauty

import androidx.annotation.DrawableRes
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.general.R
import java.util.Locale

/**
 * 根据设置id来获取视频/音频选项
 * @param index 设置项的序号
 */
fun getEffectIdByIndex(index: Int): Int {
    // Only indexes 2 to 6 select an effect. 0, 1, negative or larger indexes return 30001. For
    // example, index 4 gives 30019, whose name is stringIdV1 and whose icon is drawableResIdM0.
    return when (index) {
        2 -> 40004
        3 -> 30021
        4 -> 30019
        5 -> 40003
        6 -> 40005
        else -> 30001
    }

}

/**
 * 根据effect id显示视频/音频的文字信息
 * @param id 特效id
 */
fun getEffectName(id: Int): String {
    // The uppercase call applies to the result of the whole when, so the empty fallback stays
    // empty. Casing follows the device's default locale, so the same resource may uppercase
    // differently across locales.
    return when (id) {
        30001 -> ResourceUtils.getString(R.string.sm_filter_none)
        30002 -> ResourceUtils.getString(R.string.stringIdO1)
        30006 -> ResourceUtils.getString(R.string.stringIdLowerJ2)
        30010 -> ResourceUtils.getString(R.string.stringIdZ1)
        30013 -> ResourceUtils.getString(R.string.stringIdP1)
        30014 -> ResourceUtils.getString(R.string.stringIdLowerM2)
        30019 -> ResourceUtils.getString(R.string.stringIdV1)
        30020 -> ResourceUtils.getString(R.string.stringIdLowerN2)
        30021 -> ResourceUtils.getString(R.string.stringIdLowerL2)
        30023 -> ResourceUtils.getString(R.string.stringIdLowerH2)
        30024 -> ResourceUtils.getString(R.string.stringIdLowerD2)
        30025 -> ResourceUtils.getString(R.string.stringIdLowerA2)
        30026 -> ResourceUtils.getString(R.string.stringIdU1)
        30027 -> ResourceUtils.getString(R.string.stringIdLowerQ2)
        30028 -> ResourceUtils.getString(R.string.stringIdN1)
        30029 -> ResourceUtils.getString(R.string.stringIdX1)
        30030 -> ResourceUtils.getString(R.string.stringIdY1)
        30031 -> ResourceUtils.getString(R.string.stringIdLowerB2)
        30032 -> ResourceUtils.getString(R.string.stringIdLowerC2)
        30033 -> ResourceUtils.getString(R.string.stringIdLowerE2)
        30034 -> ResourceUtils.getString(R.string.stringIdLowerG2)
        30035 -> ResourceUtils.getString(R.string.stringIdW1)
        30036 -> ResourceUtils.getString(R.string.stringIdR1)
        30037 -> ResourceUtils.getString(R.string.stringIdT1)
        30038 -> ResourceUtils.getString(R.string.stringIdLowerK2)
        30039 -> ResourceUtils.getString(R.string.stringIdLowerP2)
        30040 -> ResourceUtils.getString(R.string.stringIdLowerI2)
        // These three ids are the ones reachable from indexes 5, 2 and 6 of getEffectIdByIndex.
        // The 300xx ids other than 30001, 30019 and 30021 are only named here when callers pass
        // them directly.
        40003 -> ResourceUtils.getString(R.string.stringIdLowerO2)
        40004 -> ResourceUtils.getString(R.string.stringIdS1)
        40005 -> ResourceUtils.getString(R.string.stringIdQ1)
        else -> ""
    }.uppercase(Locale.getDefault())
}

/**
 * 根据effect id显示视频/音频的图标信息
 * @param id 特效id
 */
@DrawableRes
fun getEffectIconRes(id: Int): Int {
    // An unknown id gets the same drawable as 30001, so an effect missing from this table is shown
    // with the "none" icon while its name is blank.
    return when (id) {
        30001 -> R.drawable.drawableResIdH0

        30002 -> R.drawable.drawableResIdLowerP

        30006 -> R.drawable.drawableResIdLowerV

        30010 -> R.drawable.drawableResIdLowerR

        30013 -> R.drawable.drawableResIdJ0

        30014 -> R.drawable.drawableResIdLowerW

        30019 -> R.drawable.drawableResIdM0

        30020 -> R.drawable.drawableResIdP0

        30021 -> R.drawable.drawableResIdO0

        30023 -> R.drawable.drawableResIdLowerU

        30024 -> R.drawable.drawableResIdLowerT

        30025 -> R.drawable.drawableResIdLowerS

        30026 -> R.drawable.drawableResIdLowerQ

        30027 -> R.drawable.drawableResIdR0

        30028 -> R.drawable.drawableResIdI0

        30029 -> R.drawable.drawableResIdN0

        30030 -> R.drawable.drawableResIdLowerQ0

        30031 -> R.drawable.drawableResIdLowerR0

        30032 -> R.drawable.drawableResIdLowerS0

        30033 -> R.drawable.drawableResIdLowerT0

        30034 -> R.drawable.drawableResIdLowerU0

        30035 -> R.drawable.drawableResIdLowerP0

        30036 -> R.drawable.drawableResIdLowerN0

        30037 -> R.drawable.drawableResIdLowerO0

        30038 -> R.drawable.drawableResIdLowerW0

        30039 -> R.drawable.drawableResIdLowerX0

        30040 -> R.drawable.drawableResIdLowerV0

        40003 -> R.drawable.drawableResIdQ0

        40004 -> R.drawable.drawableResIdL0

        40005 -> R.drawable.drawableResIdK0

        else -> R.drawable.drawableResIdH0
    }
}

/**
 * 是否有 特效
 *
 * */
fun hasEffect(id: Int): Boolean = id != 30001

/**
 * 特效可否使用
 * */
fun isEffectEnabled(id: Int): Boolean = false
