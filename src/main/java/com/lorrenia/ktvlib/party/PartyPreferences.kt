/*
 * Keeps per-user party-room flags, counters and timestamps in an MMKV store named "party_store"
 * that is opened lazily. Most properties delegate through PrefItem, which binds MmkvDelegate to
 * that store. Two properties use UserPrefs.PrefProperty instead. The date-keyed invite counter
 * reads and writes the store directly. shouldShowFloatWindowPermissionTip combines the stored
 * refuse count and refuse time to decide whether the tip is shown.
 */
package com.lorrenia.ktvlib.party

import com.tencent.mmkv.MMKV
import com.lorrenia.framework.prefs.MmkvDelegate
import com.lorrenia.framework.utils.MMKVHelper
import com.lorrenia.quasato.user.UserPrefs

/**
 * 房间住的的各种状态使用MMKV存储
 */
object PartyPreferences {

    /**
     * By lazy, so openWithMigration is called only once, on the first read or write through a
     * PrefItem or the invite-count methods.
     */
    private val store: MMKV by lazy {
        MMKVHelper.openWithMigration("party_store")
    }

    /**
     * 守护引导
     */
    private const val guardianGuideKey = "key_show_party_guardian_guide"

    /**
     * 提示页滚动时间
     */
    private const val tipPageScrollKey = "key_tip_page_scroll"
    /**
     * 转盘引导使用到
     */
    private const val turntableGuideKey = "key_is_need_show_turntable_guide"

    /**
     * 自动邀请麦位弹窗 按日期记录的次数
     */
    private const val autoInviteSeatCountKey = "key_auto_invite_seat_count"

    // 守护引导
    var isNeedShowPartyGuardianGuide by UserPrefs.PrefProperty(guardianGuideKey, true)
    // 提示页滚动时间
    var tipPageScrollTime by UserPrefs.PrefProperty(tipPageScrollKey, 0L)

    // 悬浮窗权限
    var floatWindowPermissionRefuseCount by PrefItem("float_window_permission_refuse_count", 0)
    /**
     * Epoch milliseconds of the last refusal; 0 means never refused, which the tip check treats as
     * show.
     */
    var floatWindowPermissionRefuseTime by PrefItem("float_window_permission_refuse_time", 0L)

    // 悬浮窗权限提示: 拒绝少于 3 次且距上次拒绝超过一天
    fun shouldShowFloatWindowPermissionTip(): Boolean {
        // Three or more refusals hide the tip for good, however much time has passed.
        if (floatWindowPermissionRefuseCount >= 3) return false
        val currentTime = System.currentTimeMillis()
        val lastTime = floatWindowPermissionRefuseTime
        if (lastTime == 0L) return true
        val diff = currentTime - lastTime
        // The limit is 86,400,000 ms and fits in an Int. Refused at 10:00:00 and checked at
        // 10:00:01 the next day gives a diff of 86,401,000, so the result is true. A clock set
        // backwards gives a negative diff and false.
        return diff > 1000 * 60 * 60 * 24
    }

    // 挑战礼物引导完成时间
    var partyGiftChallengeTipTime by PrefItem("key_party_gift_challenge_tip_time", 0L)
    // 挑战礼物引导展示次数
    var partyGiftChallengeTipCount by PrefItem("key_party_gift_challenge_tip_count", 0)
    // 抽屉里面的挑战礼物的展示 new 显示
    var isShowDrawerGiftChallengeFlag by PrefItem("key_drawer_show_gift_challenge_flag", true)

    // 房间家族入口引导 是否点击过
    var isClickedJoinFamilyTips by PrefItem("key_is_clicked_join_family_tips", false)
    // 房间家族入口引导 上次一展示的时间
    var lastShowJoinFamilyTipsTime by PrefItem("key_last_show_join_family_tips_time", 0L)

    // 转盘引导使用到
    var isNeedShowTurntableGuide by PrefItem("key_is_need_show_turntable_guide", true)

    // 房间等级引导上次展示的时间
    var lastShowRoomLevelGuideTime by PrefItem("key_last_show_room_level_guide_time", 0L)

    // 是否接受了Youtube 免责协议
    var isAcceptYouTubeDisclaimer by PrefItem("key_is_accept_youtube_disclaimer", false)

    // 看视频的 NEW 标签的显示
    var isShowWatchVideoNewFlag by PrefItem("key_is_show_watch_video_new_flag", true)

    // 转盘参与确认是否勾选了不再提示
    var isTurntableConfirmedForever by PrefItem("key_is_turntable_confirmed_forever", false)

    // 多人房歌词区是否展开
    var isMultiVoiceLyricExpanded by PrefItem("key_is_multi_voice_lyric_expanded", true)

    // KTV 房间任务状态（1 = 进行中）与重试次数，房间内计时任务据此开启
    // 大厅各列表上次加载的时间（毫秒），用于判断是否需要重新刷新
    var lobbyLoadTime by PrefItem("key_lobby_load_time", 0L)
    /**
     * Each of these list load times has its own key and starts at 0, so the first comparison
     * against the current time always sees a large gap.
     */
    var lobbyLastLoadTime by PrefItem("key_lobby_last_load_time", 0L)
    var lastFriendsLoadTime by PrefItem("key_lobby_friends_load_time", 0L)
    var lastLoadTime by PrefItem("key_lobby_user_list_load_time", 0L)
    var lastRefreshTime by PrefItem("key_lobby_room_list_refresh_time", 0L)

    // 大厅新手引导
    var isShowKtvGuide by PrefItem("key_is_show_ktv_guide", true)

    /**
     * Both fields default to 0, so a fresh install reads as no task in progress and no retries.
     */
    var ktvTaskStatus by PrefItem("key_ktv_task_status", 0)
    var ktvTaskRetryCount by PrefItem("key_ktv_task_retry_count", 0)

    /**
     * 获取指定日期的自动邀请麦位次数
     */
    fun getAutoInviteSeatCount(date: String): Int {
        // Each date string gets its own key, so date "d1" maps to "key_auto_invite_seat_count_d1".
        // An unseen date reads 0, and nothing here removes old entries.
        return store.getInt("${autoInviteSeatCountKey}_${date}", 0)
    }

    /**
     * 设置指定日期的自动邀请麦位次数
     */
    fun setAutoInviteSeatCount(date: String, count: Int) {
        // This overwrites rather than increments; callers must read, add one and write the value
        // back themselves.
        store.putInt("${autoInviteSeatCountKey}_${date}", count).apply()
    }

    /**
     * Routes MmkvDelegate reads and writes to this object's store, so every PrefItem key shares
     * the "party_store" file. It is private, so only properties declared here use it.
     */
    private class PrefItem<T>(key: String, default: T) : MmkvDelegate<T>(key, default) {

        public override fun getMmkv(): MMKV {
            return store
        }
    }
}
