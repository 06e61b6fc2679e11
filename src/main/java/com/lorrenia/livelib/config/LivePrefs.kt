/*
 * Holds live-feature settings in one MMKV store, "live_store", which is opened on first use. Typed
 * properties read and write that store through LivePref delegates, each with its own key and
 * default. Stream-type lists are kept there as JSON under a fixed key, and any string key can also
 * be read or written.
 */
package com.lorrenia.livelib.config

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import com.lorrenia.framework.prefs.MmkvDelegate
import com.lorrenia.framework.utils.JsonUtils
import com.lorrenia.framework.utils.MMKVHelper
import com.lorrenia.livelib.room.sdk.StreamTypeManager

object LivePrefs {
    /**
     * Lazy, so the store is opened only when a property or method first touches it.
     */
    private val storeLazy = lazy {
        MMKVHelper.openWithMigration("live_store")
    }

    private val store: MMKV
        get() = storeLazy.value

    var floatWindowPermissionRefuseCount: Int by LivePref("float_window_permission_refuse_count", 0)
    var floatWindowPermissionRefuseTime: Long by LivePref("float_window_permission_refuse_time", 0L)
    var isOpenGps: Boolean by LivePref("live_hall_open_gps", true)
    var isFirstOpenAdminList: Boolean by LivePref("is_first_enter_admin_list", true)
    var isExitLiveWithoutException: Boolean by LivePref("key_exit_live_without_exception", true)
    var isLiveCallGuideTip: Boolean by LivePref("live_call_guide_tip", true)
    var createLiveShareType: String by LivePref("create_live_share_type", "")
    var isAnchorTaskCompleteAutoShow: Boolean by LivePref("is_anchor_task_complete_autoshow", true)
    var isShowLivePkNewInviteGuide: Long by LivePref("is_show_live_pk_new_invite_guide", 0L)
    var isLyricShow: Boolean by LivePref("is_lyric_show", true)
    var isShowLiveRandomPkGuide: Long by LivePref("is_show_live_pk_random_guide", 0L)
    var alreadyShowHDGuideCount: Int by LivePref("already_show_hd_guide_count", 0)
    var lastShowHDGuideTime: Long by LivePref("last_show_hd_guide_time", 0L)
    var isAutoShowPkPunishProps: Boolean by LivePref("is_auto_show_pk_punish_props", true)
    var isStickerDragGuide: Boolean by LivePref("is_sticker_drag_guide", true)
    var isStickerEditGuide: Boolean by LivePref("is_sticker_edit_guide", true)
    var lastSummonContent: String by LivePref("last_summon_content", "")

    fun getCustomSupportStreamTypes(): List<String> {
        // A key never written (null) yields the full StreamTypeManager list, an empty string
        // yields an empty list, and anything else is parsed as a JSON string array.
        val json = store.getString("custom_support_stream_types", null) ?: return StreamTypeManager.allStreamTypes
        if (TextUtils.isEmpty(json)) return mutableListOf()
        return Gson().fromJson(json, object : TypeToken<List<String>>() {}.type)
    }

    fun getStringValue(key: String, defaultValue: String): String {
        // Falls back to an empty string if the store returns null, so callers never get null.
        return store.getString(key, defaultValue) ?: ""
    }

    fun putStringValue(key: String, value: String) {
        store.putString(key, value)
    }

    fun setCustomSupportStreamTypes(list: List<String>) {
        // Written with JsonUtils but read back with Gson in getCustomSupportStreamTypes, so both
        // must agree on the list format.
        store.putString("custom_support_stream_types", JsonUtils.toJson(list))
    }

    /**
     * Supplies this object's store to MmkvDelegate, so every property above is kept in live_store.
     */
    class LivePref<T>(key: String, defaultValue: T) : MmkvDelegate<T>(key, defaultValue) {
        override fun getMmkv(): MMKV {
            return store
        }
    }
}
