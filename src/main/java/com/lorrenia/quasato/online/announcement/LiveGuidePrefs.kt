/*
 * Keeps per-user live and KTV guide flags, animation-shield switches and red-dot timestamps in an
 * MMKV store opened for the current user. Every delegated property and the red-dot helpers read
 * the private mmkv getter, which compares the cached user id with UserPrefs on each access and
 * reopens the store when it differs, so values written under one account are not read under
 * another.
 */
package com.lorrenia.quasato.online.announcement

import android.content.SharedPreferences
import com.tencent.mmkv.MMKV
import com.lorrenia.framework.prefs.MmkvDelegate
import com.lorrenia.framework.utils.MMKVHelper
import com.lorrenia.quasato.user.UserPrefs

object LiveGuidePrefs {

    private var cachedStore: MMKV? = null
    private var cachedUserId: String? = UserPrefs.getCurrentUserId()

    // 当前用户变化时重新打开该用户对应的存储
    private val mmkv: MMKV?
        get() {
            // Checked once without the lock and again inside it, so the common path skips
            // synchronization; a switch from user 7 to user 9 makes both checks true and opens
            // pref_online_9.
            if (cachedUserId != UserPrefs.getCurrentUserId() || cachedStore == null) {
                synchronized(LiveGuidePrefs::class.java) {
                    if (cachedUserId != UserPrefs.getCurrentUserId() || cachedStore == null) {
                        cachedUserId = UserPrefs.getCurrentUserId()
                        cachedStore = MMKVHelper.openWithMigration("pref_online_$cachedUserId")
                    }
                }
            }
            return cachedStore
        }

    // 是否屏蔽KTV/Live进场动画
    var isShieldKtvEnterAnimation by LiveGuidePrefDelegate("is_shield_ktv_enter_anim", false)
    var isShieldKtvBigGiftAnimation by LiveGuidePrefDelegate("is_shield_ktv_big_gift_anim", false)
    var isShieldLiveEnterAnimation by LiveGuidePrefDelegate("is_shield_live_enter_anim", false)
    var isShieldLiveBigGiftAnimation by LiveGuidePrefDelegate("is_shield_live_big_gift_anim", false)

    // 是否展示过屏蔽Live入口
    var hasShowLiveShiedAnimEntry by LiveGuidePrefDelegate("has_show_live_shield_entry", false)

    var isLiveFloatEffectSoundEntranceOpen by LiveGuidePrefDelegate("is_live_float_effect_sound_entrance_open", true)

    var isNeedShowStageSetGuide by LiveGuidePrefDelegate("key_show_ktv_stage_set_guide", true)
    var isNeedShowMultiPlayerGuide by LiveGuidePrefDelegate("key_show_multi_player_guide", true)
    var isNeedShowManageEntranceGuide by LiveGuidePrefDelegate("key_show_manage_user_entrance_guide", true)
    var isNeedShowManageItemGuide by LiveGuidePrefDelegate("key_show_manage_user_item_guide", true)
    var isNeedShowApplySeatEntranceRed
            by LiveGuidePrefDelegate("is_need_show_apply_seat_entrance_red", true)

    class LiveGuidePrefDelegate<T>(
        key: String,
        defValue: T
    ) : MmkvDelegate<T>(key, defValue) {
        // Ties each property to the getter above, so every read resolves the current user's store.
        override fun getMmkv(): MMKV? = LiveGuidePrefs.mmkv
    }

    fun getStore(): MMKV? = mmkv

    fun putPartyControlCenterRedDotTime(type: String, time: Long): SharedPreferences.Editor? {
        // The type is appended to the key, so each type keeps its own timestamp; null is returned
        // when no store is open.
        return getStore()?.putLong("key_show_party_control_center_red_dot_time_$type", time)
    }

    fun getPartyControlCenterRedDotTime(type: String): Long {
        // Yields 0 both when no store is open and when the key was never written.
        return getStore()?.getLong("key_show_party_control_center_red_dot_time_$type", 0L) ?: 0L
    }
}
