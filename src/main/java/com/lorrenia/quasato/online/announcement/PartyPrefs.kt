/*
 * Holds party-room settings in one MMKV store named online_store, opened lazily on first access
 * and not tied to a user id. Each property is a PartyPrefDelegate bound to that store with its key
 * and default; isHideKtvSoloTab instead uses the LiveGuidePrefs delegate and so lives in the
 * current user's store.
 */
package com.lorrenia.quasato.online.announcement

import com.tencent.mmkv.MMKV
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.prefs.MmkvDelegate
import com.lorrenia.framework.utils.MMKVHelper

object PartyPrefs {

    private val mmkv by lazy {
        MMKVHelper.openWithMigration("online_store")
    }

    var rpTipsStore
            by PartyPrefDelegate("key_rp_tips", true)

    // 快捷送礼不再提示
    var isQuickSendGiftNotRemind by PartyPrefDelegate("is_quick_send_gift_not_remind", false)

    // 公告配置最后更新时间戳
    var announcementConfigLastUpdateTime by PartyPrefDelegate("announcement_config_last_update_time", 0L)

    var isNeedShowKtvMinimizeGuide by PartyPrefDelegate("show_ktv_minimize_guide", true)
    var isNeedShowLiveMinimizeGuide by PartyPrefDelegate("show_live_minimize_guide", true)

    var lastScreenCaptureShareContent by PartyPrefDelegate("last_screen_capture_share_content", "")

    var lastStreamerStartTipsIndex by PartyPrefDelegate("last_streamer_start_tips_index", -1)

    // 隐藏KTV Solo 房间的入口设置
    var isHideKtvSoloTab by LiveGuidePrefs.LiveGuidePrefDelegate("key_show_party_solo_entry", !AppConfig.isMainFlavor())

    var isNewPartyRank by PartyPrefDelegate("is_new_party_rank", true)
    var partyRankTabIndex by PartyPrefDelegate("party_rank_tab_index", 0)

    var partyStarRankConfig by PartyPrefDelegate("party_star_rank_config", "")

    class PartyPrefDelegate<T>(
        key: String,
        defValue: T
    ) : MmkvDelegate<T>(key, defValue) {
        override fun getMmkv(): MMKV? = PartyPrefs.mmkv
    }
}
