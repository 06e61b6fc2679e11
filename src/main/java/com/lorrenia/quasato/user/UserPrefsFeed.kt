@file:JvmName("UserPrefsFeed")

package com.lorrenia.quasato.user

import java.util.Locale

/*
 * Per-user preferences of the moment feed, sing library and detail pages (helper "feed"), kept in
 * the same MMKV store as the rest of UserPrefs. Names that callers use for the same setting share
 * one key.
 */

/** Tab id the moment tab opens on, as the server's tab config last gave it. */
var UserPrefs.trendDefaultId: Int by UserPrefs.PrefProperty("trend_default_id", 2)

/** Province code of the moment feed's area and the list of provinces it offers (JSON). */
var UserPrefs.trendProvinceCode: String by UserPrefs.PrefProperty("trend_province_code", "")
var UserPrefs.savedProvinceCode: String
    get() = trendProvinceCode
    set(value) {
        trendProvinceCode = value
    }
var UserPrefs.selectedProvinceCode: String
    get() = trendProvinceCode
    set(value) {
        trendProvinceCode = value
    }
var UserPrefs.trendInProvinceList: String by UserPrefs.PrefProperty("trend_in_province_list", "")
var UserPrefs.savedInProvinceList: String
    get() = trendInProvinceList
    set(value) {
        trendInProvinceList = value
    }
var UserPrefs.provinceListJson: String
    get() = trendInProvinceList
    set(value) {
        trendInProvinceList = value
    }
var UserPrefs.provinceJson: String
    get() = trendInProvinceList
    set(value) {
        trendInProvinceList = value
    }

/** Family shown in the moment feed's family tab, and whether that tab exists. */
var UserPrefs.trendFamilyId: String by UserPrefs.PrefProperty("trend_family_id", "")
var UserPrefs.savedFamilyId: String
    get() = trendFamilyId
    set(value) {
        trendFamilyId = value
    }
var UserPrefs.trendHasFamilyTab: Boolean by UserPrefs.PrefProperty("trend_has_family_tab", false)
var UserPrefs.hasFamily: Boolean by UserPrefs.PrefProperty("has_family", false)
var UserPrefs.familyCountry: String by UserPrefs.PrefProperty("family_country", "")
var UserPrefs.familyProvince: String by UserPrefs.PrefProperty("family_province", "")
var UserPrefs.areaCode: String by UserPrefs.PrefProperty("billboard_area_code", "")

/** Tips and guides: how often and when they were last shown. */
var UserPrefs.tipShowCount: Int by UserPrefs.PrefProperty("feed_tip_show_count", 0)
var UserPrefs.tipShowTime: Long by UserPrefs.PrefProperty("feed_tip_show_time", 0L)
var UserPrefs.shareGuideCount: Int by UserPrefs.PrefProperty("share_guide_count", 0)
var UserPrefs.lastShareGuideTime: Long by UserPrefs.PrefProperty("last_share_guide_time", 0L)
var UserPrefs.shareGuideCappedTime: Long by UserPrefs.PrefProperty("share_guide_capped_time", 0L)
var UserPrefs.guideShownTime: Long by UserPrefs.PrefProperty("feed_guide_shown_time", 0L)
var UserPrefs.guideShownCount: Int by UserPrefs.PrefProperty("feed_guide_shown_count", 0)
var UserPrefs.gpsGuideCloseCount: Int by UserPrefs.PrefProperty("gps_guide_close_count", 0)
var UserPrefs.gpsGuideCloseTime: Long by UserPrefs.PrefProperty("gps_guide_close_time", 0L)
var UserPrefs.giftTipsShown: Boolean by UserPrefs.PrefProperty("gift_tips_shown", false)
var UserPrefs.giftTipsClicked: Boolean by UserPrefs.PrefProperty("gift_tips_clicked", false)
var UserPrefs.exploreChecked: Boolean by UserPrefs.PrefProperty("explore_checked", false)
var UserPrefs.exhibitTipShown: Boolean by UserPrefs.PrefProperty("exhibit_tip_shown", false)

/** The detail page's swipe tip shows until it has been shown once. */
fun UserPrefs.needShowExhibitTip(): Boolean = !exhibitTipShown

/** Sing library: the floating post button and the playlist badges. */
var UserPrefs.showPost: Boolean by UserPrefs.PrefProperty("sing_show_post", false)
val UserPrefs.floatPostConfig: Boolean
    get() = showPost
var UserPrefs.showPlayListBadge: Boolean by UserPrefs.PrefProperty("show_play_list_badge", true)
fun UserPrefs.shouldShowPlayListBadge(): Boolean = showPlayListBadge
var UserPrefs.addPlayListDotShown: Boolean by UserPrefs.PrefProperty("add_play_list_dot_shown", false)
fun UserPrefs.isAddPlayListDotShown(): Boolean = addPlayListDotShown

/** Switches the server may turn off; on by default. */
var UserPrefs.recordingDownloadEnabled: Boolean by UserPrefs.PrefProperty("recording_download_enabled", true)
var UserPrefs.imageDownloadEnabled: Boolean by UserPrefs.PrefProperty("image_download_enabled", true)
var UserPrefs.friendLiveEnabled: Boolean by UserPrefs.PrefProperty("friend_live_enabled", true)
fun UserPrefs.isRecordingDownloadEnabled(): Boolean = recordingDownloadEnabled
fun UserPrefs.isImageDownloadEnabled(): Boolean = imageDownloadEnabled
fun UserPrefs.isFriendLiveEnabled(): Boolean = friendLiveEnabled

/** Whether the first "primary" (shown) call of a feed page skips its load; off by default. */
var UserPrefs.skipFirstPrimaryLoadValue: Boolean by UserPrefs.PrefProperty("skip_first_primary_load", false)
fun UserPrefs.skipFirstPrimaryLoad(): Boolean = skipFirstPrimaryLoadValue

/** The user's language code and the device's country, for region-dependent pages. */
val UserPrefs.userLangage: String
    get() = Locale.getDefault().language.uppercase(Locale.ROOT)
fun UserPrefs.defaultCountry(): String = Locale.getDefault().country
