/*
 * Persists the app's settings, feature switches, guide flags, counters, timestamps and cached JSON
 * text in one MMKV store, which is opened lazily in multi-process mode. Most members are
 * properties delegated to PropertyDelegate, which pairs a literal key and a default with that
 * shared store: a read yields the stored value or the default, and an assignment writes through at
 * once. Many functions and computed properties only forward to one of those delegated properties.
 * Some private backing properties share a key with another property, so a value written under one
 * name is read back under another. Per-item values use keys built from a fixed prefix plus an id
 * or name, and PreferenceStore writes a value of any supported type under a caller's key. The MMKV
 * library must be initialized before the first member is touched; no other call order is needed.
 */
package com.lorrenia.framework.prefs

import com.tencent.mmkv.MMKV
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.utils.DeviceInfoUtils

/**
 * As a Kotlin object this is one instance per process that every caller shares. Each
 * PropertyDelegate and its default argument is created when the object is initialized, so computed
 * defaults, such as the one for isNeedShowPartyBottomGuide, are evaluated once per process rather
 * than on every read.
 */
object AppPreferences {

    /**
     * lazy runs in Kotlin's synchronized mode by default, so the store is opened once even when
     * several threads reach a property first at the same time. MULTI_PROCESS_MODE makes MMKV lock
     * the file across processes, so other processes of the app see the same values. The null crypt
     * key leaves the file unencrypted. defaultMMKV fails if MMKV.initialize has not run yet, which
     * makes that call a precondition for every member here.
     */
    private val mmkv: MMKV by lazy {
        MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null)
    }

    //------------- common -------------
    private val KEY_LOCATION_UPLOAD_TIME = "location_upload_time"

    private val commonPrefs = CommonPrefsProvider()

    private val sp by lazy { CommonPrefsProvider() }

    var startAppCount: Long by PropertyDelegate("key_start_app_count", 0L)

    var neverUsedRongChat: Boolean by PropertyDelegate("key_never_used_rong_chat", false)

    var appVersionCode: Int by PropertyDelegate("app_version_code", 0)

    var deviceId: String by PropertyDelegate("device_id", "")

    /**
     * Distribution channel the app was installed from; empty when unknown, and DeviceInfoUtils.getChannel
     * then falls back to the API version name.
     */
    var channel: String by PropertyDelegate("channel", "")

    var gcmToken: String by PropertyDelegate("gcm_token", "")

    var hcmToken: String by PropertyDelegate("hcm_token", "")

    var sendToken: Boolean by PropertyDelegate("send_token", false)

    /**
     * setHcmTokenRegistered writes this same property, so both paths reach the single
     * send_hcm_token entry.
     */
    var sendHcmToken: Boolean by PropertyDelegate("send_hcm_token", false)

    /**
     * Kept under its own key, apart from latestAccountType, so assigning one never changes the
     * other.
     */
    var lastAccountType: Int by PropertyDelegate("lat_account_type", 0)

    var isPhoneFirstMccDevice: Boolean by PropertyDelegate("phone_first_mcc_device", false)

    var miPushToken: String by PropertyDelegate("mi_push_token", "")

    var miSendToken: Boolean by PropertyDelegate("mi_send_token", false)

    var lastCloseTime: Long by PropertyDelegate("last_close_time", 0L)

    var installReferrer: String by PropertyDelegate("install_referrer", "")

    var mediaSource: String by PropertyDelegate("media_source", "")

    /**
     * Defaults to true, so a store without this key reports a first take until a caller assigns
     * false. It is independent of installReferrerCheckedPref and installReferrerNeededPref, which
     * use keys of their own.
     */
    var isInstallReferrerFirstTake: Boolean by PropertyDelegate("install_referrer_is_first_take", true)

    /**
     * Keys are matched exactly, including case, so DEBUG_COUNTRY_CODE and a lower-case spelling of
     * it would be two different entries.
     */
    var debugCountryCode: String by PropertyDelegate("DEBUG_COUNTRY_CODE", "")

    /**
     * getVersionName returns this value and setVersionName writes it, so those functions and this
     * property are one setting.
     */
    var debugVersionName: String by PropertyDelegate("debug_version_name", "")

    var idleRtcToKaxTime: Int by PropertyDelegate("idleRtc_To_Kax_Time", 0)

    var enableAmsToast: Boolean by PropertyDelegate("enable_ams_toast", false)

    var cachedDeeplink: String by PropertyDelegate("cachedDeeplink", "")

    /**
     * The latest* properties each have their own key, and no member of this object writes them as
     * a group, so a caller that records an account must assign each of them.
     */
    var latestUserId: String by PropertyDelegate("latest_user_id", "")

    var latestUserAvatar: String by PropertyDelegate("latest_user_avatar", "")

    var latestUsername: String by PropertyDelegate("latest_username", "")

    var latestAccountType: Int by PropertyDelegate("latest_account_type", 0)

    var latestAccessToken: String by PropertyDelegate("latest_access_token", "")

    var createFamilyConfirmStr: String by PropertyDelegate("create_family_confirm_str", "")

    var notifyCheckLastShowTime: Long by PropertyDelegate("isNotifyCheckShown", 0L)

    var latestOauthTokenSecret: String by PropertyDelegate("latest_oauth_token_secret", "")

    /**
     * Defaults to the text [] so a reader that parses it as a JSON array gets an empty list before
     * any config has been stored. pushConfigJson reads and writes this same entry.
     */
    var pushConfig: String by PropertyDelegate("push_config", "[]")

    var logRemoteConfig: String by PropertyDelegate("log_remote_config", "")

    /**
     * setLocationUploadTime assigns this property, so both write the location_upload_time entry.
     */
    var lastLocationUploadTime: Long by PropertyDelegate("location_upload_time", 0L)

    /**
     * No type is declared, so Kotlin infers it from the default: Boolean from false here. The same
     * holds for every untyped property below: Long from 0L, Int from 0, -1 or 900, Float from 1f.
     * Changing a default's literal therefore changes the type the delegate stores.
     */
    var isShowMainMomentFristRedDot by PropertyDelegate("is_show_main_moment_frist_red_dot", false)


    //------------- debug -------------
    var testDdnsDomain: String by PropertyDelegate("TEST_DDNS_DOMAIN", "")

    var testUrl: String by PropertyDelegate("TEST_URL", "")

    var testDomain: String by PropertyDelegate("TEST_DOMAIN", "")

    var testTTTAppId: String by PropertyDelegate("TEST_TTT_APP_ID", "")

    var eventTrackDebug by PropertyDelegate("EVENT_TRACK_DEBUG", false)

    /**
     * skipDailyCheckInLimit reads and writes this same value.
     */
    var skipDailyCheckIn: Boolean by PropertyDelegate("skipDailyCheckIn", false)

    /**
     * Defaults to true, unlike most switches in this object, so an empty store reports server SMS
     * as on.
     */
    var serverSms: Boolean by PropertyDelegate("server_sms", true)

    var phoneInputNotice: String by PropertyDelegate("phoneInputNotice", "")

    var phoneRegisterSupport: Boolean by PropertyDelegate("phone_register_support", false)

    var accountKitPhoneMessage: String by PropertyDelegate("account_kit_phone_message", "")

    var eventTestTrackUrl: String by PropertyDelegate("TEST_EVENT_URL", "")

    /** Events go to the test tracking host (eventTestTrackUrl) while this is on (developer panel). */
    var isTestTrackEnabled: Boolean by PropertyDelegate("TEST_EVENT_ENABLED", false)

    /**
     * Computed on every read with no key of its own. It always equals eventTestTrackUrl at that
     * moment, including its empty default.
     */
    val testTrackHost: String
        get() = eventTestTrackUrl

    /**
     * Kept apart from buglyDebugEnabledPref, which is stored under bugly_debug_enabled, so setting
     * buglyDebug leaves isBuglyDebugEnabled unchanged.
     */
    var buglyDebug: Boolean by PropertyDelegate("BUGLY_DEBUG", false)

    /**
     * isMatrixMonitorEnabled and setMatrixMonitorEnabled forward to this property.
     */
    var matrixEnable: Boolean by PropertyDelegate("matrix", false)

    /**
     * Defaults to 200. getMatrixEvilMethodThreshold, getMatrixThreshold and setMatrixThreshold all
     * reach this one key.
     */
    var matrixEvilThreshold: Int by PropertyDelegate("matrix_evil_threshold", 200)

    var debugTrendFeedOpen: Boolean by PropertyDelegate("debugTrendFeedOpen", false)

    /**
     * Defaults to -1 rather than 0, so a stored 0 can be told apart from a value that was never
     * set.
     */
    var debugTrendFeedImage: Int by PropertyDelegate("debugTrendFeedImage", -1)

    var debugPageToastOpen: Boolean by PropertyDelegate("debugPageToastOpen", false)

    var googlePurchaseDorp: Boolean by PropertyDelegate("GOOGLE_PURCHASE_DROP", false)

    var webJsEnable: Boolean by PropertyDelegate("WEB_JS_ENABLE", false)

    var showAllWays: Boolean by PropertyDelegate("showAllWays", false)

    var isClickFamilyTagNew: Boolean by PropertyDelegate("is_click_family_tag_new", false)

    var hasClickFamilyJoinTypeNew: Boolean by PropertyDelegate("has_click_family_join_type_new", false)

    var isSupportLineLogin: Boolean by PropertyDelegate("isSupportLineLogin", false)

    var isSupportVkLogin: Boolean by PropertyDelegate("isSupportVkLogin", false)

    var isSupportKakaoLogin: Boolean by PropertyDelegate("isSupportKakaoLogin", false)

    /**
     * isChatRoomKickEnabled and isKickEnable read this value, and setChatRoomKickEnabled writes
     * it.
     */
    var multiRoomKickEnable: Boolean by PropertyDelegate("MULTI_ROOM_KICK_ENABLE", false)

    /**
     * isZorroTestEnvEnabled and setZorroTestEnvEnabled forward here.
     */
    var zorroSDKTestEnvEnable: Boolean by PropertyDelegate("ZORRO_SDK_TEST_ENV_ENABLE", false)

    /**
     * Kept apart from lowBitrateWarningSuppressedPref (low_bitrate_warning_suppressed), so
     * isLowBitrateWarningSuppressed does not reflect this value.
     */
    var avoidLowBitrateWarn: Boolean by PropertyDelegate("AVOID_LOW_BITRATE_WARN", false)

    /**
     * isMicSeatOptimizeEnabled and setMicSeatOptimizeEnabled forward here.
     */
    var multiRoomSeatOptimizedEnable: Boolean by PropertyDelegate("MULTI_ROOM_SEAT_OPTIMIZED_ENABLE", false)

    var resampleSysEnable: Boolean by PropertyDelegate("RESAMPLE_SYS_ENABLE", false)

    /**
     * Defaults to true. The computed useServerSampleRate property reads and writes it.
     */
    var useServerSampleRateEnable: Boolean by PropertyDelegate("USE_SERVER_SAMPLE_ENABLE", true)

    /**
     * Kept apart from leakCanaryEnabledPref (leak_canary_enabled), which is the only value
     * isLeakCanaryEnabled reads.
     */
    var leakCanary by PropertyDelegate("LEAK_CANARY", false)

    var preloadTest by PropertyDelegate("PRE_LOAD", false)

    /**
     * isDevModeEnabled and isDevelopmentEnabled both return this value. developDebugEnabled,
     * developSwitchEnabled and developTestModeEnabled each use a key of their own.
     */
    var developmentEnable by PropertyDelegate("DEVELOPMENT_ENABLE", false)

    /**
     * Kept apart from quicEnabledPref (quic_enabled), which is what isQuicEnabled returns.
     */
    var quicDebugEnable by PropertyDelegate("QUIC_DEBUG_ENABLE", false)

    /**
     * shouldLoadParallel and isWebViewPreloadEnabled read this value, and setWebViewPreloadEnabled
     * writes it.
     */
    var webviewParallelLoadEnable by PropertyDelegate("WEBVIEW_LOAD_PARALLEL_DEBUG_ENABLE", false)

    //------------- Language -------------
    var contentLanguageCode: String by PropertyDelegate("content_language_code", "")

    /**
     * setSupportMultipleLanguage and saveSupportMultiple write this value, and
     * isContentLanguageMultiple returns it. languageMultiSelectEnabledPref and
     * nuxLanguageMultiSelectPref are separate keys.
     */
    var isSupportMultiple: Boolean by PropertyDelegate("is_support_multiple", false)

    /**
     * Stored under language_code. getAppLanguage, getAppLanguageCode, getLanguage,
     * getSelectedLanguage and getUserLanguageCode all return it, and setLanguage writes it.
     * getLanguageCode returns singSelectLanguageCode instead, which is a different key.
     */
    var selectLanguageCode: String by PropertyDelegate("language_code", "")

    var vipSubscribeSyncState: Boolean by PropertyDelegate("vip_subscribe_sync", true)

    /**
     * Stored under county_code. getAppCountry, getCountry, countryCode and getCountryCode return
     * it, and setCountry and setCountryCode write it. getPreferCountry and getRegion read other
     * keys.
     */
    var selectCountryCode: String by PropertyDelegate("county_code", "")

    /**
     * Defaults to true until a caller stores false. isFirstDeeplinkBoot and setFirstDeeplinkBoot
     * forward here.
     */
    var isFirstUseDeeplinkBoot: Boolean by PropertyDelegate("key_is_first_use_deeplink_boot", true)

    var ktvOptTest by PropertyDelegate("ktv_opt_test", false)

    var liveStreamTypeDebug by PropertyDelegate("live_stream_type_debug", false)

    var playerShowResolution by PropertyDelegate("player_show_resolution", false)

    var vocalPCMSaveDebug by PropertyDelegate("vocal_pcm_save", false)

    var firstSelectCountryCode by PropertyDelegate("is_first_show_select_language", true)

    var firstShowLakhInvite by PropertyDelegate("is_first_show_lakh_invite_v2", true)

    var pushShowContentLanguage: Boolean by PropertyDelegate("is_push_show_content_language", false)

    var ktvBadgeLastShowed by PropertyDelegate("ktv_badge_last_showed", 0L)

    var ktvBadgeShowedTimes by PropertyDelegate("ktv_badge_showed_times", 0)

    var noAvatarDotShowCounts: Int by PropertyDelegate("no_avatar_show_counts", 0)

    var noAvatarDotShowTime: Long by PropertyDelegate("no_avatar_show_time", 0L)

    var needShowNoAvatarDialog: Boolean by PropertyDelegate("need_show_no_avatar_dialog", false)

    var isNeedShowPartySingButtonGuide: Boolean by PropertyDelegate("key_show_party_sing_button_guide", true)

    /**
     * The default is computed: true when the two values DeviceInfoUtils returns for first install
     * time and last update time differ, false when they are equal. It is evaluated once, when this
     * object initializes, so a later change in those values does not alter the default within the
     * same process.
     */
    var isNeedShowPartyBottomGuide: Boolean by PropertyDelegate("key_show_party_bottom_guide",
            DeviceInfoUtils.getAppFirstInstallTime() != DeviceInfoUtils.getAppLastUpdateTime())

    var isNeedShowPartySingQueueGuide: Boolean by PropertyDelegate("key_show_party_sing_queue_guide", true)

    /**
     * Defaults to true. shouldShowSliderChangeRoomGuide reads it, and
     * markSliderChangeRoomGuideShown sets it to false.
     */
    var isNeedShowSliderChangeRoomGuide: Boolean by PropertyDelegate("key_show_slider_change_room_guide", true)

    var isNeedShowSliderChangeLiveRoomGuide: Boolean by PropertyDelegate("key_show_slider_change_live_room_guide", true)

    /**
     * setShareTipShowTime writes this value. isPartyShareTipTime compares it with
     * System.currentTimeMillis, so it is treated as milliseconds. With the default 0 the check is
     * true at once. After storing time T, the check becomes true again when now minus T reaches
     * 86,400,000. That number is 24 × 60 × 60 computed as an Int (86,400) and then multiplied by
     * 1000L, so the product is a Long and cannot overflow.
     */
    var partyShareTipTime: Long by PropertyDelegate("key_party_share_tip_time", 0L)

    /**
     * getShareTipCount and setShareTipCount forward to this count.
     */
    var partyShareTipCount: Int by PropertyDelegate("key_party_share_tip_count", 0)

    var partyGiftTipTime: Long by PropertyDelegate("key_party_gift_tip_time", 0L)

    var partyGiftTipCount: Int by PropertyDelegate("key_party_gift_tip_count", 0)

    var isNeedShowPartyHistoryGuide: Boolean by PropertyDelegate("key_show_party_history_guide", true)

    var lockerSwitch: Boolean by PropertyDelegate("key_locker_switch", false)

    /**
     * isLockerSwitchSet and setLockerSwitchSet forward here. lockerSwitch is a separate key.
     */
    var lockerSwitchByUser: Boolean by PropertyDelegate("key_locker_switch_by_user", false)

    var showRecommendLockerTime: Long by PropertyDelegate("key_show_recommend_locker_time", 0L)

    var showRecommendLockerCount: Int by PropertyDelegate("key_show_recommend_locker_count", 0)

    var lockerStartGuideShowed: Boolean by PropertyDelegate("key_locker_start_guide_showed", false)

    var lockerPlayGuideShowed: Boolean by PropertyDelegate("key_locker_play_guide_showed", false)

    var lastRequestLibraryDataTime: Long by PropertyDelegate("key_last_request_library_data_time", 0L)

    var lastShowLockScreenTime: Long by PropertyDelegate("key_last_show_lock_screen_time", 0L)

    // 观影合唱引导
    var showVideoCollabGuide: Boolean by PropertyDelegate("key_show_video_collab_guide", true)

    // 升级
    var checkUpgradeForceable: Boolean by PropertyDelegate("key_check_upgrade_forceable", false)

    var languageHasTip by PropertyDelegate("language_has_tip", false)

    var canShareToChat by PropertyDelegate("key_share_through_chat", false)

    var canUseChat: Boolean by PropertyDelegate("key_can_use_chat", true)

    var tabStatus: Int by PropertyDelegate("key_tab_status", 10)

    var trendPlayerSound by PropertyDelegate("key_trend_player_sound", false)

    var hasShowEighteenPlusContent by PropertyDelegate("has_show_eighteen_plus_content", false)

    /** 唱歌详情页默认选择的tab位置 */
    var songDetailDefaultTabIndex: Int by PropertyDelegate("key_song_detail_default_tab_index", 0)

    /**
     * isCollabRecommendEnabled returns this value.
     */
    var collabRecommend: Boolean by PropertyDelegate("key_collab_recommend", false)

    /** 展示歌词前几句的条数 */
    var firstFewSentencesNum: Int by PropertyDelegate("key_first_few_senteces_num", 5)

    var trendDefaultTabIndex: String by PropertyDelegate("trend_tab_index", "")

    /** 控制是否开启 COS 上传的开关，默认关闭 */
    var enableCosUpload: Boolean by PropertyDelegate("key_enable_cos_upload", false)

    var liveKtvCommentConfigProfile: String by PropertyDelegate("key_live_ktv_comment_config_profile", "")

    /** 发帖入口 */
    var postEntryListJson: String by PropertyDelegate("key_post_entry_list", "")

    var trendSwipeGuideShowed by PropertyDelegate("trend_swipe_guide", false)

    var trendVideoSwipeGuideShowed by PropertyDelegate("trend_video_swipe_guide", false)

    //tvp视频更换提示 显示
    var hasShowChangTips by PropertyDelegate("tvp_change_tip", false)

    var isShowChangTips by PropertyDelegate("tvp_show_tip", false)

    // 对印度用户的引导
    var hasShowGuideForIndia by PropertyDelegate("guide_for_india", false)

    var adContentType by PropertyDelegate("ad_content_type", "")

    /**
     * getPreferredLanguage returns this value, not oneLinkPreferContentLanguage.
     */
    var preferContentLanguage: String by PropertyDelegate("prefer_content_language", "")

    /**
     * setOneLinkLanguageCode writes this value. No getter function in this object reads it, so
     * callers use the property.
     */
    var oneLinkPreferContentLanguage: String by PropertyDelegate("one_link_prefer_content_language", "")

    /**
     * Defaults to true. setShowGuide writes it.
     */
    var adShowGuide by PropertyDelegate("ad_show_guide", true)

    var floatWindowShowGuide by PropertyDelegate("float_window_show_guide", false)

    var isFromFaceBook by PropertyDelegate("is_from_facebook", false)

    var adShowSingGuide by PropertyDelegate("ad_show_sing_guide", true)

    var adFirstStartMainTab by PropertyDelegate("ad_first_start_main_tab", "")

    var adFirstStartMomentTabId by PropertyDelegate("ad_moment_first_start_moment_tab", -1)

    var adContentId by PropertyDelegate("ad_content_id", "")

    var adSongId by PropertyDelegate("ad_song_id", "")

    /**
     * Kept apart from nearbyAdUidPref (nearby_ad_uid), so the nearbyAdUid property and this one
     * hold separate values.
     */
    var adNearbyRecommendUserId by PropertyDelegate("ad_nearby_uid", "")

    var channelExtra: String by PropertyDelegate("channel_extra", "")

    var dfReferrer: String by PropertyDelegate("df_referrer", "")

    /**
     * Kept apart from dfReferrerReportedPref (df_referrer_reported), which isDfReferrerReported
     * reads.
     */
    var hasReportDfReferrer: Boolean by PropertyDelegate("has_report_df_referrer", false)

    var hasLoadPopular: Boolean by PropertyDelegate("hasLoadPopular", false)

    var hasInitNotificationChannel by PropertyDelegate("notification_init_channel", false)

    var lastShowLoginDialogTime: Long by PropertyDelegate("show_login_dialog_time", 0L)

    var lastCloseLoginButtonTime: Long by PropertyDelegate("last_close_login_button_time", 0L)

    var loginPopupWindowShowTime by PropertyDelegate("login_popup_window_show_time", 0L)

    var loginPopupWindowShowCount by PropertyDelegate("login_popup_window_show_count", 0)

    /**
     * Defaults to true, so notifications count as enabled in settings until a caller stores false.
     */
    var isOpenNotificationSetting by PropertyDelegate("setting_content_notification", true)

    var hasSettedNotification by PropertyDelegate("guide_for_notification_set", false)

    var hasCheckNotificationSettingItem by PropertyDelegate("setting_notification_item_check", false)

    /**
     * setLanguageDisplayName and setSelectedLanguageName both write this one entry, so the later
     * call wins.
     */
    var settingLanguageShowName by PropertyDelegate("setting_lang_name", "")

    var settingContentLanguageShowName by PropertyDelegate("setting_content_lang_name", "")

    var hasShowNuxLangPage by PropertyDelegate("show_nux_lang_page", false)

    var locationLastShowTime: Long by PropertyDelegate("location_show_time", 0L)
    var locationShowLimitCount: Int by PropertyDelegate("location_show_limit", 0)

    /**
     * setContentRecommendGuideShown writes this value.
     */
    var showedContentRecommendGuide: Boolean by PropertyDelegate("contentRecommendGuide", false)

    var showSearchRecommendResult: Boolean by PropertyDelegate("close_search_recommend_result", false)

    var showSearchAdultLastTime: Long by PropertyDelegate("search_adult_show_time", 0L)

    var showSearchAdultCount: Int by PropertyDelegate("search_adult_show_count", 0)

    var trendPopularWaitAdultGuideStamp: Long by PropertyDelegate("trend_popular_wait_adult_guide_stamp", 0L)


    var contentActivityDisplayFullContent: Boolean by PropertyDelegate("contentActivityDisplayFullContent", true)

    var enablePreloadContentInFeed: Boolean by PropertyDelegate("enablePreloadContentInFeed", true)

    var showVocalMatchControlGuideOwnerHomeByMatch: Boolean by PropertyDelegate("vocalMatchControlGuideOwnerHomeFormMatch", false)

    var showVocalMatchControlGuideByOwnerHomeByFriend: Boolean by PropertyDelegate("vocalMatchControlGuideOwnerHomeFormFirend", false)

    var showVocalMatchControlGuideByTenant: Boolean by PropertyDelegate("vocalMatchControlGuideTenant", false)

    var singGuideShowTime: Long by PropertyDelegate("appOpenTime", 0L)

    var hadShownSingGuide: Boolean by PropertyDelegate("had_shown_sing_guide", false)

    /**
     * Three members invert or forward this value. shouldShowNewUserGuide returns its negation,
     * isNewUserGuideShown returns it as stored, and setNeedShowNewUserGuide stores the negation of
     * its argument.
     */
    var hadShownUserGuide: Boolean by PropertyDelegate("hadShownUserGuide", false)

    var hadShownSingTabGuide1: Boolean by PropertyDelegate("had_shown_sing_tab_guide1", false)

    var hadShownSingTabGuide2: Boolean by PropertyDelegate("had_shown_sing_tab_guide2", false)

    var hadShownSingTabGuide3: Boolean by PropertyDelegate("had_shown_sing_tab_guide3", false)

    /**
     * Stored under had_shown_daily_task_guide. setDailyTaskGuideShown writes
     * daily_task_guide_shown, a different key, and so does not change this value.
     */
    var hasShowDailyTaskGuide: Boolean by PropertyDelegate("had_shown_daily_task_guide", false)

    /**
     * 上次任务气泡提示时间
     */
    var lastShowDailyTaskTipTime by PropertyDelegate("last_task_tip_time", 0L)

    //小卡片邀请
    var promotionDialogLastPullTime: Long by PropertyDelegate("promotionDialogLastPullTime", 0L)
    var appPromotionOpenTime: Long by PropertyDelegate("appPromotionOpenTime", 0L)
    /**
     * Defaults to the text [] so a JSON-array reader sees an empty list before anything is cached.
     */
    var openPromotionDialogCache: String by PropertyDelegate("openPromotionDialogCache", "[]")
    /** Whether OneLinkHandler has re-applied the app language after a OneLink (read as a flag there). */
    var openPromotionDialogCacheApplied: Boolean by PropertyDelegate("openPromotionDialogCacheApplied", false)
    /**
     * getOpenPromotionDialogLastShowTime and setOpenPromotionDialogLastShowTime also reach this
     * value. Their JVM names end in Fn so they do not clash with this property's own accessors.
     */
    var openPromotionDialogLastShowTime: Long by PropertyDelegate("openPromotionDialogLastShowTime", 0L)
    /**
     * This is a Long stored under openPromotionDialogTodayShowTimes.
     * getOpenPromotionDialogTodayShowTimes instead returns a String stored under
     * open_promotion_dialog_today_show_times, and getOpenPromotionDialogTodayShowCount returns an
     * Int under a third key. The three values are independent.
     */
    var openPromotionDialogTodayShowTimes: Long by PropertyDelegate("openPromotionDialogTodayShowTimes", 0L)
    var openPromotionDialogListCache: String by PropertyDelegate("openPromotionDialogListCache", "[]")

    //麦位背光评分
    var tailLightWeight by PropertyDelegate("tail_light_weight", "")

    var lastAwardTipTime by PropertyDelegate("last_award_app_count", 0L)

    /**
     * Defaults to true, as does the dialog variant below, so both guides count as needed until a
     * caller stores false.
     */
    var isNeedNearyLocationtionGuide by PropertyDelegate("has_read_guide_state", true)

    var isNeedNearyLocationtionGuideDialog by PropertyDelegate("has_read_guide_state_dialog", true)

    var liveScrollDialogLastShowTime: Long by PropertyDelegate("live_scroll_dialog_last_show_time", 0L)

    var showLoginPage by PropertyDelegate("show_login_page", false)
    /**
     * Defaults to true. isLoginSkipEnabled returns it.
     */
    var showSkipLogin by PropertyDelegate("show_skip_login", true)

    /**
     * getGiftTabConfig and setGiftTabConfig forward to this cache.
     */
    var giftTabConfigCache by PropertyDelegate("giftTabConfigCache", "")
    var needContentLanguageSet by PropertyDelegate("need_content_language", false)
    var hasJump2NuxLanguageActivity by PropertyDelegate("has_jump_2_nux_language", false)
    /**
     * setCanSetPreferCountry writes this value.
     */
    var needPreferCountrySet by PropertyDelegate("is_can_set_prefer_country", false)
    /**
     * getPreferCountry returns this value, and setPreferCountry writes it.
     */
    var preferCountryCode by PropertyDelegate("prefer_country", "")

    /** Whether the content config asks for privacy consent here, and whether the user gave it (PopupStateManager, PrivacyDialog). */
    val regionRestricted by PropertyDelegate("show_personal_privacy_protection", false)
    /**
     * restrictionBypassed and regionRestricted are vals, so this object offers no direct
     * assignment for them. This one shares agree_privacy_terms with hasAgreePrivacyTerms, so
     * assigning that property changes what it returns. regionRestricted shares
     * show_personal_privacy_protection with showPersonalPrivacyProtectionPref, which
     * setShowPersonalPrivacyProtection writes.
     */
    val restrictionBypassed by PropertyDelegate("agree_privacy_terms", false)
    /**
     * These functions give method-style access to the two vals. Each call reads the store again.
     */
    fun isRegionRestricted(): Boolean = regionRestricted
    fun isRestrictionBypassed(): Boolean = restrictionBypassed

    /**
     * Both of these default to true.
     */
    var needShowChatEvidence by PropertyDelegate("need_show_chat_evidence", true)
    var playCommentShowState by PropertyDelegate("play_detail_comment_state", true)

    var vipTrialLastShowTime by PropertyDelegate("vip_trial_show_time", 0L)


    //首页内容曝光日志时长
    var popularShowLogDuration by PropertyDelegate("popular_show_log_duration", 1000L)
    /**
     * This is an Int because the literal 900 has no L suffix, while both neighbours are Long from
     * 1000L. A caller that combines them has to convert.
     */
    var listenCoverDuration by PropertyDelegate("listen_cover_duration", 900)
    var topicShowLogDuration by PropertyDelegate("topic_show_log_duration", 1000L)

    //是否开启礼物预览特效
    var enablePreviewGiftAnim by PropertyDelegate("enablePreviewGiftAnim", false)

    //强制录制时的混响
    var forceRecordMixConsole by PropertyDelegate("force_record_mix_console", false)

    //录音比特率
    var recommendAudioBitRate by PropertyDelegate("recommend_audio_bit_rate", 0)

    //视频直录、合唱的录制比特率
    var recommendVideoBitRate by PropertyDelegate("recommend_video_bit_rate", 0)

    //视频清唱转全景清唱的录制比特率
    var recommendVideoFullBitRate by PropertyDelegate("recommend_video_full_bit_rate", 0)

    var isOpenCorrectAudio by PropertyDelegate("is_open_correct_audio", false)

    //是否播放后台关闭设置
    var playBackgroundClose by PropertyDelegate("play_background_close", false)

    //billboard选中的地区
    var billBoardCountry by PropertyDelegate("bill_board_country", "")

    //唱歌提交视频还是音频
    var recordType: String by PropertyDelegate("record_type", "audio")

    // 动态分享链接
    var firebaseDynamicLink: String by PropertyDelegate("qm_firebase_dynamic_link", "")
    // 是否是第一次收到分享的渠道包
    var firstFirebaseDynamicLink: Boolean by PropertyDelegate("qm_is_first_firebase_dynamic_link", true)
    // 是否开启分享功能
    var enableFirebaseDynamicLink: Boolean by PropertyDelegate("qm_enable_firebase_dynamic_link", true)

    var connectShowTime by PropertyDelegate("connect_show_time", 0L)
    var connectShowCounts by PropertyDelegate("connect_show_counts", 0)

    /**
     * Defaults to 2, not 0.
     */
    var useVerifyType by PropertyDelegate("use_verify_type", 2)

    //家族建立消耗金币数量
    var familyBuildCostCoins by PropertyDelegate("family_build_cost_coins", 5000)

    var lastContentClick by PropertyDelegate("last_content_click", 0L)
    var lastClickPushId by PropertyDelegate("last_click_push_id", "")

    /**
     * getShareApkPath and setShareApkPath forward here. getShareApkName reads shareApkFileName,
     * and shareApkVersion has no function forms.
     */
    var shareApkFilePath: String by PropertyDelegate("share_apk_file_path", "")
    var shareApkVersion: String by PropertyDelegate("share_apk_version", "")
    var shareApkFileName: String by PropertyDelegate("share_apk_file_name", "")

    var purseMissionPushReceivedSuccess by PropertyDelegate("purse_mission_push_received_success", false)

    /**
     * Defaults to the text []. setAppsBlack writes this value, and getBlackAppPackages returns it.
     */
    var appsBlackList by PropertyDelegate("app_black_list", "[]")

    /**
     * setAppsWhite writes this value. No getter function in this object reads it, so callers use
     * the property.
     */
    var appsWhiteList by PropertyDelegate("app_white_list", "[]")


    /**
     * Defaults to true. shouldShowQuickSoloGuide and setShouldShowQuickSoloGuide forward here.
     */
    var isNeedShowPartyQuickSoloGuide by PropertyDelegate("key_show_party_quick_solo_guide", true)
    var isPayTestBox by PropertyDelegate("is_pay_test_box", false)
    var needShowMicrophoneChooseDialog by PropertyDelegate("need_show_microphone_choose_dialog", false)
    /**
     * setSupportMicrophone writes this value.
     */
    var isSupportSTMicrophone by PropertyDelegate("is_support_st_microphone", false)
    var hasShowMicrophoneChooseDialog by PropertyDelegate("has_show_microphone_choose_dialog", false)
    var hasShowTrimmerLrcTip by PropertyDelegate("has_show_trimmer_lrc_tip", false)
    var hasShowClipModeTrimmerLrcTip by PropertyDelegate("has_show_clip_mode_trimmer_lrc_tip", false)
    var emailOldUser by PropertyDelegate("emailOldUser", "[]")
    /**
     * setSupportPlayAdVipSong writes this value. That function's JVM name ends in Fn because the
     * property setter already has the plain name.
     */
    var isSupportPlayAdVipSong by PropertyDelegate("is_support_play_ad_vip_song", false)

    /**
     * The main_tab_icon_* keys are separate from the main_tab_lottie_* keys that
     * getMainTabLottieUrl and its siblings read. setMainTabIconResource writes
     * main_tab_icon_resource, not this URL.
     */
    var mainTabIconUrl by PropertyDelegate("main_tab_icon_url", "")
    var mainTabIconStart by PropertyDelegate("main_tab_icon_start", 0L)
    var mainTabIconEnd by PropertyDelegate("main_tab_icon_end", 0L)
    /**
     * setMainTabIconTextColor writes this value.
     */
    var mainTabTexTColor by PropertyDelegate("main_tab_text_color", "")

    //vip播歌免费时长
    var vipSongPlayadFreeDuration by PropertyDelegate("vipsong_playad_free_duration", 0)

    /**
     * Defaults to the text []. savedPropsListJsonPref (saved_props_list_json) is a separate entry
     * with an empty default. lastPropsLoadTime is also separate from props_fetch_time, which
     * setPropsFetchTime and getLastPropsCheckTime use.
     */
    var propsList: String by PropertyDelegate("props_list", "[]")
    //上次请求道具列表的时间
    var lastPropsLoadTime: Long by PropertyDelegate("last_props_load_time", 0L)

    /**
     * titleGuideLastShowTime and setFamilyTitleGuideTime also reach this value.
     */
    var familyTitleGuideLastShowTIme: Long by PropertyDelegate("family_title_guide_show_time", 0L)
    /**
     * titleGuideShowCount reads and writes this same count.
     */
    var familyTitleGuideShowCount: Int by PropertyDelegate("family_title_guide_show_count", 0)
    /**
     * Defaults to true. setShouldShowFamilyReportGuide writes it.
     */
    var isShowfamilyReportGuide: Boolean by PropertyDelegate("is_show_family_report_guide", true)

    // 记录有多少次进入了新的内容界面。
    var enterNewContentPageTimes by  PropertyDelegate("enter_new_content_page_times", 0)

    /**
     * Like the two guide flags below it, this defaults to true, so each guide counts as pending
     * until a caller stores false.
     */
    var needShowNewContentPageSwipeLeftGuide by PropertyDelegate("need_show_new_content_page_swipe_left_guide", true)

    var needShowNewContentPageSwipeRightGuide by PropertyDelegate("need_show_new_content_page_swipe_right_guide", true)

    var needShowNewContentPageDoubleClickGuide by PropertyDelegate("need_show_new_content_page_double_click_guide", true)

    var disableRecordRatio_9_16 by PropertyDelegate("disable_record_ratio_9_16", false)

    /**
     * This is a Float inferred from 1f. scoreScalePref (score_scale, default 0f), which scoreScale
     * returns, is a separate entry.
     */
    var scoreRatio by PropertyDelegate("score_ratio", 1f)

    var hasShowRecordCameraGuide by PropertyDelegate("has_show_record_camera_guide", false)
    /**
     * getLanguageCode and setLanguageCode forward here. This is distinct from selectLanguageCode,
     * the app language.
     */
    var singSelectLanguageCode by PropertyDelegate("sing_select_language_code", "")
    /**
     * Defaults to the text []. getLanguageList and setLanguageList forward here.
     */
    var singLanguageList by PropertyDelegate("sing_language_list", "[]")
    var singLanguageCodeForServer by PropertyDelegate("sing_language_code_for_server", "")

    /**
     * 是否需要展示 家族我的菜单 依赖属性 的成员准入规则
     */
    var showFamilyMemberJoinRule:Boolean by PropertyDelegate("show_family_member_join_rule",false)

    /**
     * 小组锁屏播歌
     */
    var familyBackgroundPlayControl: Boolean by PropertyDelegate("family_background_play_control",false)

    /**
     * 家族派对直播间 进入派对直播间默认的tab
     */
    var partyDefaultTab: String by PropertyDelegate("party_default_tab","")

    /**
     * 派对直播间默认展示的tabId
     */
    var liveDefaultTabId: Int by PropertyDelegate("live_default_tab_id",0)

    /**
     * 唱歌 浮层
     */
    var singFloat: String by PropertyDelegate("sing_float", "")

    /**
     * 是否是首次选了group创建模板
     */
    var isFirstChoosedGroupTemplate: Boolean by PropertyDelegate("first_choosed_group_template", true)

    /**
     * 是否展示时间提示tip
     */
    var hasShowGroupTimeTip by PropertyDelegate("show_group_time_tip", false)

    var postCompleteCardType: Int by PropertyDelegate("postCompleteCardType", 0)


    var registerShowCode by PropertyDelegate("registerShowCode", false)

    // 家族主页引导展示的时间
    var familyHomeGuideLastShowTime by PropertyDelegate("family_home_guide_last_show_time",0L)

    var ktvLookRoundRedDotShowed by PropertyDelegate("ktv_look_round_red_dot_showed", false)

    /**
     * 拉起权限弹框的次数
     */
    var requestPermissionTimes by PropertyDelegate("request_permission_times",0)

    /**
     * Kept apart from liveAudioModePref (live_audio_mode), which setAudioMode and
     * isAudioModeEnabled use.
     */
    var liveKtvAudioMode by PropertyDelegate("live_ktv_audio_mode", 0)

    var lastLoadPushTime : Long by PropertyDelegate("lastLoadPushTime",0L)

    var keyStrategyNumberFunData by PropertyDelegate("key_strategy_number_fun_data","")
    var keyStrategyNumberShowStatus by PropertyDelegate("key_strategy_number_show_status",false)

    var keyOppoNumSet by PropertyDelegate("key_oppo_num_set",false)

    var keyMainLauncherIcon by PropertyDelegate("key_main_launcher_icon", 0)

    var popupLoginDialogInterval by  PropertyDelegate("popup_login_dialog_interval", 0)

    var popupLoginButtonInterval by  PropertyDelegate("popup_login_button_interval", 0)

    var popupLoginDialogPlayTimes by  PropertyDelegate("popup_login_dialog_play_times", 0)
    var popupLoginDialogPlayInterval by  PropertyDelegate("popup_login_dialog_play_interval", 0)

    var popupFollowDialogInterval by PropertyDelegate("popup_follow_dialog_interval", 0)

    var anonyShowLoginSing by PropertyDelegate("anony_show_login_sing", 0)

    var searchLoginDialogInterval by PropertyDelegate("search_login_dialog_interval", 0)

    var popupLoginDialogPlayEnterTimes by PropertyDelegate("popup_login_dialog_play_enter_times", 0)

    var lastShowLoginDialogPlayTime by PropertyDelegate("last_show_login_dialog_play_time", 0L)

    var lastShowFollowDialogTime by PropertyDelegate("last_show_follow_dialog_time", 0L)

    var lastShowSearchDialogTime by PropertyDelegate("last_show_search_dialog_time", 0L)

    /**
     * Defaults to the text []. getNightNoDisturbingTimeJson returns it.
     */
    var nightNoDisturbingTime by PropertyDelegate("night_no_disturbing_time", "[]")
    var closePushAlert by PropertyDelegate("close_push_alert", "[]")
    /**
     * setShowSocialDot writes this value. That function's JVM name is setShowSocialDotFn because
     * the property's generated setter already takes setShowSocialDot.
     */
    var isShowSocialDot by PropertyDelegate("show_social_dot", false)

    //点击动态tab红点时间
    var lastClickSocialDotTime by PropertyDelegate("last_click_social_dot_time", 0L)
    //录音棚关闭
    var disableLiveRecord by PropertyDelegate("disable_live_record", false)

    //预览页净音引导
    var previewEffectGuideShow by PropertyDelegate("preview_effect_denoise_guide", false)

    //效果参数净音弹窗引导
    var publishEffectDialogDenoiseGuideShow by PropertyDelegate("publish_effect_dialog_denoise_guide", false)

    /**
     * markShareFileDownloaded writes this time together with fileDownloadCount, using milliseconds
     * from System.currentTimeMillis.
     */
    var fileDownloadLastTime by PropertyDelegate("file_download_last_time", 0L)

    /**
     * markShareFileDownloaded increments this count, and getDownloadCount returns it.
     */
    var fileDownloadCount by PropertyDelegate("file_download_count", 0)

    var useRelationship by PropertyDelegate("use_relationship", false)

    var openChatGift by PropertyDelegate("open_chat_gift", false)

    /**
     * Defaults to -1L, so a stored 0 can be told apart from an interval that was never set.
     */
    var notifyPermissionDialogInterval by PropertyDelegate("notify_permission_dialog_interval", -1L)
    var recordEarphoneFeedbackTip by PropertyDelegate("earphone_feedback_tip", false)
    var annoyDraftEnable by PropertyDelegate("annoy_draft_enable", true)
    /**
     * Defaults to 1, not 0.
     */
    var annoyDraftRecordNum by PropertyDelegate("annoy_draft_record_num", 1)

    var anonymousUserRecordingTip by PropertyDelegate("anonymous_user_recording_guide_tip", false)

    /**
     * 是否弹出个人信息声明弹窗
     * sargam 默认弹
     */
    var needShowAppPersonalInfoAlert by PropertyDelegate("app_personal_info_alert", AppConfig.isSargam())


    /**
     * Shares agree_privacy_terms with restrictionBypassed. Assigning this property is therefore
     * how isRestrictionBypassed comes to return true.
     */
    var hasAgreePrivacyTerms by PropertyDelegate("agree_privacy_terms", false)
    /**
     * Defaults to true.
     */
    var admobSwitch by PropertyDelegate("admob_switch", true)
    var openIntimacy by PropertyDelegate("open_intimacy", false)
    /**
     * setNewVerifyOpen writes this value. That function's JVM name ends in Fn to avoid the
     * property setter's name.
     */
    var isNewVerifyOpen by PropertyDelegate("is_new_verify_open", false)


    /**
     * setServerTimestamp writes this value.
     */
    var serverTimestampForCheck by PropertyDelegate("server_timestamp_for_check", 0L)
    /**
     * setLocalTimestampAtSync writes this value.
     */
    var localTimestampForCheck by PropertyDelegate("local_timestamp_for_check", 0L)
    /**
     * No function in this object writes this value. setLastServerTimeSyncTime uses
     * last_server_time_sync_time, a different key.
     */
    var lastCheckLocalServerTimestamp by PropertyDelegate("last_check_local_server_timestamp", 0L)

    //登录弹出注册填写邀请码弹窗文案
    var loginInviteCodeDialogText by PropertyDelegate("login_invite_code_dialog_text", "")

    var distortionPageClose by PropertyDelegate("distortion_page_close", false)

    var isShowRecordPreviewScrollGuide by PropertyDelegate("key_show_record_preview_scroll_guide", false)
    var isShowRecordPreviewPublishGuide by PropertyDelegate("key_show_record_preview_publish_guide", false)
    var isShowRecordPreviewAdjustDelayGuide by PropertyDelegate("key_show_record_preview_adjust_delay_guide", false)

    /**
     * setShowFullLoginGuideLaunchTimes writes this value as JSON array text, or as an empty string
     * for null.
     */
    var showFullLoginGuideLaunchTimesJson by PropertyDelegate("key_show_show_full_login_guide_launch_times_new", "")
    var hasShowFullLoginGuideCount by PropertyDelegate("has_show_login_page_count", 0)
    /**
     * isGuestLoginEnabled returns this value, and setShowGuestLoginButton writes it.
     */
    var showGuestLoginBtn by PropertyDelegate("show_guest_login_btn", false)
    /**
     * setFullReplaceHalfLogin writes this value. Its JVM name is setFullReplaceHalfLoginFn because
     * the property setter already uses the plain name.
     */
    var isFullReplaceHalfLogin by PropertyDelegate("is_full_replace_half_login", false)

    //------------- developer and network switches -------------
    /** Base URL that replaces the configured backend when not empty (developer setting). */
    var customBaseUrl: String by PropertyDelegate("custom_base_url", "")

    /** Accepts any TLS certificate when true (developer setting, for proxies). */
    var isIgnoreSslCertificate: Boolean by PropertyDelegate("ignore_ssl_certificate", false)

    /** Wraps database cursors with tracking (developer setting). */
    var isDebugCursorEnabled: Boolean by PropertyDelegate("debug_cursor_enabled", false)

    /**
     * This is private, so callers go through isQuicEnabled and setQuicEnabled. It is independent
     * of quicDebugEnable.
     */
    private var quicEnabledPref: Boolean by PropertyDelegate("quic_enabled", false)

    fun isQuicEnabled(): Boolean = quicEnabledPref

    fun setQuicEnabled(enabled: Boolean) {
        quicEnabledPref = enabled
    }

    /** JSON array of package names whose installation may be reported. */
    var installedPackageWhitelist: String by PropertyDelegate("installed_package_whitelist", "[]")

    //------------- app language -------------
    /** Language of the app's own texts: the one picked in settings. */
    fun getAppLanguage(): String = selectLanguageCode

    fun getAppCountry(): String = selectCountryCode

    fun getPreferCountry(): String = preferCountryCode

    /** Content languages the user picked, as a comma-separated list of codes. */
    fun getConfiguredLanguageCodes(): String = contentLanguageCode

    /**
     * The codes are stored exactly as given, with no trimming or checks.
     */
    fun setContentLanguageCodes(codes: String) {
        contentLanguageCode = codes
    }

    /**
     * This is true for any non-empty stored text. For example, "en,hi" and a single space both
     * return true, and only the empty default returns false.
     */
    fun isLanguageSet(): Boolean = contentLanguageCode.isNotEmpty()

    /**
     * These are private, with explicit get and set functions below. Both default to empty.
     */
    private var contentLanguageExtraPref: String by PropertyDelegate("content_language_extra", "")
    private var contentLanguageSubExtraPref: String by PropertyDelegate("content_language_sub_extra", "")

    /** Extra segments of a sm://set_content_language link, kept for the content language request. */
    fun getContentLanguageExtra(): String = contentLanguageExtraPref

    fun setContentLanguageExtra(extra: String) {
        contentLanguageExtraPref = extra
    }

    fun getContentLanguageSubExtra(): String = contentLanguageSubExtraPref

    fun setContentLanguageSubExtra(extra: String) {
        contentLanguageSubExtraPref = extra
    }

    //------------- accessors used across the app -------------
    private var adEnabledPref: Boolean by PropertyDelegate("ad_enabled", false)
    fun isAdEnabled(): Boolean = adEnabledPref

    private var adIdPref: String by PropertyDelegate("ad_id", "")
    fun getAdId(): String = adIdPref

    private var adSdkDebugEnabledPref: Boolean by PropertyDelegate("ad_sdk_debug_enabled", false)
    fun isAdSdkDebugEnabled(): Boolean = adSdkDebugEnabledPref

    private var adSmIdPref: String by PropertyDelegate("ad_sm_id", "")
    /**
     * Stored under ad_sm_id. setSmId and getSmId use sm_id, a different key.
     */
    var adSmId: String
        get() = adSmIdPref
        set(value) {
            adSmIdPref = value
        }

    private var adTestFlagPref: Boolean by PropertyDelegate("ad_test_flag", false)
    /**
     * Kept apart from adTestModeEnabledPref (ad_test_mode_enabled), which isAdTestModeEnabled
     * reads.
     */
    var isAdTestFlag: Boolean
        get() = adTestFlagPref
        set(value) {
            adTestFlagPref = value
        }

    private var adTestModeEnabledPref: Boolean by PropertyDelegate("ad_test_mode_enabled", false)
    fun isAdTestModeEnabled(): Boolean = adTestModeEnabledPref

    private var adTypePref: String by PropertyDelegate("ad_type", "")
    fun getAdType(): String = adTypePref
    fun setAdType(value: String) {
        adTypePref = value
    }

    private var alarmFeatureEnabledPref: Boolean by PropertyDelegate("alarm_feature_enabled", false)
    fun getAlarmFeatureEnabled(): Boolean = alarmFeatureEnabledPref
    fun setAlarmFeatureEnabled(value: Boolean) {
        alarmFeatureEnabledPref = value
    }

    private var alarmTimerBeanJsonPref: String by PropertyDelegate("alarm_timer_bean_json", "")
    fun getAlarmTimerBeanJson(): String = alarmTimerBeanJsonPref
    fun setAlarmTimerBeanJson(value: String) {
        alarmTimerBeanJsonPref = value
    }

    private var alwaysAutoCheckInPref: Boolean by PropertyDelegate("always_auto_check_in", false)
    fun isAlwaysAutoCheckIn(): Boolean = alwaysAutoCheckInPref

    private var anonymousRecordingGuideShownPref: Boolean by PropertyDelegate("anonymous_recording_guide_shown", false)
    fun isAnonymousRecordingGuideShown(): Boolean = anonymousRecordingGuideShownPref
    fun setAnonymousRecordingGuideShown(value: Boolean) {
        anonymousRecordingGuideShownPref = value
    }

    /**
     * This is another name for the language_code value that getAppLanguage also returns.
     */
    fun getAppLanguageCode(): String = selectLanguageCode

    fun setAppsBlack(value: String) {
        appsBlackList = value
    }

    fun setAppsWhite(value: String) {
        appsWhiteList = value
    }

    private var audioFocusEnabledPref: Boolean by PropertyDelegate("audio_focus_enabled", false)
    fun isAudioFocusEnabled(): Boolean = audioFocusEnabledPref
    fun setAudioFocusEnabled(value: Boolean) {
        audioFocusEnabledPref = value
    }

    /**
     * This has only a setter function in this object.
     */
    private var avatarTipLastShowTimePref: Long by PropertyDelegate("avatar_tip_last_show_time", 0L)
    fun setAvatarTipLastShowTime(value: Long) {
        avatarTipLastShowTimePref = value
    }

    private var avatarTipShowCountPref: Int by PropertyDelegate("avatar_tip_show_count", 0)
    fun getAvatarTipShowCount(): Int = avatarTipShowCountPref
    fun setAvatarTipShowCount(value: Int) {
        avatarTipShowCountPref = value
    }

    private var avatarUrlTemplatePref: String by PropertyDelegate("avatar_url_template", "")
    fun getAvatarUrlTemplate(): String = avatarUrlTemplatePref

    /**
     * This writes billBoardCountry, which contries and getRegion also read.
     */
    fun setBillboardCountryCode(value: String) {
        billBoardCountry = value
    }

    /**
     * Returns appsBlackList, the value setAppsBlack writes.
     */
    fun getBlackAppPackages(): String = appsBlackList

    private var blockedTagsJsonPref: String by PropertyDelegate("blocked_tags_json", "")
    fun getBlockedTagsJson(): String = blockedTagsJsonPref

    private var bootstrapGuideIntervalPref: Long by PropertyDelegate("bootstrap_guide_interval", 0L)
    fun getBootstrapGuideInterval(): Long = bootstrapGuideIntervalPref

    private var bootstrapGuideTimePref: Long by PropertyDelegate("bootstrap_guide_time", 0L)
    fun getBootstrapGuideTime(): Long = bootstrapGuideTimePref
    fun setBootstrapGuideTime(value: Long) {
        bootstrapGuideTimePref = value
    }

    /**
     * This is separate from buglyDebug (BUGLY_DEBUG), so the two switches do not follow each
     * other.
     */
    private var buglyDebugEnabledPref: Boolean by PropertyDelegate("bugly_debug_enabled", false)
    fun isBuglyDebugEnabled(): Boolean = buglyDebugEnabledPref
    fun setBuglyDebugEnabled(value: Boolean) {
        buglyDebugEnabledPref = value
    }

    private var cacheClearedPref: Boolean by PropertyDelegate("cache_cleared", false)
    fun setCacheCleared(value: Boolean) {
        cacheClearedPref = value
    }

    private var cacheSuffixPref: String by PropertyDelegate("cache_suffix", "")
    /**
     * A computed property with a getter and setter, backed by cache_suffix.
     */
    var cacheSuffix: String
        get() = cacheSuffixPref
        set(value) {
            cacheSuffixPref = value
        }

    fun setCanSetPreferCountry(value: Boolean) {
        needPreferCountrySet = value
    }

    /**
     * This is one of several names for multiRoomKickEnable, along with isKickEnable.
     */
    fun isChatRoomKickEnabled(): Boolean = multiRoomKickEnable
    fun setChatRoomKickEnabled(value: Boolean) {
        multiRoomKickEnable = value
    }

    private var checkInTipTimePref: Long by PropertyDelegate("check_in_tip_time", 0L)
    fun getCheckInTipTime(): Long = checkInTipTimePref

    /**
     * Returns collabRecommend.
     */
    fun isCollabRecommendEnabled(): Boolean = collabRecommend

    private var configInitializedPref: Boolean by PropertyDelegate("config_initialized", false)
    fun setConfigInitialized(value: Boolean) {
        configInitializedPref = value
    }

    private var contentGuideCountPref: Int by PropertyDelegate("content_guide_count", 0)
    fun getContentGuideCount(): Int = contentGuideCountPref
    fun setContentGuideCount(value: Int) {
        contentGuideCountPref = value
    }

    private var contentGuideIntervalPref: Long by PropertyDelegate("content_guide_interval", 0L)
    fun getContentGuideInterval(): Long = contentGuideIntervalPref

    private var contentGuideThresholdPref: Int by PropertyDelegate("content_guide_threshold", 0)
    fun getContentGuideThreshold(): Int = contentGuideThresholdPref

    private var contentGuideTimePref: Long by PropertyDelegate("content_guide_time", 0L)
    fun getContentGuideTime(): Long = contentGuideTimePref
    fun setContentGuideTime(value: Long) {
        contentGuideTimePref = value
    }

    /**
     * contentLanguagePref and contentLanguageEnabledPref below share the key
     * set_content_language_enabled. setContentLanguage and setContentLanguageEnabled therefore
     * write one entry, and the later call wins.
     */
    private var contentLanguagePref: Boolean by PropertyDelegate("set_content_language_enabled", false)
    fun setContentLanguage(value: Boolean) {
        contentLanguagePref = value
    }

    private var contentLanguageEnabledPref: Boolean by PropertyDelegate("set_content_language_enabled", false)
    fun setContentLanguageEnabled(value: Boolean) {
        contentLanguageEnabledPref = value
    }

    /**
     * Returns isSupportMultiple.
     */
    fun isContentLanguageMultiple(): Boolean = isSupportMultiple

    private var contentLanguageNamesPref: String by PropertyDelegate("content_language_names", "")
    fun setContentLanguageNames(value: String) {
        contentLanguageNamesPref = value
    }

    fun setContentRecommendGuideShown(value: Boolean) {
        showedContentRecommendGuide = value
    }

    /**
     * Reads and writes billBoardCountry, like getRegion and setBillboardCountryCode.
     */
    var contries: String
        get() = billBoardCountry
        set(value) {
            billBoardCountry = value
        }

    /**
     * getCountry, countryCode and getCountryCode all return the county_code value that
     * getAppCountry also reads.
     */
    fun getCountry(): String = selectCountryCode
    fun setCountry(value: String) {
        selectCountryCode = value
    }

    fun countryCode(): String = selectCountryCode
    fun getCountryCode(): String = selectCountryCode
    fun setCountryCode(value: String) {
        selectCountryCode = value
    }

    private var coverPlayReportThresholdPref: Int by PropertyDelegate("cover_play_report_threshold", 0)
    fun getCoverPlayReportThreshold(): Int = coverPlayReportThresholdPref

    private var createEntranceConfigPref: String by PropertyDelegate("create_entrance_config", "")
    fun getCreateEntranceConfig(): String = createEntranceConfigPref

    private var createFamilyCoinsPref: Int by PropertyDelegate("create_family_coins", 0)
    fun getCreateFamilyCoins(): Int = createFamilyCoinsPref

    /**
     * Reads and writes createFamilyConfirmStr under the same key.
     */
    var createFamilyDialogStr: String
        get() = createFamilyConfirmStr
        set(value) {
            createFamilyConfirmStr = value
        }

    private var createFamilyGemThresholdPref: Int by PropertyDelegate("create_family_gem_threshold", 0)
    fun getCreateFamilyGemThreshold(): Int = createFamilyGemThresholdPref

    /**
     * Reads and writes customBaseUrl, so both names share one value.
     */
    var customServerUrl: String
        get() = customBaseUrl
        set(value) {
            customBaseUrl = value
        }

    private var customStreamTypeEnabledPref: Boolean by PropertyDelegate("custom_stream_type_enabled", false)
    fun isCustomStreamTypeEnabled(): Boolean = customStreamTypeEnabledPref

    private var dailyTaskGuideShownPref: Boolean by PropertyDelegate("daily_task_guide_shown", false)
    fun setDailyTaskGuideShown(value: Boolean) {
        dailyTaskGuideShownPref = value
    }

    private var debugDevicePref: Boolean by PropertyDelegate("debug_device", false)
    fun isDebugDevice(): Boolean = debugDevicePref

    private var debugEnabledPref: Boolean by PropertyDelegate("debug_enabled", false)
    fun isDebugEnabled(): Boolean = debugEnabledPref

    private var debugLogEnabledPref: Boolean by PropertyDelegate("debug_log_enabled", false)
    fun isDebugLogEnabled(): Boolean = debugLogEnabledPref
    /**
     * The property's default getter would compile to isDebugLogEnabled(), the same JVM signature
     * as the function above. Renaming its accessors lets both exist. Java code reaches the
     * property through isDebugLogEnabledValue and setDebugLogEnabledValue.
     */
    @get:JvmName("isDebugLogEnabledValue")
    @set:JvmName("setDebugLogEnabledValue")
    var isDebugLogEnabled: Boolean
        get() = debugLogEnabledPref
        set(value) {
            debugLogEnabledPref = value
        }

    private var debugModePref: Boolean by PropertyDelegate("debug_mode", false)
    fun isDebugMode(): Boolean = debugModePref

    private var debugToastEnabledPref: Boolean by PropertyDelegate("debug_toast_enabled", false)
    fun isDebugToastEnabled(): Boolean = debugToastEnabledPref

    private var defaultLanguageSelectEnabledPref: Boolean by PropertyDelegate("default_language_select_enabled", false)
    fun isDefaultLanguageSelectEnabled(): Boolean = defaultLanguageSelectEnabledPref

    private var defaultTagsJsonPref: String by PropertyDelegate("default_tags_json", "")
    fun getDefaultTagsJson(): String = defaultTagsJsonPref

    private var deferredSongIdPref: String by PropertyDelegate("deferred_song_id", "")
    fun setDeferredSongId(value: String) {
        deferredSongIdPref = value
    }

    private var deferredUidPref: String by PropertyDelegate("deferred_uid", "")
    fun setDeferredUid(value: String) {
        deferredUidPref = value
    }

    private var delayAdjustGuideShownPref: Boolean by PropertyDelegate("delay_adjust_guide_shown", false)
    fun isDelayAdjustGuideShown(): Boolean = delayAdjustGuideShownPref

    private var detailEnterCountPref: Int by PropertyDelegate("detail_enter_count", 0)
    fun getDetailEnterCount(): Int = detailEnterCountPref

    /**
     * Returns developmentEnable, as isDevelopmentEnabled does.
     */
    fun isDevModeEnabled(): Boolean = developmentEnable

    private var devToastEnabledPref: Boolean by PropertyDelegate("dev_toast_enabled", false)
    fun isDevToastEnabled(): Boolean = devToastEnabledPref

    private var developDebugEnabledPref: Boolean by PropertyDelegate("develop_debug_enabled", false)
    /**
     * A computed property backed by develop_debug_enabled, separate from developmentEnable.
     */
    var developDebugEnabled: Boolean
        get() = developDebugEnabledPref
        set(value) {
            developDebugEnabledPref = value
        }

    private var developSwitchEnabledPref: Boolean by PropertyDelegate("develop_switch_enabled", false)
    var developSwitchEnabled: Boolean
        get() = developSwitchEnabledPref
        set(value) {
            developSwitchEnabledPref = value
        }

    private var developTestModeEnabledPref: Boolean by PropertyDelegate("develop_test_mode_enabled", false)
    var developTestModeEnabled: Boolean
        get() = developTestModeEnabledPref
        set(value) {
            developTestModeEnabledPref = value
        }

    fun isDevelopmentEnabled(): Boolean = developmentEnable

    /**
     * Kept apart from hasReportDfReferrer (has_report_df_referrer).
     */
    private var dfReferrerReportedPref: Boolean by PropertyDelegate("df_referrer_reported", false)
    fun isDfReferrerReported(): Boolean = dfReferrerReportedPref
    fun setDfReferrerReported(value: Boolean) {
        dfReferrerReportedPref = value
    }

    private var didSelectTabLabelPref: Boolean by PropertyDelegate("did_select_tab_label", false)
    fun setDidSelectTabLabel(value: Boolean) {
        didSelectTabLabelPref = value
    }

    private var disableRecordFullPref: Boolean by PropertyDelegate("disable_record_full", false)
    fun setDisableRecordFull(value: Boolean) {
        disableRecordFullPref = value
    }

    private var displayLanguagePref: String by PropertyDelegate("display_language", "")
    fun setDisplayLanguage(value: String) {
        displayLanguagePref = value
    }

    /**
     * Defaults to true. This object has only a setter for it.
     */
    private var doubleTapLikeGuideNeededPref: Boolean by PropertyDelegate("double_tap_like_guide_needed", true)
    fun setDoubleTapLikeGuideNeeded(value: Boolean) {
        doubleTapLikeGuideNeededPref = value
    }

    /**
     * Returns fileDownloadCount.
     */
    fun getDownloadCount(): Int = fileDownloadCount

    /**
     * Kept apart from enableFirebaseDynamicLink, which defaults to true, while this one defaults
     * to false.
     */
    private var dynamicLinkEnabledPref: Boolean by PropertyDelegate("dynamic_link_enabled", false)
    fun isDynamicLinkEnabled(): Boolean = dynamicLinkEnabledPref
    fun setDynamicLinkEnabled(value: Boolean) {
        dynamicLinkEnabledPref = value
    }

    private var dynamicLinkHandledPref: Boolean by PropertyDelegate("dynamic_link_handled", false)
    fun isDynamicLinkHandled(): Boolean = dynamicLinkHandledPref

    /**
     * Reads and writes previewEffectGuideShow.
     */
    var isEffectGuideShown: Boolean
        get() = previewEffectGuideShow
        set(value) {
            previewEffectGuideShow = value
        }

    /**
     * Kept apart from canUseChat (key_can_use_chat), so the two chat switches are independent.
     */
    private var enableChatPref: Boolean by PropertyDelegate("enable_chat", false)
    /** Chat switch of the server config (UpgradeManager stores config.enableChat). */
    fun isEnableChat(): Boolean = enableChatPref
    fun setEnableChat(value: Boolean) {
        enableChatPref = value
    }

    private var entertainmentTabStatusPref: Int by PropertyDelegate("entertainment_tab_status", 0)
    fun getEntertainmentTabStatus(): Int = entertainmentTabStatusPref

    /**
     * This, exposureLogDelayPref and showLogDelayMillisPref are three separate keys, each
     * defaulting to 1000L.
     */
    private var exposureDelayMillisPref: Long by PropertyDelegate("exposure_delay_millis", 1000L)
    fun getExposureDelayMillis(): Long = exposureDelayMillisPref

    private var exposureLogDelayPref: Long by PropertyDelegate("exposure_log_delay", 1000L)
    fun getExposureLogDelay(): Long = exposureLogDelayPref

    private var familyJoinTypeTipShownPref: Boolean by PropertyDelegate("family_join_type_tip_shown", false)
    fun isFamilyJoinTypeTipShown(): Boolean = familyJoinTypeTipShownPref
    fun setFamilyJoinTypeTipShown(value: Boolean) {
        familyJoinTypeTipShownPref = value
    }

    private var familyTagTipShownPref: Boolean by PropertyDelegate("family_tag_tip_shown", false)
    fun isFamilyTagTipShown(): Boolean = familyTagTipShownPref
    fun setFamilyTagTipShown(value: Boolean) {
        familyTagTipShownPref = value
    }

    /**
     * Writes familyTitleGuideLastShowTIme, the same value titleGuideLastShowTime reads.
     */
    fun setFamilyTitleGuideTime(value: Long) {
        familyTitleGuideLastShowTIme = value
    }

    /**
     * Forwards to isFirstUseDeeplinkBoot, default true.
     */
    fun isFirstDeeplinkBoot(): Boolean = isFirstUseDeeplinkBoot
    fun setFirstDeeplinkBoot(value: Boolean) {
        isFirstUseDeeplinkBoot = value
    }

    /**
     * Defaults to true.
     */
    private var firstShowGroupTemplateTipPref: Boolean by PropertyDelegate("first_show_group_template_tip", true)
    fun isFirstShowGroupTemplateTip(): Boolean = firstShowGroupTemplateTipPref
    fun setFirstShowGroupTemplateTip(value: Boolean) {
        firstShowGroupTemplateTipPref = value
    }

    private var fixedVideoRatioPref: Boolean by PropertyDelegate("fixed_video_ratio", false)
    fun isFixedVideoRatio(): Boolean = fixedVideoRatioPref

    private var followBootstrapTimePref: Long by PropertyDelegate("follow_bootstrap_time", 0L)
    fun getFollowBootstrapTime(): Long = followBootstrapTimePref
    fun setFollowBootstrapTime(value: Long) {
        followBootstrapTimePref = value
    }

    private var followGuideIntervalPref: Int by PropertyDelegate("follow_guide_interval", 0)
    fun getFollowGuideInterval(): Int = followGuideIntervalPref

    private var fromNutwDeferredLinkPref: Boolean by PropertyDelegate("from_nutw_deferred_link", false)
    fun setFromNutwDeferredLink(value: Boolean) {
        fromNutwDeferredLinkPref = value
    }

    private var fullLoginPageEnabledPref: Boolean by PropertyDelegate("full_login_page_enabled", false)
    fun isFullLoginPageEnabled(): Boolean = fullLoginPageEnabledPref

    @JvmName("setFullReplaceHalfLoginFn")
    fun setFullReplaceHalfLogin(value: Boolean) {
        isFullReplaceHalfLogin = value
    }

    private var giftPreviewEnabledPref: Boolean by PropertyDelegate("gift_preview_enabled", false)
    fun isGiftPreviewEnabled(): Boolean = giftPreviewEnabledPref

    /**
     * Reads giftTabConfigCache.
     */
    fun getGiftTabConfig(): String = giftTabConfigCache
    fun setGiftTabConfig(value: String) {
        giftTabConfigCache = value
    }

    private var groupInviteOnlyPref: Boolean by PropertyDelegate("group_invite_only", false)
    fun isGroupInviteOnly(): Boolean = groupInviteOnlyPref

    /**
     * Shares group_max_time_tip_shown with hasShownGroupMaxTimeTipPref. A value set here is what
     * hasShownGroupMaxTimeTip returns.
     */
    private var groupMaxTimeTipShownPref: Boolean by PropertyDelegate("group_max_time_tip_shown", false)
    fun setGroupMaxTimeTipShown(value: Boolean) {
        groupMaxTimeTipShownPref = value
    }

    /**
     * Returns hasShowGroupTimeTip.
     */
    fun isGroupTimeTipShown(): Boolean = hasShowGroupTimeTip

    /**
     * Returns showGuestLoginBtn.
     */
    fun isGuestLoginEnabled(): Boolean = showGuestLoginBtn

    private var guideEnabledSettingPref: Int by PropertyDelegate("guide_enabled_setting", 0)
    fun getGuideEnabledSetting(): Int = guideEnabledSettingPref

    private var guideModePref: Int by PropertyDelegate("guide_mode", 0)
    fun getGuideMode(): Int = guideModePref

    private var guideShownCountPref: Int by PropertyDelegate("guide_shown_count", 0)
    fun getGuideShownCount(): Int = guideShownCountPref
    fun setGuideShownCount(value: Int) {
        guideShownCountPref = value
    }

    private var guideTriggerCountPref: Long by PropertyDelegate("guide_trigger_count", 0L)
    fun getGuideTriggerCount(): Long = guideTriggerCountPref

    /**
     * This is the read side of the group_max_time_tip_shown entry that setGroupMaxTimeTipShown
     * writes.
     */
    private var hasShownGroupMaxTimeTipPref: Boolean by PropertyDelegate("group_max_time_tip_shown", false)
    fun hasShownGroupMaxTimeTip(): Boolean = hasShownGroupMaxTimeTipPref

    private var hasShownPopupPref: Boolean by PropertyDelegate("has_shown_popup", false)
    fun hasShownPopup(): Boolean = hasShownPopupPref

    /**
     * Writes sendHcmToken.
     */
    fun setHcmTokenRegistered(value: Boolean) {
        sendHcmToken = value
    }

    private var hiveLogConfigPref: String by PropertyDelegate("hive_log_config", "")
    fun getHiveLogConfig(): String = hiveLogConfigPref
    fun setHiveLogConfig(value: String) {
        hiveLogConfigPref = value
    }

    private var imagePreloadEnabledPref: Boolean by PropertyDelegate("image_preload_enabled", false)
    fun isImagePreloadEnabled(): Boolean = imagePreloadEnabledPref

    private var installReferrerCheckedPref: Boolean by PropertyDelegate("install_referrer_checked", false)
    fun isInstallReferrerChecked(): Boolean = installReferrerCheckedPref
    fun setInstallReferrerChecked(value: Boolean) {
        installReferrerCheckedPref = value
    }

    /**
     * Defaults to true.
     */
    private var installReferrerNeededPref: Boolean by PropertyDelegate("install_referrer_needed", true)
    fun isInstallReferrerNeeded(): Boolean = installReferrerNeededPref

    private var inviteCodeEnabledPref: Boolean by PropertyDelegate("invite_code_enabled", false)
    fun isInviteCodeEnabled(): Boolean = inviteCodeEnabledPref

    private var isNotificationAllowedPref: Boolean by PropertyDelegate("is_notification_allowed", false)
    fun getIsNotificationAllowed(): Boolean = isNotificationAllowedPref
    fun setIsNotificationAllowed(value: Boolean) {
        isNotificationAllowedPref = value
    }

    private var joinTypeNewShownPref: Boolean by PropertyDelegate("join_type_new_shown", false)
    fun isJoinTypeNewShown(): Boolean = joinTypeNewShownPref
    fun setJoinTypeNewShown(value: Boolean) {
        joinTypeNewShownPref = value
    }

    /**
     * Defaults to true. This object has only a setter for it.
     */
    private var ktvDrawerGuideShowPref: Boolean by PropertyDelegate("ktv_drawer_guide_show", true)
    fun setKtvDrawerGuideShow(value: Boolean) {
        ktvDrawerGuideShowPref = value
    }

    private var ktvLobbyLanguagePref: String by PropertyDelegate("ktv_lobby_language", "")
    fun getKtvLobbyLanguage(): String = ktvLobbyLanguagePref

    private var ktvPressureTestEnabledPref: Boolean by PropertyDelegate("ktv_pressure_test_enabled", false)
    fun isKtvPressureTestEnabled(): Boolean = ktvPressureTestEnabledPref
    fun setKtvPressureTestEnabled(value: Boolean) {
        ktvPressureTestEnabledPref = value
    }

    /**
     * Returns the app language (language_code), not the singing language.
     */
    fun getLanguage(): String = selectLanguageCode
    fun setLanguage(value: String) {
        selectLanguageCode = value
    }

    /**
     * Returns the singing language (sing_select_language_code), not the app language that
     * getLanguage returns.
     */
    fun getLanguageCode(): String = singSelectLanguageCode
    fun setLanguageCode(value: String) {
        singSelectLanguageCode = value
    }

    /**
     * Writes settingLanguageShowName, the same entry setSelectedLanguageName writes.
     */
    fun setLanguageDisplayName(value: String) {
        settingLanguageShowName = value
    }

    fun getLanguageList(): String = singLanguageList
    fun setLanguageList(value: String) {
        singLanguageList = value
    }

    private var languageMultiSelectEnabledPref: Boolean by PropertyDelegate("language_multi_select_enabled", false)
    fun isLanguageMultiSelectEnabled(): Boolean = languageMultiSelectEnabledPref

    /**
     * Stored under sing_language_name.
     */
    private var languageNamePref: String by PropertyDelegate("sing_language_name", "")
    fun getLanguageName(): String = languageNamePref
    fun setLanguageName(value: String) {
        languageNamePref = value
    }

    private var languageSelectionPref: String by PropertyDelegate("language_selection", "")
    fun getLanguageSelection(): String = languageSelectionPref

    private var lastFamilyGuideTimePref: Long by PropertyDelegate("last_family_guide_time", 0L)
    var lastFamilyGuideTime: Long
        get() = lastFamilyGuideTimePref
        set(value) {
            lastFamilyGuideTimePref = value
        }

    private var lastGuidePopupTimePref: Long by PropertyDelegate("last_guide_popup_time", 0L)
    fun setLastGuidePopupTime(value: Long) {
        lastGuidePopupTimePref = value
    }

    private var lastLanguageCodePref: String by PropertyDelegate("last_language_code", "")
    fun getLastLanguageCode(): String = lastLanguageCodePref

    private var lastLoginGuideTimePref: Long by PropertyDelegate("last_login_guide_time", 0L)
    fun getLastLoginGuideTime(): Long = lastLoginGuideTimePref
    fun setLastLoginGuideTime(value: Long) {
        lastLoginGuideTimePref = value
    }

    private var lastNotifyCheckTimePref: Long by PropertyDelegate("last_notify_check_time", 0L)
    fun getLastNotifyCheckTime(): Long = lastNotifyCheckTimePref
    fun setLastNotifyCheckTime(value: Long) {
        lastNotifyCheckTimePref = value
    }

    private var lastNotifyShowTimePref: Long by PropertyDelegate("last_notify_show_time", 0L)
    fun getLastNotifyShowTime(): Long = lastNotifyShowTimePref

    /**
     * Shares props_fetch_time with propsFetchTimePref, so the time setPropsFetchTime stores is
     * what this getter returns.
     */
    private var lastPropsCheckTimePref: Long by PropertyDelegate("props_fetch_time", 0L)
    fun getLastPropsCheckTime(): Long = lastPropsCheckTimePref

    private var lastServerTimeSyncTimePref: Long by PropertyDelegate("last_server_time_sync_time", 0L)
    fun getLastServerTimeSyncTime(): Long = lastServerTimeSyncTimePref
    fun setLastServerTimeSyncTime(value: Long) {
        lastServerTimeSyncTimePref = value
    }

    /**
     * Kept apart from leakCanary (LEAK_CANARY).
     */
    private var leakCanaryEnabledPref: Boolean by PropertyDelegate("leak_canary_enabled", false)
    fun isLeakCanaryEnabled(): Boolean = leakCanaryEnabledPref
    fun setLeakCanaryEnabled(value: Boolean) {
        leakCanaryEnabledPref = value
    }

    /**
     * Three private properties share library_update_time. setLibraryLoadTime and
     * setLibraryRefreshTime both write the entry getLibraryUpdateTime reads. For example, after
     * setLibraryRefreshTime(500) the getter returns 500 until either setter is called again.
     */
    private var libraryLoadTimePref: Long by PropertyDelegate("library_update_time", 0L)
    fun setLibraryLoadTime(value: Long) {
        libraryLoadTimePref = value
    }

    private var libraryRefreshTimePref: Long by PropertyDelegate("library_update_time", 0L)
    fun setLibraryRefreshTime(value: Long) {
        libraryRefreshTimePref = value
    }

    private var libraryUpdateTimePref: Long by PropertyDelegate("library_update_time", 0L)
    fun getLibraryUpdateTime(): Long = libraryUpdateTimePref

    /**
     * Defaults to true.
     */
    private var likeGuideShownPref: Boolean by PropertyDelegate("like_guide_shown", true)
    fun setLikeGuideShown(value: Boolean) {
        likeGuideShownPref = value
    }

    private var liveFileLogEnabledPref: Boolean by PropertyDelegate("live_file_log_enabled", false)
    fun isLiveFileLogEnabled(): Boolean = liveFileLogEnabledPref

    private var liveTimeoutSecondsPref: Int by PropertyDelegate("live_timeout_seconds", 0)
    fun getLiveTimeoutSeconds(): Int = liveTimeoutSecondsPref

    /**
     * Writes localTimestampForCheck.
     */
    fun setLocalTimestampAtSync(value: Long) {
        localTimestampForCheck = value
    }

    private var locationDrawerEnabledPref: Boolean by PropertyDelegate("location_drawer_enabled", false)
    fun isLocationDrawerEnabled(): Boolean = locationDrawerEnabledPref

    /**
     * Writes lastLocationUploadTime.
     */
    fun setLocationUploadTime(value: Long) {
        lastLocationUploadTime = value
    }

    private var lockScreenShowTimePref: Long by PropertyDelegate("lock_screen_show_time", 0L)
    fun setLockScreenShowTime(value: Long) {
        lockScreenShowTimePref = value
    }

    /**
     * Reads lockerSwitchByUser, not lockerSwitch.
     */
    fun isLockerSwitchSet(): Boolean = lockerSwitchByUser
    fun setLockerSwitchSet(value: Boolean) {
        lockerSwitchByUser = value
    }

    private var logEnabledPref: Boolean by PropertyDelegate("log_enabled", false)
    fun isLogEnabled(): Boolean = logEnabledPref

    private var logTestServerAddressPref: String by PropertyDelegate("log_test_server_address", "")
    var logTestServerAddress: String
        get() = logTestServerAddressPref
        set(value) {
            logTestServerAddressPref = value
        }

    private var loginGuideIntervalPref: Int by PropertyDelegate("login_guide_interval", 0)
    fun getLoginGuideInterval(): Int = loginGuideIntervalPref

    private var loginInviteCodeConfigPref: String by PropertyDelegate("login_invite_code_config", "")
    fun getLoginInviteCodeConfig(): String = loginInviteCodeConfigPref
    fun setLoginInviteCodeConfig(value: String) {
        loginInviteCodeConfigPref = value
    }

    fun isLoginSkipEnabled(): Boolean = showSkipLogin

    /**
     * Each logout* setter writes its own key. This object has no getters for them.
     */
    private var logoutCodePref: Int by PropertyDelegate("logout_code", 0)
    fun setLogoutCode(value: Int) {
        logoutCodePref = value
    }

    private var logoutSecretPref: String by PropertyDelegate("logout_secret", "")
    fun setLogoutSecret(value: String) {
        logoutSecretPref = value
    }

    private var logoutTokenPref: String by PropertyDelegate("logout_token", "")
    fun setLogoutToken(value: String) {
        logoutTokenPref = value
    }

    private var logoutUserAvatarPref: String by PropertyDelegate("logout_user_avatar", "")
    fun setLogoutUserAvatar(value: String) {
        logoutUserAvatarPref = value
    }

    private var logoutUserIdPref: String by PropertyDelegate("logout_user_id", "")
    fun setLogoutUserId(value: String) {
        logoutUserIdPref = value
    }

    private var logoutUserStageNamePref: String by PropertyDelegate("logout_user_stage_name", "")
    fun setLogoutUserStageName(value: String) {
        logoutUserStageNamePref = value
    }

    /**
     * Kept apart from avoidLowBitrateWarn.
     */
    private var lowBitrateWarningSuppressedPref: Boolean by PropertyDelegate("low_bitrate_warning_suppressed", false)
    fun isLowBitrateWarningSuppressed(): Boolean = lowBitrateWarningSuppressedPref
    fun setLowBitrateWarningSuppressed(value: Boolean) {
        lowBitrateWarningSuppressedPref = value
    }

    /**
     * Writes main_tab_icon_resource, not mainTabIconUrl.
     */
    private var mainTabIconResourcePref: String by PropertyDelegate("main_tab_icon_resource", "")
    fun setMainTabIconResource(value: String) {
        mainTabIconResourcePref = value
    }

    fun setMainTabIconTextColor(value: String) {
        mainTabTexTColor = value
    }

    /**
     * The lottie start time, end time, URL and version have only getters in this object.
     */
    private var mainTabLottieEndTimePref: Long by PropertyDelegate("main_tab_lottie_end_time", 0L)
    fun getMainTabLottieEndTime(): Long = mainTabLottieEndTimePref

    private var mainTabLottieStartTimePref: Long by PropertyDelegate("main_tab_lottie_start_time", 0L)
    fun getMainTabLottieStartTime(): Long = mainTabLottieStartTimePref

    private var mainTabLottieUrlPref: String by PropertyDelegate("main_tab_lottie_url", "")
    fun getMainTabLottieUrl(): String = mainTabLottieUrlPref

    private var mainTabLottieVersionPref: Int by PropertyDelegate("main_tab_lottie_version", 0)
    fun getMainTabLottieVersion(): Int = mainTabLottieVersionPref

    /**
     * Returns matrixEvilThreshold, default 200, like getMatrixThreshold.
     */
    fun getMatrixEvilMethodThreshold(): Int = matrixEvilThreshold

    fun isMatrixMonitorEnabled(): Boolean = matrixEnable
    fun setMatrixMonitorEnabled(value: Boolean) {
        matrixEnable = value
    }

    fun getMatrixThreshold(): Int = matrixEvilThreshold
    fun setMatrixThreshold(value: Int) {
        matrixEvilThreshold = value
    }

    private var mediaPreloadEnabledPref: Boolean by PropertyDelegate("media_preload_enabled", false)
    fun isMediaPreloadEnabled(): Boolean = mediaPreloadEnabledPref

    /**
     * Reads multiRoomSeatOptimizedEnable.
     */
    fun isMicSeatOptimizeEnabled(): Boolean = multiRoomSeatOptimizedEnable
    fun setMicSeatOptimizeEnabled(value: Boolean) {
        multiRoomSeatOptimizedEnable = value
    }

    private var microphoneEffectEnabledPref: Boolean by PropertyDelegate("microphone_effect_enabled", false)
    /**
     * Backed by microphone_effect_enabled. markMicrophoneEffectShown and isMicrophoneEffectShown
     * use microphone_effect_shown, a separate entry.
     */
    var isMicrophoneEffectEnabled: Boolean
        get() = microphoneEffectEnabledPref
        set(value) {
            microphoneEffectEnabledPref = value
        }

    private var momentExploreRequestedPref: Boolean by PropertyDelegate("moment_explore_requested", false)
    fun setMomentExploreRequested(value: Boolean) {
        momentExploreRequestedPref = value
    }

    /**
     * Writes tailLightWeight.
     */
    fun setNativeTailLightConfig(value: String) {
        tailLightWeight = value
    }

    private var nearbyAdUidPref: String by PropertyDelegate("nearby_ad_uid", "")
    /**
     * Backed by nearby_ad_uid, separate from adNearbyRecommendUserId.
     */
    var nearbyAdUid: String
        get() = nearbyAdUidPref
        set(value) {
            nearbyAdUidPref = value
        }

    private var needMicrophonePopPref: Boolean by PropertyDelegate("need_microphone_pop", false)
    fun setNeedMicrophonePop(value: Boolean) {
        needMicrophonePopPref = value
    }

    /**
     * Defaults to true.
     */
    private var needShowAvatarTipPref: Boolean by PropertyDelegate("need_show_avatar_tip", true)
    fun setNeedShowAvatarTip(value: Boolean) {
        needShowAvatarTipPref = value
    }

    /**
     * Defaults to true, so a fresh store reports that a config sync is needed.
     */
    private var needSyncConfigPref: Boolean by PropertyDelegate("need_sync_config", true)
    fun isNeedSyncConfig(): Boolean = needSyncConfigPref
    fun setNeedSyncConfig(value: Boolean) {
        needSyncConfigPref = value
    }

    private var needUpdateLanguagePref: Boolean by PropertyDelegate("need_update_language", false)
    fun setNeedUpdateLanguage(value: Boolean) {
        needUpdateLanguagePref = value
    }

    private var newAudioMixingConsoleForcedPref: Boolean by PropertyDelegate("new_audio_mixing_console_forced", false)
    fun isNewAudioMixingConsoleForced(): Boolean = newAudioMixingConsoleForcedPref

    /**
     * The JVM name ends in Fn because the isNewVerifyOpen property's setter is already
     * setNewVerifyOpen.
     */
    @JvmName("setNewVerifyOpenFn")
    fun setNewVerifyOpen(value: Boolean) {
        isNewVerifyOpen = value
    }

    private var nightModePref: Boolean by PropertyDelegate("night_mode", false)
    fun isNightMode(): Boolean = nightModePref

    /**
     * Returns nightNoDisturbingTime, default [].
     */
    fun getNightNoDisturbingTimeJson(): String = nightNoDisturbingTime

    /**
     * Defaults to true, as does notificationOpenStatusPref below.
     */
    private var notificationBarEnabledPref: Boolean by PropertyDelegate("notification_bar_enabled", true)
    fun isNotificationBarEnabled(): Boolean = notificationBarEnabledPref
    fun setNotificationBarEnabled(value: Boolean) {
        notificationBarEnabledPref = value
    }

    private var notificationBarSettingClickedPref: Boolean by PropertyDelegate("notification_bar_setting_clicked", false)
    fun setNotificationBarSettingClicked(value: Boolean) {
        notificationBarSettingClickedPref = value
    }

    private var notificationChannelsCreatedPref: Boolean by PropertyDelegate("notification_channels_created", false)
    fun setNotificationChannelsCreated(value: Boolean) {
        notificationChannelsCreatedPref = value
    }

    private var notificationOpenStatusPref: Boolean by PropertyDelegate("notification_open_status", true)
    fun getNotificationOpenStatus(): Boolean = notificationOpenStatusPref
    fun setNotificationOpenStatus(value: Boolean) {
        notificationOpenStatusPref = value
    }

    private var notificationSetChangedPref: Boolean by PropertyDelegate("notification_set_changed", false)
    fun setNotificationSetChanged(value: Boolean) {
        notificationSetChangedPref = value
    }

    /**
     * Shares last_notify_show_time with lastNotifyShowTimePref. The time set here is what
     * getLastNotifyShowTime returns.
     */
    private var notifyShowTimePref: Long by PropertyDelegate("last_notify_show_time", 0L)
    fun setNotifyShowTime(value: Long) {
        notifyShowTimePref = value
    }

    private var nuxLanguageApplyDeferPref: Boolean by PropertyDelegate("nux_language_apply_defer", false)
    fun setNuxLanguageApplyDefer(value: Boolean) {
        nuxLanguageApplyDeferPref = value
    }

    private var nuxLanguageMultiSelectPref: Boolean by PropertyDelegate("nux_language_multi_select", false)
    fun isNuxLanguageMultiSelect(): Boolean = nuxLanguageMultiSelectPref

    private var nuxSelectedLanguagesPref: String by PropertyDelegate("nux_selected_languages", "")
    fun setNuxSelectedLanguages(value: String) {
        nuxSelectedLanguagesPref = value
    }

    /**
     * Writes oneLinkPreferContentLanguage.
     */
    fun setOneLinkLanguageCode(value: String) {
        oneLinkPreferContentLanguage = value
    }

    private var openCorrectMusicPref: Boolean by PropertyDelegate("open_correct_music", false)
    fun setOpenCorrectMusic(value: Boolean) {
        openCorrectMusicPref = value
    }

    /**
     * Reads open_correct_music, the entry setOpenCorrectMusic writes.
     */
    fun isOpenCorrectMusic(): Boolean = openCorrectMusicPref

    private var openFullScreenWidthPref: Boolean by PropertyDelegate("open_full_screen_width", false)
    var isOpenFullScreenWidth: Boolean
        get() = openFullScreenWidthPref
        set(value) {
            openFullScreenWidthPref = value
        }

    private var orderCheckDisabledPref: Boolean by PropertyDelegate("order_check_disabled", false)
    fun isOrderCheckDisabled(): Boolean = orderCheckDisabledPref

    private var pageKeyPref: String by PropertyDelegate("page_key", "")
    var pageKey: String
        get() = pageKeyPref
        set(value) {
            pageKeyPref = value
        }

    private var pendingDynamicLinkPref: String by PropertyDelegate("pending_dynamic_link", "")
    fun getPendingDynamicLink(): String = pendingDynamicLinkPref
    fun setPendingDynamicLink(value: String) {
        pendingDynamicLinkPref = value
    }

    private var pendingSongIdPref: String by PropertyDelegate("pending_song_id", "")
    fun getPendingSongId(): String = pendingSongIdPref
    fun setPendingSongId(value: String) {
        pendingSongIdPref = value
    }

    private var playDetailStickyShowCountPref: Int by PropertyDelegate("play_detail_sticky_show_count", 0)
    var playDetailStickyShowCount: Int
        get() = playDetailStickyShowCountPref
        set(value) {
            playDetailStickyShowCountPref = value
        }

    private var popupClosedManuallyPref: Boolean by PropertyDelegate("popup_closed_manually", false)
    fun setPopupClosedManually(value: Boolean) {
        popupClosedManuallyPref = value
    }

    /**
     * Defaults to true.
     */
    private var popupEnabledPref: Boolean by PropertyDelegate("popup_enabled", true)
    fun isPopupEnabled(): Boolean = popupEnabledPref

    /**
     * Writes postEntryListJson.
     */
    fun setPostEntryList(value: String) {
        postEntryListJson = value
    }

    private var prefInt110Pref: Int by PropertyDelegate("pref_int_110", 0)
    fun getPrefInt110(): Int = prefInt110Pref

    private var prefString125Pref: String by PropertyDelegate("pref_string_125", "")
    fun getPrefString125(): String = prefString125Pref

    /**
     * Writes preferCountryCode, which getPreferCountry returns.
     */
    fun setPreferCountry(value: String) {
        preferCountryCode = value
    }

    /**
     * Returns preferContentLanguage.
     */
    fun getPreferredLanguage(): String = preferContentLanguage

    private var prefixListProfilePref: String by PropertyDelegate("prefix_list_profile", "")
    fun setPrefixListProfile(value: String) {
        prefixListProfilePref = value
    }

    /**
     * This is the write side of props_fetch_time, which getLastPropsCheckTime reads.
     */
    private var propsFetchTimePref: Long by PropertyDelegate("props_fetch_time", 0L)
    fun setPropsFetchTime(value: Long) {
        propsFetchTimePref = value
    }

    private var publishGuidePlayedPref: Boolean by PropertyDelegate("publish_guide_played", false)
    fun isPublishGuidePlayed(): Boolean = publishGuidePlayedPref
    fun setPublishGuidePlayed(value: Boolean) {
        publishGuidePlayedPref = value
    }

    /**
     * Reads and writes pushConfig, default [].
     */
    var pushConfigJson: String
        get() = pushConfig
        set(value) {
            pushConfig = value
        }

    private var quickMenuClickedPref: Boolean by PropertyDelegate("quick_menu_clicked", false)
    fun isQuickMenuClicked(): Boolean = quickMenuClickedPref
    fun setQuickMenuClicked(value: Boolean) {
        quickMenuClickedPref = value
    }

    private var real_open_new_recorder_djPref: Boolean by PropertyDelegate("real_open_new_recorder_dj", false)
    var real_open_new_recorder_dj: Boolean
        get() = real_open_new_recorder_djPref
        set(value) {
            real_open_new_recorder_djPref = value
        }

    /**
     * Defaults to the text [].
     */
    private var recentUsersJsonPref: String by PropertyDelegate("recent_users_json", "[]")
    fun getRecentUsersJson(): String = recentUsersJsonPref
    fun setRecentUsersJson(value: String) {
        recentUsersJsonPref = value
    }

    /**
     * Shares recommend_song_enabled with recommendSongEnabledPref. setRecommendSong sets what
     * isRecommendSongEnabled returns.
     */
    private var recommendSongPref: Boolean by PropertyDelegate("recommend_song_enabled", false)
    fun setRecommendSong(value: Boolean) {
        recommendSongPref = value
    }

    private var recommendSongEnabledPref: Boolean by PropertyDelegate("recommend_song_enabled", false)
    fun isRecommendSongEnabled(): Boolean = recommendSongEnabledPref

    fun getRecordMediaType(): String = recordType

    /**
     * Defaults to 5. This is separate from firstFewSentencesNum, which also defaults to 5 but has
     * its own key.
     */
    private var recordingVoiceFirstSentencesNumPref: Int by PropertyDelegate("recording_voice_first_sentences_num", 5)
    fun setRecordingVoiceFirstSentencesNum(value: Int) {
        recordingVoiceFirstSentencesNumPref = value
    }

    /**
     * Returns billBoardCountry.
     */
    fun getRegion(): String = billBoardCountry

    private var rewardAdCountPref: Int by PropertyDelegate("reward_ad_count", 0)
    var rewardAdCount: Int
        get() = rewardAdCountPref
        set(value) {
            rewardAdCountPref = value
        }

    /**
     * Kept apart from createEntranceConfigPref, which getCreateEntranceConfig reads.
     */
    private var savedCreateEntryJsonPref: String by PropertyDelegate("saved_create_entry_json", "")
    fun getSavedCreateEntryJson(): String = savedCreateEntryJsonPref

    /**
     * Kept apart from propsList (props_list).
     */
    private var savedPropsListJsonPref: String by PropertyDelegate("saved_props_list_json", "")
    fun getSavedPropsListJson(): String = savedPropsListJsonPref
    fun setSavedPropsListJson(value: String) {
        savedPropsListJsonPref = value
    }

    private var screenCaptureDisabledPref: Boolean by PropertyDelegate("screen_capture_disabled", false)
    fun isScreenCaptureDisabled(): Boolean = screenCaptureDisabledPref

    /**
     * Returns liveScrollDialogLastShowTime.
     */
    fun getScrollDialogShownTime(): Long = liveScrollDialogLastShowTime

    private var scrollGuideShownPref: Boolean by PropertyDelegate("scroll_guide_shown", false)
    fun isScrollGuideShown(): Boolean = scrollGuideShownPref
    fun setScrollGuideShown(value: Boolean) {
        scrollGuideShownPref = value
    }

    private var scrollingTipsHiddenTimePref: Long by PropertyDelegate("scrolling_tips_hidden_time", 0L)
    fun setScrollingTipsHiddenTime(value: Long) {
        scrollingTipsHiddenTimePref = value
    }

    /**
     * Returns the language_code value.
     */
    fun getSelectedLanguage(): String = selectLanguageCode

    /**
     * Writes settingLanguageShowName.
     */
    fun setSelectedLanguageName(value: String) {
        settingLanguageShowName = value
    }

    private var sendFollowMessageEnabledPref: Boolean by PropertyDelegate("send_follow_message_enabled", false)
    fun isSendFollowMessageEnabled(): Boolean = sendFollowMessageEnabledPref

    /**
     * Writes serverTimestampForCheck.
     */
    fun setServerTimestamp(value: Long) {
        serverTimestampForCheck = value
    }

    fun getShareApkName(): String = shareApkFileName

    fun getShareApkPath(): String = shareApkFilePath
    fun setShareApkPath(value: String) {
        shareApkFilePath = value
    }

    private var shareAttachmentPathPref: String by PropertyDelegate("share_attachment_path", "")
    fun getShareAttachmentPath(): String = shareAttachmentPathPref

    private var shareMissionNamePref: String by PropertyDelegate("share_mission_name", "")
    fun setShareMissionName(value: String) {
        shareMissionNamePref = value
    }

    /**
     * Forwards to partyShareTipCount.
     */
    fun getShareTipCount(): Int = partyShareTipCount
    fun setShareTipCount(value: Int) {
        partyShareTipCount = value
    }

    /**
     * Writes partyShareTipTime, which isPartyShareTipTime compares with the clock.
     */
    fun setShareTipShowTime(value: Long) {
        partyShareTipTime = value
    }

    /**
     * Writes canShareToChat.
     */
    fun setShareToChat(value: Boolean) {
        canShareToChat = value
    }

    /**
     * Returns webviewParallelLoadEnable, like isWebViewPreloadEnabled.
     */
    fun shouldLoadParallel(): Boolean = webviewParallelLoadEnable

    private var shouldPassThroughResultPref: Boolean by PropertyDelegate("should_pass_through_result", false)
    fun shouldPassThroughResult(): Boolean = shouldPassThroughResultPref

    /**
     * Writes isShowfamilyReportGuide.
     */
    fun setShouldShowFamilyReportGuide(value: Boolean) {
        isShowfamilyReportGuide = value
    }

    /**
     * Defaults to true.
     */
    private var shouldShowMinimizeGuidePref: Boolean by PropertyDelegate("should_show_minimize_guide", true)
    fun shouldShowMinimizeGuide(): Boolean = shouldShowMinimizeGuidePref

    fun setShouldShowQuickSoloGuide(value: Boolean) {
        isNeedShowPartyQuickSoloGuide = value
    }
    fun shouldShowQuickSoloGuide(): Boolean = isNeedShowPartyQuickSoloGuide

    /**
     * Returns isNeedShowSliderChangeRoomGuide, which markSliderChangeRoomGuideShown sets to false.
     */
    fun shouldShowSliderChangeRoomGuide(): Boolean = isNeedShowSliderChangeRoomGuide

    private var shouldShowSliderGuidePref: Boolean by PropertyDelegate("slider_guide_needed", true)
    fun shouldShowSliderGuide(): Boolean = shouldShowSliderGuidePref

    /**
     * Defaults to true, as does showCollabGuidePref below.
     */
    private var showAddMentGuidePref: Boolean by PropertyDelegate("show_add_ment_guide", true)
    fun isShowAddMentGuide(): Boolean = showAddMentGuidePref
    fun setShowAddMentGuide(value: Boolean) {
        showAddMentGuidePref = value
    }

    private var showCollabGuidePref: Boolean by PropertyDelegate("show_collab_guide", true)
    fun isShowCollabGuide(): Boolean = showCollabGuidePref
    fun setShowCollabGuide(value: Boolean) {
        showCollabGuidePref = value
    }

    /** The content config's set_language: onboarding asks for the content language (NuxRouter). */
    fun setShowContentLangSet(value: Boolean) {
        hasSettedNotification = value
    }

    private var showDebugToastPref: Boolean by PropertyDelegate("show_debug_toast", false)
    fun isShowDebugToast(): Boolean = showDebugToastPref

    /**
     * Writes showGuestLoginBtn.
     */
    fun setShowGuestLoginButton(value: Boolean) {
        showGuestLoginBtn = value
    }

    /**
     * Writes adShowGuide.
     */
    fun setShowGuide(value: Boolean) {
        adShowGuide = value
    }

    private var showLogDelayMillisPref: Long by PropertyDelegate("show_log_delay_millis", 1000L)
    fun getShowLogDelayMillis(): Long = showLogDelayMillisPref

    private var showOnLivePageWarnPref: Boolean by PropertyDelegate("show_on_live_page_warn", false)
    var showOnLivePageWarn: Boolean
        get() = showOnLivePageWarnPref
        set(value) {
            showOnLivePageWarnPref = value
        }

    /**
     * Shares show_personal_privacy_protection with regionRestricted. The setter below is the only
     * member in this object that changes what isRegionRestricted returns.
     */
    private var showPersonalPrivacyProtectionPref: Boolean by PropertyDelegate("show_personal_privacy_protection", false)
    fun setShowPersonalPrivacyProtection(value: Boolean) {
        showPersonalPrivacyProtectionPref = value
    }

    /**
     * The JVM name ends in Fn because isShowSocialDot's setter already compiles to
     * setShowSocialDot.
     */
    @JvmName("setShowSocialDotFn")
    fun setShowSocialDot(value: Boolean) {
        isShowSocialDot = value
    }

    private var showSourceToastPref: Boolean by PropertyDelegate("show_source_toast", false)
    fun isShowSourceToast(): Boolean = showSourceToastPref
    fun setShowSourceToast(value: Boolean) {
        showSourceToastPref = value
    }

    /**
     * Defaults to true.
     */
    private var showWowGuidePref: Boolean by PropertyDelegate("show_wow_guide", true)
    fun isShowWowGuide(): Boolean = showWowGuidePref
    fun setShowWowGuide(value: Boolean) {
        showWowGuidePref = value
    }

    /**
     * Kept apart from singFloat (sing_float), which getSingFloatData returns.
     */
    private var singFloatConfigJsonPref: String by PropertyDelegate("sing_float_config_json", "")
    fun getSingFloatConfigJson(): String = singFloatConfigJsonPref

    fun getSingFloatData(): String = singFloat

    /**
     * Reads and writes skipDailyCheckIn.
     */
    var skipDailyCheckInLimit: Boolean
        get() = skipDailyCheckIn
        set(value) {
            skipDailyCheckIn = value
        }

    private var sliderGuideShownPref: Boolean by PropertyDelegate("slider_guide_needed", true)
    fun setSliderGuideShown(value: Boolean) {
        sliderGuideShownPref = value
    }

    /**
     * Stored under sm_id, separate from adSmId's ad_sm_id.
     */
    private var smIdPref: String by PropertyDelegate("sm_id", "")
    fun setSmId(value: String) {
        smIdPref = value
    }

    /** The recording id a deferred deep link brought (FacebookDeepLinkHandler); the new-user video guide reads it. */
    fun getSmId(): String = smIdPref

    /**
     * Returns songDetailDefaultTabIndex, default 0.
     */
    fun getSongDetailTabIndex(): Int = songDetailDefaultTabIndex

    private var songEditTipShownPref: Boolean by PropertyDelegate("song_edit_tip_shown", false)
    fun setSongEditTipShown(value: Boolean) {
        songEditTipShownPref = value
    }

    /**
     * Defaults to -1, so a caller can tell an unset value from index 0.
     */
    private var startTabIndexPref: Int by PropertyDelegate("start_tab_index", -1)
    fun getStartTabIndex(): Int = startTabIndexPref
    fun setStartTabIndex(value: Int) {
        startTabIndexPref = value
    }

    private var startTabValuePref: String by PropertyDelegate("start_tab_value", "")
    fun setStartTabValue(value: String) {
        startTabValuePref = value
    }

    private var stickerButtonHiddenPref: Boolean by PropertyDelegate("sticker_button_hidden", false)
    fun isStickerButtonHidden(): Boolean = stickerButtonHiddenPref

    private var strangerChatEnabledPref: Boolean by PropertyDelegate("stranger_chat_enabled", false)
    fun isStrangerChatEnabled(): Boolean = strangerChatEnabledPref

    private var strangerMessageDescExtendedPref: Boolean by PropertyDelegate("stranger_message_desc_extended", false)
    fun isStrangerMessageDescExtended(): Boolean = strangerMessageDescExtendedPref

    private var streamSwitchDebugEnabledPref: Boolean by PropertyDelegate("stream_switch_debug_enabled", false)
    fun isStreamSwitchDebugEnabled(): Boolean = streamSwitchDebugEnabledPref
    fun setStreamSwitchDebugEnabled(value: Boolean) {
        streamSwitchDebugEnabledPref = value
    }

    private var stringSettingB1Pref: String by PropertyDelegate("string_setting_b1", "")
    fun getStringSettingB1(): String = stringSettingB1Pref
    /**
     * getStringSettingB1 above already takes the JVM name the property getter would get. The
     * property's accessors are renamed to getStringSettingB1Value and setStringSettingB1Value, and
     * both forms reach string_setting_b1.
     */
    @get:JvmName("getStringSettingB1Value")
    @set:JvmName("setStringSettingB1Value")
    var stringSettingB1: String
        get() = stringSettingB1Pref
        set(value) {
            stringSettingB1Pref = value
        }

    /**
     * Each set*Fn function here writes the same value as the matching is* property's setter. The
     * rename is needed because that generated setter already uses the plain setSupport* name.
     */
    @JvmName("setSupportKakaoLoginFn")
    fun setSupportKakaoLogin(value: Boolean) {
        isSupportKakaoLogin = value
    }

    @JvmName("setSupportLineLoginFn")
    fun setSupportLineLogin(value: Boolean) {
        isSupportLineLogin = value
    }

    fun setSupportMicrophone(value: Boolean) {
        isSupportSTMicrophone = value
    }

    /**
     * Writes isSupportMultiple, the same as saveSupportMultiple.
     */
    fun setSupportMultipleLanguage(value: Boolean) {
        isSupportMultiple = value
    }

    @JvmName("setSupportPlayAdVipSongFn")
    fun setSupportPlayAdVipSong(value: Boolean) {
        isSupportPlayAdVipSong = value
    }

    @JvmName("setSupportVkLoginFn")
    fun setSupportVkLogin(value: Boolean) {
        isSupportVkLogin = value
    }

    /**
     * Defaults to true.
     */
    private var swipeFinishPref: Boolean by PropertyDelegate("swipe_finish", true)
    fun setSwipeFinish(value: Boolean) {
        swipeFinishPref = value
    }

    private var swipeLeftGuideDonePref: Boolean by PropertyDelegate("swipe_left_guide_done", false)
    fun setSwipeLeftGuideDone(value: Boolean) {
        swipeLeftGuideDonePref = value
    }

    private var swipeRightGuideDonePref: Boolean by PropertyDelegate("swipe_right_guide_done", false)
    fun setSwipeRightGuideDone(value: Boolean) {
        swipeRightGuideDonePref = value
    }

    /**
     * Defaults to -1.
     */
    private var switchValuePref: Int by PropertyDelegate("switch_value", -1)
    fun getSwitchValue(): Int = switchValuePref

    /**
     * Returns tailLightWeight.
     */
    fun getTailLightWeightConfig(): String = tailLightWeight

    private var taskReportGuideEnabledPref: Boolean by PropertyDelegate("task_report_guide_enabled", false)
    var taskReportGuideEnabled: Boolean
        get() = taskReportGuideEnabledPref
        set(value) {
            taskReportGuideEnabledPref = value
        }

    private var taskTipDismissTimePref: Long by PropertyDelegate("task_tip_dismiss_time", 0L)
    fun getTaskTipDismissTime(): Long = taskTipDismissTimePref
    fun setTaskTipDismissTime(value: Long) {
        taskTipDismissTimePref = value
    }

    private var taskTipHideTimePref: Long by PropertyDelegate("task_tip_hide_time", 0L)
    fun setTaskTipHideTime(value: Long) {
        taskTipHideTimePref = value
    }

    private var testDevicePref: Boolean by PropertyDelegate("test_device", false)
    fun isTestDevice(): Boolean = testDevicePref

    private var testEnvironmentPref: Boolean by PropertyDelegate("test_environment", false)
    fun isTestEnvironment(): Boolean = testEnvironmentPref

    private var testGiftAnimationPreviewPref: Boolean by PropertyDelegate("test_gift_animation_preview", false)
    var isTestGiftAnimationPreview: Boolean
        get() = testGiftAnimationPreviewPref
        set(value) {
            testGiftAnimationPreviewPref = value
        }

    private var testServerEnabledPref: Boolean by PropertyDelegate("test_server_enabled", false)
    fun isTestServerEnabled(): Boolean = testServerEnabledPref

    private var timedGuideIntervalPref: Long by PropertyDelegate("timed_guide_interval", 0L)
    fun getTimedGuideInterval(): Long = timedGuideIntervalPref

    private var timedGuideTimePref: Long by PropertyDelegate("timed_guide_time", 0L)
    fun getTimedGuideTime(): Long = timedGuideTimePref
    fun setTimedGuideTime(value: Long) {
        timedGuideTimePref = value
    }

    /**
     * Reads and writes familyTitleGuideLastShowTIme.
     */
    var titleGuideLastShowTime: Long
        get() = familyTitleGuideLastShowTIme
        set(value) {
            familyTitleGuideLastShowTIme = value
        }

    /**
     * Reads and writes familyTitleGuideShowCount.
     */
    var titleGuideShowCount: Int
        get() = familyTitleGuideShowCount
        set(value) {
            familyTitleGuideShowCount = value
        }

    private var trendTabClickTimePref: Long by PropertyDelegate("trend_tab_click_time", 0L)
    fun setTrendTabClickTime(value: Long) {
        trendTabClickTimePref = value
    }

    private var trendTabKeyPref: String by PropertyDelegate("trend_tab_key", "")
    fun getTrendTabKey(): String = trendTabKeyPref

    private var trendTabsParamPref: String by PropertyDelegate("trend_tabs_param", "")
    fun getTrendTabsParam(): String = trendTabsParamPref

    private var trimIllegalTimeTipShownPref: Boolean by PropertyDelegate("trim_illegal_time_tip_shown", false)
    fun isTrimIllegalTimeTipShown(): Boolean = trimIllegalTimeTipShownPref
    fun setTrimIllegalTimeTipShown(value: Boolean) {
        trimIllegalTimeTipShownPref = value
    }

    private var useAlternatePhoneTitlePref: Boolean by PropertyDelegate("use_alternate_phone_title", false)
    var useAlternatePhoneTitle: Boolean
        get() = useAlternatePhoneTitlePref
        set(value) {
            useAlternatePhoneTitlePref = value
        }

    private var useLogTestServerPref: Boolean by PropertyDelegate("use_log_test_server", false)
    var isUseLogTestServer: Boolean
        get() = useLogTestServerPref
        set(value) {
            useLogTestServerPref = value
        }

    private var usePayTestServerPref: Boolean by PropertyDelegate("use_pay_test_server", false)
    var isUsePayTestServer: Boolean
        get() = usePayTestServerPref
        set(value) {
            usePayTestServerPref = value
        }

    /**
     * Reads and writes useServerSampleRateEnable, default true.
     */
    var useServerSampleRate: Boolean
        get() = useServerSampleRateEnable
        set(value) {
            useServerSampleRateEnable = value
        }

    /**
     * Defaults to true.
     */
    private var userAnnouncementEnabledPref: Boolean by PropertyDelegate("user_announcement_enabled", true)
    fun isUserAnnouncementEnabled(): Boolean = userAnnouncementEnabledPref

    fun getUserLanguageCode(): String = selectLanguageCode

    /**
     * Returns debugVersionName, the debug_version_name entry.
     */
    fun getVersionName(): String = debugVersionName

    fun setVersionName(value: String) {
        debugVersionName = value
    }

    private var verticalVideoEnabledPref: Boolean by PropertyDelegate("vertical_video_enabled", false)
    fun isVerticalVideoEnabled(): Boolean = verticalVideoEnabledPref

    private var videoGuideDisabledPref: Boolean by PropertyDelegate("video_guide_disabled", false)
    fun isVideoGuideDisabled(): Boolean = videoGuideDisabledPref

    private var videoPreloadEnabledPref: Boolean by PropertyDelegate("video_preload_enabled", false)
    fun isVideoPreloadEnabled(): Boolean = videoPreloadEnabledPref
    fun setVideoPreloadEnabled(value: Boolean) {
        videoPreloadEnabledPref = value
    }

    private var videoRatioSwitcherHiddenPref: Boolean by PropertyDelegate("video_ratio_switcher_hidden", false)
    fun isVideoRatioSwitcherHidden(): Boolean = videoRatioSwitcherHiddenPref

    private var viewerStreamSwitchOnPref: Boolean by PropertyDelegate("viewer_stream_switch_on", false)
    fun isViewerStreamSwitchOn(): Boolean = viewerStreamSwitchOnPref

    private var volumeDotShownPref: Boolean by PropertyDelegate("volume_dot_shown", false)
    fun isVolumeDotShown(): Boolean = volumeDotShownPref
    fun setVolumeDotShown(value: Boolean) {
        volumeDotShownPref = value
    }

    private var waitingDeferredLinkPref: Boolean by PropertyDelegate("waiting_deferred_link", false)
    fun setWaitingDeferredLink(value: Boolean) {
        waitingDeferredLinkPref = value
    }

    /**
     * Reads webviewParallelLoadEnable.
     */
    fun isWebViewPreloadEnabled(): Boolean = webviewParallelLoadEnable
    fun setWebViewPreloadEnabled(value: Boolean) {
        webviewParallelLoadEnable = value
    }

    private var wowGuideTimesPref: Int by PropertyDelegate("wow_guide_times", 0)
    fun getWowGuideTimes(): Int = wowGuideTimesPref
    fun setWowGuideTimes(value: Int) {
        wowGuideTimesPref = value
    }

    /**
     * Forwards to zorroSDKTestEnvEnable.
     */
    fun isZorroTestEnvEnabled(): Boolean = zorroSDKTestEnvEnable
    fun setZorroTestEnvEnabled(value: Boolean) {
        zorroSDKTestEnvEnable = value
    }

    //------------- keyed values -------------
    /** Times the pendant of an activity was dismissed, per activity id. */
    fun getActivityShowCount(activityId: Long): Int = mmkv.getInt("activity_show_count_$activityId", 0)

    /**
     * Reads the current count and then writes it plus one. getActivityShowCount falls back to 0,
     * so the first call for activity 42 stores 1 under activity_show_count_42, and the next call
     * stores 2.
     */
    fun markActivityDismissed(activityId: Long) {
        mmkv.putInt("activity_show_count_$activityId", getActivityShowCount(activityId) + 1)
    }

    /** Last update time of a family home button the user has opened, per button key. */
    fun getButtonUpdateTime(key: String?): Long = mmkv.getLong("button_update_time_$key", 0L)

    /**
     * The key is nullable. A null key is interpolated as the text null, so every null caller
     * shares button_update_time_null.
     */
    fun setButtonUpdateTime(key: String?, time: Long) {
        mmkv.putLong("button_update_time_$key", time)
    }

    /** Last update time of a family control-center button the user has read, per button key. */
    fun getLastReadTime(key: String?): Long = mmkv.getLong("last_read_time_$key", 0L)

    /**
     * The last_read_time_ prefix keeps this apart from button_update_time_ and last_seen_time_,
     * even for the same button key.
     */
    fun setLastReadTime(key: String?, time: Long) {
        mmkv.putLong("last_read_time_$key", time)
    }

    /** Last update time of a moment family button the user has seen, per button key. */
    fun getLastSeenTime(key: String?): Long = mmkv.getLong("last_seen_time_$key", 0L)

    /**
     * A null key becomes last_seen_time_null, as in the other keyed setters.
     */
    fun setLastSeenTime(key: String?, time: Long) {
        mmkv.putLong("last_seen_time_$key", time)
    }

    /** Times the family guide card was shown on a page. */
    fun familyGuideShowCount(page: String?): Int = mmkv.getInt("family_guide_show_count_$page", 0)

    /** Counts one more showing of the family guide card on a page and remembers when. */
    fun onGuideCardShown(page: String?) {
        // Counts per page. For example, page "home" goes from 0 to 1 under
        // family_guide_show_count_home, and a null page uses family_guide_show_count_null.
        mmkv.putInt("family_guide_show_count_$page", familyGuideShowCount(page) + 1)
        // There is a single time for all pages, so a showing on any page replaces it, while the
        // counts above stay per page.
        familyHomeGuideLastShowTime = System.currentTimeMillis()
    }

    /**
     * Same effect as onGuideCardShown.
     */
    fun markGuideCardShown(page: String?) = onGuideCardShown(page)

    //------------- downloads and guides -------------
    /** A shared file or recording was downloaded: counts it against the download limit. */
    fun markShareFileDownloaded() {
        // The += reads the delegated value, adds one and assigns, so the count rises from its
        // default of 0.
        fileDownloadCount += 1
        // This records milliseconds since the epoch.
        fileDownloadLastTime = System.currentTimeMillis()
    }

    fun clearChannelPrefs() = markShareFileDownloaded()

    private var microphoneEffectShownPref: Boolean by PropertyDelegate("microphone_effect_shown", false)

    /**
     * Stored under microphone_effect_shown, separate from isMicrophoneEffectEnabled.
     */
    fun markMicrophoneEffectShown(shown: Boolean) {
        microphoneEffectShownPref = shown
    }

    val isMicrophoneEffectShown: Boolean
        get() = microphoneEffectShownPref

    /**
     * After this call, shouldShowSliderChangeRoomGuide returns false.
     */
    fun markSliderChangeRoomGuideShown() {
        isNeedShowSliderChangeRoomGuide = false
    }

    fun shouldShowNewUserGuide(): Boolean = !hadShownUserGuide

    fun isNewUserGuideShown(): Boolean = hadShownUserGuide

    /**
     * The argument is inverted. For example, passing true stores false, so shouldShowNewUserGuide
     * then returns true and isNewUserGuideShown returns false.
     */
    fun setNeedShowNewUserGuide(need: Boolean) {
        hadShownUserGuide = !need
    }

    /** True when a day has passed since the party share tip was last shown. */
    fun isPartyShareTipTime(): Boolean = System.currentTimeMillis() - partyShareTipTime >= 24 * 60 * 60 * 1000L

    /**
     * Returns multiRoomKickEnable.
     */
    fun isKickEnable(): Boolean = multiRoomKickEnable

    /**
     * Forwards to getShowLogDelayMillis, default 1000L. Java code calls showLogDelayValue().
     */
    @get:JvmName("showLogDelayValue")
    val showLogDelay: Long
        get() = getShowLogDelayMillis()

    /** Login-guide launch counts from the content config, kept as JSON. */
    fun setShowFullLoginGuideLaunchTimes(times: List<Int>?) {
        // joinToString uses a comma with no space between items and wraps the result in brackets.
        // listOf(1, 3, 5) becomes [1,3,5], an empty list becomes [], and null becomes an empty
        // string, so readers can tell no list from an empty one.
        showFullLoginGuideLaunchTimesJson = if (times == null) "" else times.joinToString(",", "[", "]")
    }

    /**
     * This is private and reached only through setAudioMode and isAudioModeEnabled.
     */
    private var liveAudioModePref: Int by PropertyDelegate("live_audio_mode", 0)

    fun setAudioMode(mode: Int) {
        liveAudioModePref = mode
    }

    /**
     * Only the exact value 1 counts as enabled. The default 0, and values such as 2 or -1, all
     * give false.
     */
    fun isAudioModeEnabled(): Boolean = liveAudioModePref == 1

    //------------- stores -------------
    /** The preference store itself, for values kept under literal keys. */
    fun getPreferences(): MMKV = mmkv

    /**
     * This returns the same store the delegates use. A literal key written through it overwrites
     * any property that uses the same key.
     */
    fun preferenceStore(): MMKV = mmkv

    /**
     * Returns the PreferenceStore object declared below.
     */
    fun getStore(): PreferenceStore = PreferenceStore

    /** Writes a value of any stored type under a literal key of the preference store. */
    object PreferenceStore {
        /**
         * The when checks the value's runtime type in order. null comes first, then Boolean, Int,
         * Long, Float and String. Any other type, such as Double, Short or a list, falls to the
         * last branch and is saved as its toString text. For example, 2.5 as a Double is stored as
         * the string "2.5" and has to be read back with getString.
         */
        fun put(key: String, value: Any?) {
            // This reads the lazy store, so a put can be the first access that opens MMKV.
            val store = AppPreferences.mmkv
            when (value) {
                // A null value removes the key instead of storing anything. Later reads then fall
                // back to each reader's default.
                null -> store.removeValueForKey(key)
                is Boolean -> store.putBoolean(key, value)
                is Int -> store.putInt(key, value)
                is Long -> store.putLong(key, value)
                is Float -> store.putFloat(key, value)
                is String -> store.putString(key, value)
                else -> store.putString(key, value.toString())
            }
        }
    }

    /**
     * saveDeepLink writes this value, and getSavedDeepLink returns it.
     */
    private var savedDeepLinkPref: String by PropertyDelegate("saved_deep_link", "")

    /** Link kept by the deep-link test page. */
    fun saveDeepLink(link: String) {
        savedDeepLinkPref = link
    }

    fun getSavedDeepLink(): String = savedDeepLinkPref

    /**
     * Writes isSupportMultiple, the same as setSupportMultipleLanguage.
     */
    fun saveSupportMultiple(supportMultiple: Boolean) {
        isSupportMultiple = supportMultiple
    }

    /**
     * A Float inferred from 0f, separate from scoreRatio (score_ratio, default 1f).
     */
    private var scoreScalePref: Float by PropertyDelegate("score_scale", 0f)

    /** Scale applied to the average singing score; 0 or less means none. */
    fun scoreScale(): Float = scoreScalePref

    /** Login invite-code config as JSON, or "" when there is none. */
    fun inviteCodeConfig(): String = getLoginInviteCodeConfig()

    //------------- purchase and promotion -------------
    private var buyVipOrderPref: Boolean by PropertyDelegate("buy_vip_order", false)

    /**
     * Stores the flag that isBuyVipOrder returns.
     */
    fun setBuyVipOrder(pending: Boolean) {
        buyVipOrderPref = pending
    }

    fun isBuyVipOrder(): Boolean = buyVipOrderPref

    /**
     * These four private promotion values each have their own key. The today-show-times value is
     * JSON array text defaulting to [], while the count is an Int.
     */
    private var openPromotionConfigFetchTimePref: Long by PropertyDelegate("open_promotion_config_fetch_time", 0L)
    private var openPromotionDialogTodayShowTimesPref: String by PropertyDelegate("open_promotion_dialog_today_show_times", "[]")
    private var openPromotionDialogTodayShowCountPref: Int by PropertyDelegate("open_promotion_dialog_today_show_count", 0)
    private var openPromotionPopupShowTimePref: Long by PropertyDelegate("open_promotion_popup_show_time", 0L)

    /**
     * Returns open_promotion_config_fetch_time, which setOpenPromotionConfigFetchTime writes.
     */
    fun getOpenPromotionConfigFetchTime(): Long = openPromotionConfigFetchTimePref

    fun setOpenPromotionConfigFetchTime(time: Long) {
        openPromotionConfigFetchTimePref = time
    }

    /**
     * The JVM name ends in Fn because the openPromotionDialogLastShowTime property's getter
     * already compiles to getOpenPromotionDialogLastShowTime.
     */
    @JvmName("getOpenPromotionDialogLastShowTimeFn")
    fun getOpenPromotionDialogLastShowTime(): Long = openPromotionDialogLastShowTime

    /**
     * The Fn JVM name avoids the property setter's identical name. The value goes to the same
     * entry.
     */
    @JvmName("setOpenPromotionDialogLastShowTimeFn")
    fun setOpenPromotionDialogLastShowTime(time: Long) {
        openPromotionDialogLastShowTime = time
    }

    /**
     * Returns the JSON text, not the Long property openPromotionDialogTodayShowTimes.
     */
    fun getOpenPromotionDialogTodayShowTimes(): String = openPromotionDialogTodayShowTimesPref

    fun setOpenPromotionDialogTodayShowTimes(json: String) {
        openPromotionDialogTodayShowTimesPref = json
    }

    /**
     * Returns the Int count, which is independent of both today-show-times values.
     */
    fun getOpenPromotionDialogTodayShowCount(): Int = openPromotionDialogTodayShowCountPref

    fun setOpenPromotionDialogTodayShowCount(count: Int) {
        openPromotionDialogTodayShowCountPref = count
    }

    /**
     * Returns open_promotion_popup_show_time, which setOpenPromotionPopupShowTime writes.
     */
    fun getOpenPromotionPopupShowTime(): Long = openPromotionPopupShowTimePref

    fun setOpenPromotionPopupShowTime(time: Long) {
        openPromotionPopupShowTimePref = time
    }

    //------------- live and party -------------
    /** Id of the live hall tab the user last opened. */
    var liveLastClickTabId: Int by PropertyDelegate("live_last_click_tab_id", 0)

    private var chatModeLockedPref: Boolean by PropertyDelegate("chat_mode_locked", false)

    /**
     * Returns chatModeLockedPref, default false.
     */
    fun isChatModeLocked(): Boolean = chatModeLockedPref

    /**
     * Both incentive flags default to false and have paired getter and setter functions below.
     */
    private var announcedAuthorizationIncentivePref: Boolean by PropertyDelegate("announced_authorization_incentive", false)
    private var showedStoryGiftIncentivePref: Boolean by PropertyDelegate("showed_story_gift_incentive", false)

    /**
     * Returns the announced_authorization_incentive entry.
     */
    fun hasAnnouncedAuthorizationIncentive(): Boolean = announcedAuthorizationIncentivePref

    fun setHasAnnouncedAuthorizationIncentive(announced: Boolean) {
        announcedAuthorizationIncentivePref = announced
    }

    /**
     * Returns the showed_story_gift_incentive entry.
     */
    fun hasShowedStoryGiftIncentive(): Boolean = showedStoryGiftIncentivePref

    fun setHasShowedStoryGiftIncentive(showed: Boolean) {
        showedStoryGiftIncentivePref = showed
    }

    /** Channel-related preferences, grouped for callers that read them together. */
    @JvmField
    val ChannelPrefs = com.lorrenia.framework.prefs.ChannelPrefs

    /**
     * Every delegated property in this object is built from this class. It stays nested rather
     * than inner, and reaches the private mmkv through AppPreferences, which Kotlin allows for
     * classes nested in an object.
     */
    class PropertyDelegate<T>(key: String, defaultValue: T) : MmkvDelegate<T>(key, defaultValue) {
        /**
         * Supplies the one lazily opened store. A property's first read or write through this
         * delegate can therefore be what opens MMKV.
         */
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
