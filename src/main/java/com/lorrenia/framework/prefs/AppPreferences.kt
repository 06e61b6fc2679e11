/*
 * Exposes app-wide settings, flags, tokens, timestamps and counters as read-only Kotlin
 * properties, each stored under its own string key in one shared MMKV store. Every property is
 * delegated to a PropertyDelegate, which keeps the key and default in its MmkvDelegate base and
 * supplies the store by overriding getMmkv. The store is opened lazily in multi-process mode, so
 * MMKV must already be initialized when getMmkv first runs. Each Kotlin value type for a default
 * has its own delegate overload; nullable, set and array defaults build a PropertyDelegate
 * directly.
 */
package com.lorrenia.framework.prefs

import com.tencent.mmkv.MMKV

object AppPreferences {

    private var cachedIntList: List<Int>? = null

    /**
     * The store is created on the first access of this property, not when AppPreferences itself is
     * initialized. So constructing the many delegates below does not open it from this code.
     * Kotlin's default lazy mode is synchronized, so concurrent first reads from different threads
     * still get one shared instance.
     */
    private val mmkv: MMKV by lazy {
        // MULTI_PROCESS_MODE lets several processes of the app open the same default file and see
        // each other's writes. The null second argument passes no crypt key.
        MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null)
    }

    /**
     * The key string, not the property name, is the stored identity. Renaming the property is
     * harmless, but changing the key leaves earlier values stored under the old name, where no
     * property reads them. The overload is picked by the default's literal type; here false
     * selects the Boolean one.
     */
    val neverUsedRongChat by delegate("PREF_NEVER_USED_RONG_CHAT", false)
    /**
     * The L suffix matters: 0L selects the Long overload. A plain 0 would resolve to the Int
     * overload and change this property's type to Int.
     */
    val appVersionCode by delegate("app_version_code", 0L)
    val deviceId by delegate("SP_KEY_DEVICE_ID", "")
    /**
     * Key naming styles differ across properties (upper snake, lower snake, camelCase). Each
     * string is used exactly as written, so a new key must not repeat an existing one, or two
     * properties would share one stored value.
     */
    val gcmToken by delegate("sp_gcm_push_token", "")

    val hcmToken by delegate("sp_hcm_push_token", "")

    val lastAccountType by delegate("pref_last_account_type", "")

    val phoneFirstMccDevice by delegate("pref_phone_first_mcc_device", "")
    val miPushToken by delegate("sp_mi_push_token", "")

    val miSendToken by delegate("sp_mi_push_send", false)
    /**
     * An explicit property type must be a supertype of the delegate's type argument. Declaring Int
     * here while passing 0L would fail to compile rather than convert.
     */
    val lastCloseTime: Long by delegate("last_close_time", 0L)
    val installReferrer by delegate("install_referrer", "")

    val mediaSource by delegate("spKeyMediaSource", "")

    val installReferrerIsFirstTake: Boolean by delegate("install_referrer_is_first_take", true)

    val debugCountryCode by delegate("SP_KEY_DEBUG_COUNTRY_CODE", "")
    val debugVersionName by delegate("SP_KEY_DEBUG_VERSION_NAME", "")

    /**
     * A time kept as Long with default 0L, the same pattern as the other timestamps in this
     * object.
     */
    val idleRtcToKaxTime: Long by delegate("spKeyIdleRtcToKaxTime", 0L)
    val enableAmsToast: Boolean by delegate("spKeyEnableAmsToast", false)

    val cachedDeeplink by delegate("sp_cached_deeplink", "")

    val latestUserId by delegate("pref_latest_user_id", "")
    val latestUserAvatar by delegate("pref_latest_user_avatar", "")
    val latestUsername by delegate("pref_latest_username", "")
    val latestAccountType by delegate("pref_latest_account_type", "")
    val latestAccessToken by delegate("pref_latest_access_token", "")
    val createFamilyConfirmStr by delegate("pref_create_family_confirm_strs", "")
    val notifyCheckLastShowTime by delegate("notify_check_last_show_time", 0L)
    val latestOauthTokenSecret by delegate("pref_latest_oauth_token_secret", "")

    val logRemoteConfig by delegate("log_remote_config", "")

    val lastLocationUploadTime: Long by delegate("last_location_upload_time", 0L)

    val eventTrackDebug: Boolean by delegate("eventTrackDebug", false)

    val phoneRegisterSupport: Boolean by delegate("phoneRegisterSupport", true)

    val accountKitPhoneMessage by delegate("accountKitPhoneMessage", "")
    val buglyDebug by delegate("spKeyBuglyDebug", false)
    val matrixEnable by delegate("spKeyMatrixEnable", false)
    /**
     * 1000 is an Int literal, so this resolves to the Int overload and matrixEvilThreshold is
     * typed Int without an explicit declaration.
     */
    val matrixEvilThreshold by delegate("spMatrixEvilThreshold", 1000)
    val debugTrendFeedOpen by delegate("spDebugTrendOpen", false)
    /**
     * The default 0 is an Int literal, so the property is Int.
     */
    val debugTrendFeedImage by delegate("spDebugTrendImageId", 0)
    val debugPageToastOpen by delegate("spDebugPageToastOpen", false)
    val googlePurchaseDrop by delegate("spKeyBillingTest", false)

    val isClickFamilyTagNew: Boolean by delegate("key_is_click_family_tag_new", false)
    val hasClickFamilyJoinTypeNew: Boolean by delegate("key_has_click_family_join_type_new", true)
    val isSupportLineLogin: Boolean by delegate("isSupportLineLogin", true)
    val isSupportVkLogin: Boolean by delegate("isSupportVkLogin", true)
    val isSupportKakaoLogin: Boolean by delegate("isSupportKakaoLogin", true)
    val multiRoomKickEnable by delegate("multi_room_kick_enable", false)

    val avoidLowBitrateWarn by delegate("pref_avoid_low_bitrate_warn", false)
    val multiRoomSeatOptimizedEnable by delegate("multi_room_seat_optimized_enable", false)

    val leakCanary: Boolean by delegate("debug_leak_canary", false)

    val developmentEnable: Boolean by delegate("spKeyDevelopmentEnable", false)

    val contentLanguageCode by delegate("settings_content_language_code", "")
    val isSupportMultiple: Boolean by delegate("isSupportMultiple", false)

    val isFirstUseDeeplinkBoot by delegate("user_first_deeplink_boot", true)

    val ktvOptTest: Boolean by delegate("ktv_opt_test", false)

    val liveStreamTypeDebug: Boolean by delegate("live_stream_debug", false)
    val playerShowResolution: Boolean by delegate("player_show_resolution", false)

    /**
     * Counts here use Int defaults, while the paired time at the next property uses a 0L Long
     * default. The two overloads are therefore distinct even though both defaults are zero.
     */
    val noAvatarDotShowCounts: Int by delegate("no_avatar_dot_show_counts", 0)

    val noAvatarDotShowTime: Long by delegate("no_avatar_dot_show_time", 0L)

    val needShowNoAvatarDialog: Boolean by delegate("need_show_no_avatar_dialog", false)

    val isNeedShowPartySingButtonGuide: Boolean by delegate("is_need_show_party_sing_button_guide", true)

    val isNeedShowPartyBottomGuide: Boolean by delegate("is_need_show_party_bottom_guide", true)

    val isNeedShowPartySingQueueGuide: Boolean by delegate("is_need_show_party_sing_queue_guide", false)

    val isNeedShowSliderChangeRoomGuide: Boolean by delegate("is_need_show_slider_change_room_guide", true)

    val isNeedShowSliderChangeLiveRoomGuide: Boolean by delegate("is_need_show_slider_change_live_room_guide", true)

    val partyShareTipTime: Long by delegate("party_share_tip_time", 0L)

    /**
     * Show-tip counters are Int and their matching times Long, following the same split as the
     * no-avatar pair above.
     */
    val partyShareTipCount: Int by delegate("party_share_tip_count", 0)

    val partyGiftTipTime: Long by delegate("party_gift_tip_time", 0L)

    val partyGiftTipCount: Int by delegate("party_gift_tip_count", 0)
    val isNeedShowPartyHistoryGuide: Boolean by delegate("is_need_show_partyHistory_guide", true)

    val lockerSwitch: Boolean by delegate("locker_switch", false)
    val lockerSwitchByUser: Boolean by delegate("locker_switch_by_user", false)
    val lastShowLockScreenTime: Long by delegate("last_show_locker_notification_time", 0L)
    //bool
    val checkUpgradeForceable: Boolean by delegate("check_upgrade_forceable", false)
    val canShareToChat: Boolean by delegate("can_share_to_chat", false)
    val canUseChat: Boolean by delegate("can_use_chat", true)

    val collabRecommend by delegate("pref_collab_recommend", true)

    /**
     * The Int overload is chosen because 120 has no suffix.
     */
    val firstFewSentencesNum: Int by delegate("first_few_sentence_num", 120)

    val enableCosUpload: Boolean by delegate("enable_tencent_cos_upload", false)

    val liveKtvCommentConfigProfile by delegate("liveKtvCommentConfigProfile", "")

    val postEntryListJson by delegate("post_entry_list_json", "")
    /**
     * A negative Int default is still an ordinary Int literal and goes through the same overload
     * as zero.
     */
    val adContentType: Int by delegate("ad_content_type", -1)

    val oneLinkPreferContentLanguage by delegate("pref_one_link_prefer_content_language", "")

    val adShowGuide: Boolean by delegate("ad_show_guide", false)

    val floatWindowShowGuide: Boolean by delegate("float_window_show_guide", false)
    val isFromFaceBook: Boolean by delegate("is_from_facebook_register", false)

    val adShowSingGuide by delegate("ad_sing_guide", false)

    val adFirstStartMainTab by delegate("ad_first_start_main_tab", "")

    val adFirstStartMomentTabId by delegate("ad_first_start_moment_tab", "")

    val adContentId by delegate("ad_content_id", "")

    val adSongId by delegate("ad_song_id", "")

    val adNearbyRecommendUserId by delegate("ad_nearby_recommend_user_id", "")
    val channelExtra by delegate("channel_extra", "")
    val dfReferrer by delegate("spKeyDfReferrer", "")
    val hasReportDfReferrer by delegate("spKeyHasReportDfReferrer", false)
    /**
     * 是否加载过热门卡片
     */
    val hasLoadPopular by delegate("sp_key_has_load_popular", false)

    val hasInitNotificationChannel by delegate("sp_key_has_init_notification_channel", false)

    /**
     * 上次登录弹窗显示时间
     */
    val lastShowLoginDialogTime: Long by delegate("last_show_login_dialog_time", 0L)
    /**
     * Unlike the neighbouring Long timestamps, this one is declared String with an empty default.
     * Readers receive text and must convert it themselves.
     */
    val lastCloseLoginButtonTime: String by delegate("last_close_toplogin_button_time", "")

    val isOpenNotificationSetting: Boolean by delegate("is_open_notification_setting", false)

    /**
     * A null default fits none of the non-null delegate overloads, so the delegate is built
     * directly with an explicit Boolean? type argument. Without it the call could not infer T.
     */
    val hasSettedNotification: Boolean? by PropertyDelegate<Boolean?>("has_setted_notification", null)

    /**
     * Built the same way as the property above: an explicit nullable type argument with a null
     * default.
     */
    val hasCheckNotificationSettingItem: Boolean? by PropertyDelegate<Boolean?>("has_check_notification_setting_item", null)

    val contentActivityDisplayFullContent: Boolean by delegate("content_activity_display_full_content", true)
    val enablePreloadContentInFeed: Boolean by delegate("enable_preload_content_in_feed", true)

    val hadShownUserGuide: Boolean by delegate("hadShownUserGuide", false)
    val hasShowDailyTaskGuide by delegate("hasShowDailyTaskGuide", false)

    val lastShowDailyTaskTipTime by delegate("last_show_daily_task_tip_time", 0L)

    /**
     * 打开 APP 的记录时间
     */
    val appPromotionOpenTime: String by delegate("promotion_open_time", "")

    /**
     * Declared String, so the String overload is required; a Long default here would not compile
     * against this declaration.
     */
    val openPromotionDialogCache: String by delegate("promotion_open_cache", "")
    val openPromotionDialogLastShowTime: Long by delegate("promotion_open_dialog_last_time", 0L)
    /**
     * No delegate overload takes an IntArray, so PropertyDelegate is built directly and T is
     * inferred as IntArray from intArrayOf().
     */
    val openPromotionDialogTodayShowTimes by PropertyDelegate("promotion_open_dialog_times", intArrayOf())

    val liveScrollDialogLastShowTime by delegate("last_show_live_scroll_dialog_time", 0L)

    /**
     * 礼物 Tab 配置缓存
     */
    val giftTabConfigCache by delegate("gift_tab_config_cache", "")

    /**
     * Both this setting and needPreferCountrySet are Int rather than Boolean, so callers compare
     * numbers instead of testing a flag.
     */
    val needContentLanguageSet: Int by delegate("need_content_language_set", 0)
    val hasJump2NuxLanguageActivity: Boolean by delegate("has_jump_2_nux_language_activity", false)
    val needPreferCountrySet: Int by delegate("need_prefer_country_set", 0)

    val needShowChatEvidence: Boolean by delegate("need_show_chat_evidence", false)

    /**
     * 本地的 popular 卡片曝光时长
     */
    val popularShowLogDuration: Int by delegate("popular_show_log_duration", -1)

    val listenCoverDuration: Int by delegate("listen_cover_duration", -1)

    /**
     * 设置打开礼物动画预览
     */
    val enablePreviewGiftAnim: Boolean by delegate("enable_preview_gift_anim", false)
    val forceRecordMixConsole: Boolean by delegate("force_record_mix_console", false)

    val isOpenCorrectAudio: Boolean by delegate("open_correct_audio", true)

    /*** 是否开启后台播放的开关  ***/
    val playBackgroundClose: Boolean by delegate("pref_play_background_close", true)
    val billBoardCountry by delegate("bill_board_country", "")

    /**
     * 开启 firebase 动态链接的开关
     */
    val firebaseDynamicLink: Boolean by delegate("enable_firebase_dynamic_link", false)
    /**
     * 是否首次使用了 Firebase 链接
     */
    val firstFirebaseDynamicLink: Boolean by delegate("first_use_firebase_dynamic_link", false)
    val enableFirebaseDynamicLink: Boolean by delegate("disable_firebase_dynamic_link", true)

    val familyBuildCostCoins: Int by delegate("family_build_cost", 0)

    /**
     * Set defaults have no overload, so T is inferred as Set<String> from emptySet<String>(). The
     * explicit type argument on emptySet is needed for that inference to succeed.
     */
    val lastContentClick by PropertyDelegate("last_content_click", emptySet<String>())
    val lastClickPushId by delegate("last_click_push_id", "")

    /**
     * Built the same way as lastContentClick, with an independent Set<String> key.
     */
    val appsBlackList by PropertyDelegate("apps_black_list", emptySet<String>())
    /**
     * Stored under its own key, separate from the list above it; reading one never affects the
     * other.
     */
    val appsWhiteList by PropertyDelegate("apps_white_list", emptySet<String>())
    val isNeedShowPartyQuickSoloGuide: Boolean by delegate("is_need_show_party_quick_solo_guide", true)
    val isPayTestBox: Boolean by delegate("is_pay_test_box", false)
    val needShowMicrophoneChooseDialog: Boolean by delegate("need_show_microphone_choose_dialog", false)

    val isSupportSTMicrophone: Boolean by delegate("support_st_microphone_dialog", true)

    val hasShowMicrophoneChooseDialog: Boolean by delegate("has_show_microphone_choose_dialog", false)

    val hasShowTrimmerLrcTip: Boolean by delegate("has_show_trimmer_lrc_tip", false)

    val hasShowClipModeTrimmerLrcTip: Boolean by delegate("has_show_clipmode_trimmer_lrc_tip", false)

    /**
     * The Int overload returns PropertyDelegate<Int>, and the property is widened to Int? because
     * Int is a subtype of Int?. Callers see a nullable type even though the default is a non-null
     * 0.
     */
    val emailOldUser: Int? by delegate("email_old_user", 0)

    val isSupportPlayAdVipSong: Boolean by delegate("support_play_ad_vip_song", false)

    /**
     * Uses an explicit String? type argument with a null default, like the other nullable entries.
     * The three colour properties below instead use the non-null String overload and widen to
     * String?.
     */
    val mainTabIconUrl: String? by PropertyDelegate<String?>("main_tab_icon_url", null)
    /**
     * Defaults are text beginning with '#', kept as plain strings; nothing in this object parses
     * them.
     */
    val mainTabIconStart: String? by delegate("main_tab_icon_start", "#FF8C3B")
    val mainTabIconEnd: String? by delegate("main_tab_icon_end", "#FF3D00")
    val mainTabTexTColor: String? by delegate("main_tab_text_color", "#FFFFFF")

    /**
     * 上次拉取 props 列表的时间
     */
    val lastPropsLoadTime by delegate("lastPropsLoadTime", 0L)
    val familyTitleGuideLastShowTime by delegate("family_title_guide_time", 0L)

    val familyTitleGuideShowCount by delegate("family_title_guide_count", 0)

    val isShowfamilyReportGuide by delegate("is_show_family_report_guide", false)

    val enterNewContentPageTimes: Long by delegate("enter_content_pager_times", 0L)
    val needShowNewContentPageSwipeLeftGuide by delegate("content_pager_swipe_left_guide", true)
    val needShowNewContentPageSwipeRightGuide by delegate("content_pager_swipe_right_guide", true)
    val needShowNewContentPageDoubleClickGuide by delegate("content_pager_double_click_guide", true)

    val disableRecordRatio_9_16 by delegate("disable_record_ratio_9_16", true)

    val familyBackgroundPlayControl by delegate("family_background_play_control", false)

    val partyDefaultTab: Int by delegate("party_default_tab", 0)

    /**
     * The default is a quoted string, so this goes through the String overload and stays a String
     * even though its content is digits.
     */
    val liveDefaultTabId: String by delegate("liveDefaultTabId", "1000")

    val isFirstChoosedGroupTemplate: Boolean by delegate("is_first_choosed_group_template", false)
    val hasShowGroupTimeTip: Boolean by delegate("has_show_group_time_tip", false)
    val postCompleteCardType: Int by delegate("post_complete_card_type", 0)

    val familyHomeGuideLastShowTime by delegate("family_home_guide_last_show_time", 0L)

    val ktvLookRoundRedDotShowed by delegate("ktv_look_round_red_dot_showed", false)

    val liveKtvAudioMode: Boolean by delegate("liveKtvAudioMode", false)

    val lastLoadPushTime: Long by delegate("last_load_push_time", 0L)
    /**
     * Another direct nullable construction; delegate cannot be used here because its String
     * overload rejects a null default.
     */
    val keyStrategyNumberFunData: String? by PropertyDelegate<String?>("keyStrategyNumberFunData", null)
    val keyStrategyNumberShowStatus: Boolean by delegate("keyStrategyNumberShowStatus", false)
    val popupLoginDialogInterval: Int by delegate("popup_login_dialog_interval", 1)

    val popupLoginButtonInterval: Int by delegate("popup_login_button_interval", 1)

    val popupLoginDialogPlayTimes: Int by delegate("popup_login_dialog_play_times", 1)
    val popupLoginDialogPlayInterval: Int by delegate("popup_login_dialog_play_interval", 1)
    /**
     * A String default whose two parts are separated by a hyphen. Splitting and interpreting them
     * is left to whoever reads it.
     */
    val popupFollowDialogInterval: String by delegate("popup_follow_dialog_interval", "0-0")
    val anonyShowLoginSing: Int by delegate("anony_show_login_sing", 0)

    val popupLoginDialogPlayEnterTimes: Int by delegate("pop_login_dialog_play_enter_times", 0)

    /**
     * Resolves to the Long overload and is widened to Long?, the same way emailOldUser is widened
     * to Int?.
     */
    val lastShowLoginDialogPlayTime: Long? by delegate("last_show_login_dialog_play_time", 0L)
    val lastShowFollowDialogTime: Long by delegate("last_show_follow_dialog_time", 0L)
    val lastShowSearchDialogTime: Long by delegate("last_show_search_dialog_time", 0L)

    val isShowRecordPreviewScrollGuide: Boolean by delegate("is_show_record_preview_scroll_guide", false)
    val isShowRecordPreviewPublishGuide: Boolean by delegate("is_show_record_preview_publish_guide", false)
    val isShowRecordPreviewAdjustDelayGuide: Boolean by delegate("is_show_record_preview_adjust_delay_guide", false)

    val hasShowFullLoginGuideCount: Int by delegate("has_show_full_login_guide_count", 0)

    /**
     * 是否完整版替换半登陆
     */
    val isFullReplaceHalfLogin: Boolean by delegate("is_full_replace_half_login", true)

    /**
     * An Int with default 0, stored under a key whose wording differs from the property name.
     * Lookups use the key exactly as written.
     */
    val nightNoDisturbingTime: Int by delegate("night_wild_no_disrupting_time", 0)
    /**
     * 直播间消息push提醒
     */
    val closePushAlert: Boolean by delegate("close_live_room_push_alert", false)

    val isShowSocialDot: Boolean by delegate("is_show_social_dot", true)

    val lastClickSocialDotTime: Long by delegate("last_click_social_dot_time", 0L)

    /**
     * 禁用直播间录制
     */
    val disableLiveRecord: Boolean by delegate("disable_live_record", true)

    val fileDownloadLastTime: Long by delegate("resource_download_last_time", 0L)

    /**
     * 资源下载次数
     */
    val fileDownloadCount: Int by delegate("resource_download_counts", 0)

    val openChatGift: Boolean by delegate("openChatGift", false)
    val notifyPermissionDialogInterval: Int by delegate("notify_permission_dialog_interval", 0)

    val annoyDraftEnable: Boolean by delegate("annoy_draft_enable", false)
    val annoyDraftRecordNum: Int by delegate("annoy_draft_record_num", -1)

    val anonymousUserRecordingTip: Boolean by delegate("anonymous_user_recording_tip", false)
    val needShowAppPersonalInfoAlert by delegate("show_app_personal_info_alert", true)

    val hasAgreePrivacyTerms by delegate("hasAgreePrivacyTerms", false)

    val admobSwitch: Boolean by delegate("admob_switch", true)

    val openIntimacy: Boolean by delegate("openIntimacy", false)

    val isNewVerifyOpen: Boolean by delegate("is_new_verify_open", false)

    /**
     * This and lastCheckLocalServerTimestamp are separate Long keys, both defaulting to 0L. Each
     * is read independently, and this code does not keep them consistent with each other.
     */
    val localTimestampForCheck: Long by delegate("pref_local_timestamp_for_check", 0L)
    val lastCheckLocalServerTimestamp: Long by delegate("pref_last_check_local_server_timestamp", 0L)
    val loginInviteCodeDialogText: String by delegate("loginInviteCodeDialogText", "")
    val distortionPageClose: Boolean by delegate("distortionPageOpen", true)

    /**
     * It is declared inside the object so that every delegate, whichever overload created it,
     * reads from the same private mmkv. The four delegate overloads below only fix T for Boolean,
     * String, Long and Int literals. Any other type, or a nullable one, needs this constructor
     * called directly with T given or inferred.
     */
    class PropertyDelegate<T>(key: String, defaultValue: T) : MmkvDelegate<T>(key, defaultValue) {
        // Reading AppPreferences.mmkv here is what triggers the lazy creation on the first call.
        // The private property is reachable because the class is nested in the same object.
        override fun getMmkv(): MMKV = AppPreferences.mmkv
    }

    /**
     * 开关
     *
     * @param key String
     * @param defaultValue Boolean
     * @return PropertyDelegate<Boolean>
     */
    fun delegate(key: String, defaultValue: Boolean): PropertyDelegate<Boolean> =
        PropertyDelegate(key, defaultValue)

    /**
     * 文字
     *
     * @param key String
     * @param defaultValue String
     * @return PropertyDelegate<String>
     */
    fun delegate(key: String, defaultValue: String): PropertyDelegate<String> =
        PropertyDelegate(key, defaultValue)

    /**
     * 数字
     *
     * @param key String
     * @param defaultValue Long
     * @return PropertyDelegate<Long>
     */
    fun delegate(key: String, defaultValue: Long): PropertyDelegate<Long> =
        PropertyDelegate(key, defaultValue)

    /**
     * 数字
     *
     * @param key String
     * @param defaultValue Int
     * @return PropertyDelegate<Int>
     */
    fun delegate(key: String, defaultValue: Int): PropertyDelegate<Int> =
        PropertyDelegate(key, defaultValue)
}
