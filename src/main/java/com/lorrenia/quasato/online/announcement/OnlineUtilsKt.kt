/*
 * Top-level helpers for formatting millisecond durations into localized strings, building a gift
 * playback model from prop info and two users, showing debug toasts, fetching the current user's
 * info from the user cache, and looking up gateway tip text by code. The duration formatters split
 * the input with TimeUnit, and each unit below the largest is reduced modulo its parent unit
 * before a resource string is chosen. The gateway lookup reads a response cached under a private
 * key and returns the caller's default when the tip is absent, empty or the read fails.
 */
@file:JvmName("OnlineUtilsKt")

package com.lorrenia.quasato.online.announcement

import android.os.Looper
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheManager
import com.lorrenia.live.model.GiftInfoModel
import com.lorrenia.live.model.GiftPlayModel
import com.lorrenia.live.model.GiftPropsInfo
import com.lorrenia.quasato.online.bean.GatewayResponseBean
import com.lorrenia.quasato.online.cache.UserInfoCache
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.onlinelib.R
import com.lorrenia.quasato.user.UserManager
import java.util.concurrent.TimeUnit

/**
 * ========================================
 *
 *
 * 工具类的辅助
 * ========================================
 */
private val CACHE_KEY = "gateway_info"

/**
 * Shows the largest nonzero unit paired with the next smaller one; for example, 90,061,000 ms is 1
 * day, 1 hour, 1 minute and 1 second, so it formats as day 1, hour 1, and minutes and seconds are
 * dropped.
 */
fun Long.formatDuration(): String {
    val days = TimeUnit.MILLISECONDS.toDays(this)
    val hours = TimeUnit.MILLISECONDS.toHours(this) % TimeUnit.DAYS.toHours(1)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(this) % TimeUnit.HOURS.toMinutes(1)
    val seconds = TimeUnit.MILLISECONDS.toSeconds(this) % TimeUnit.MINUTES.toSeconds(1)
    return when {
        days > 0L -> ResourceUtils.getString(R.string.time_day_hour, days, hours)
        hours > 0L -> ResourceUtils.getString(R.string.time_hour_min, hours, minutes)
        else -> ResourceUtils.getString(R.string.time_min_sec, minutes, seconds)
    }
}

/**
 * Shows only the single largest nonzero unit and picks the singular string when its count is
 * exactly 1; for example, 7,200,000 ms gives hours = 2 and the plural hours string, while 0 falls
 * through to seconds and also takes the plural string.
 */
fun Long.formatDurationPlural(): String {
    val days = TimeUnit.MILLISECONDS.toDays(this)
    val hours = TimeUnit.MILLISECONDS.toHours(this) % TimeUnit.DAYS.toHours(1)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(this) % TimeUnit.HOURS.toMinutes(1)
    val seconds = TimeUnit.MILLISECONDS.toSeconds(this) % TimeUnit.MINUTES.toSeconds(1)
    return when {
        days > 0L -> if (days == 1L) ResourceUtils.getString(R.string.time_day, days) else ResourceUtils.getString(R.string.time_days, days)
        hours > 0L -> if (hours == 1L) ResourceUtils.getString(R.string.time_hour, hours) else ResourceUtils.getString(R.string.time_hours, hours)
        minutes > 0L -> if (minutes == 1L) ResourceUtils.getString(R.string.time_minute, minutes) else ResourceUtils.getString(R.string.time_minutes, minutes)
        else -> if (seconds == 1L) ResourceUtils.getString(R.string.time_second, seconds) else ResourceUtils.getString(R.string.time_seconds, seconds)
    }
}

/**
 * 格式化时间
 */
fun Long.formatClock(): String {
    // Hours are not wrapped at 24, so 90,000,000 ms formats as 25 hours, 0 minutes, 0 seconds.
    val hours = TimeUnit.MILLISECONDS.toHours(this)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(this) % TimeUnit.HOURS.toMinutes(1)
    val seconds = TimeUnit.MILLISECONDS.toSeconds(this) % TimeUnit.MINUTES.toSeconds(1)
    return ResourceUtils.getString(R.string.time_hour_min_sec, hours, minutes, seconds)
}

/**
 * The prop's full icon fills both the icon and play image URLs, and its full bag fills both bag
 * fields; the count is fixed at 1 and both users are converted to user models.
 */
fun buildGiftPlayModel(propInfo: GiftPropsInfo, fromUser: UserInfo, toUser: UserInfo): GiftPlayModel {
    val giftPlayModel = GiftPlayModel()
    val giftInfoModel = GiftInfoModel().also { infoModel ->
        infoModel.iconUrl = propInfo.full_icon
        infoModel.playImageUrl = propInfo.full_icon
        infoModel.downloadUrl = propInfo.full_bag
        infoModel.img_bag = propInfo.full_bag
        infoModel.type = propInfo.props_type
        infoModel.propsFormat = propInfo.props_value_format
    }
    giftPlayModel.count = 1
    giftPlayModel.gift = giftInfoModel
    giftPlayModel.fromUser = fromUser.transformToUserModel()
    giftPlayModel.toUser = toUser.transformToUserModel()
    return giftPlayModel
}

fun logDebug(msg: String) {
    if (AppPreferences.isDebugLogEnabled) {
        // Toasts appear only on the main thread; calls from other threads are dropped even when
        // debug logging is on.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ToastUtils.showShort("debug:$msg")
        }
    }
}

fun getCurrentUserInfo(): UserInfo {
    val userManager = UserManager
    // A missing or non-numeric user id becomes 0 and a missing stage name becomes an empty string,
    // so the cache lookup always gets values.
    val userId = userManager.currentUserId?.toLongOrNull() ?: 0L
    val userName = userManager.stageName ?: ""
    // The !! throws if the cache returns null.
    return UserInfoCache.getInstance().getOrCreateUserInfo(userId, userName)!!
}

fun getGatewayTip(code: Int, defaultTips: String): String {
    try {
        // The numeric code is turned into a string key for the cached response's code list.
        val response = CacheManager.getInstance().get(CACHE_KEY, GatewayResponseBean::class.java) as GatewayResponseBean?
        val tips = response?.data?.codeList?.get(code.toString())?.asString
                ?: ""
        // An empty tip is treated like a missing one and yields the default; any exception is
        // printed and also falls back to the default.
        if (tips.isEmpty()) {
            return defaultTips
        }
        return tips
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return defaultTips
}
