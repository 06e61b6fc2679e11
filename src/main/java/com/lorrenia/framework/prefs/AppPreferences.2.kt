package com.lorrenia.framework.prefs

import com.lorrenia.config.AppConfig
import com.lorrenia.framework.utils.DeviceInfoUtils

/**
 * Each var is stored under its string key, not its property name. Renaming a property keeps its
 * stored value, but editing a key string orphans the old value and reads fall back to the default.
 * Where no type is written, the default's literal fixes it: 0 gives Int, 0L gives Long, 1f gives
 * Float, "" gives String. Changing 0 to 0L therefore changes the stored type. Every
 * PropertyDelegate is built when this object is first touched, so every default expression runs at
 * that moment.
 */
object AppPreferences {

    //------------- common -------------
    private val KEY_LOCATION_UPLOAD_TIME = "location_upload_time"

    /**
     * Built as soon as this object initializes, unlike sp below, which waits until first use.
     */
    private val commonPrefs = CommonPrefs()

    /**
     * The lazy initializer defers CommonPrefsProvider.getCommonPrefs() until sp is first read.
     * commonPrefs above, by contrast, is constructed as soon as this object initializes.
     */
    private val sp by lazy { CommonPrefsProvider.getCommonPrefs() }

    /**
     * Long counter starting at 0L. It is read and written with no locking here, so concurrent
     * increments can overwrite each other.
     */
    var startAppCount: Long by PropertyDelegate("key_start_app_count", 0L)

    var neverUsedRongChat: Boolean by PropertyDelegate("key_never_used_rong_chat", false)

    var appVersionCode: Int by PropertyDelegate("app_version_code", 0)

    var deviceId: String by PropertyDelegate("device_id", "")

    var gcmToken: String by PropertyDelegate("gcm_token", "")

    var hcmToken: String by PropertyDelegate("hcm_token", "")

    /**
     * This flag is stored apart from gcmToken. Nothing here resets it when the token changes, so
     * the caller must clear it whenever a new token is saved.
     */
    var sendToken: Boolean by PropertyDelegate("send_token", false)

    /**
     * This is the flag paired with hcmToken. Like sendToken, it is not reset here when the token
     * changes.
     */
    var sendHcmToken: Boolean by PropertyDelegate("send_hcm_token", false)

    /**
     * Uses key "lat_account_type", which is separate from "latest_account_type" used by
     * latestAccountType. The two values are stored and changed independently.
     */
    var lastAccountType: Int by PropertyDelegate("lat_account_type", 0)

    var isPhoneFirstMccDevice: Boolean by PropertyDelegate("phone_first_mcc_device", false)

    var miPushToken: String by PropertyDelegate("mi_push_token", "")

    /**
     * This is the flag paired with miPushToken. It is not reset here when the token changes.
     */
    var miSendToken: Boolean by PropertyDelegate("mi_send_token", false)

    var lastCloseTime: Long by PropertyDelegate("last_close_time", 0L)

    var installReferrer: String by PropertyDelegate("install_referrer", "")

    var mediaSource: String by PropertyDelegate("media_source", "")

    /**
     * Defaults to true, so an install with nothing stored reads as the first take until false is
     * written.
     */
    var isInstallReferrerFirstTake: Boolean by PropertyDelegate("install_referrer_is_first_take", true)

    var debugCountryCode: String by PropertyDelegate("DEBUG_COUNTRY_CODE", "")

    var debugVersionName: String by PropertyDelegate("debug_version_name", "")

    var idleRtcToKaxTime: Int by PropertyDelegate("idleRtc_To_Kax_Time", 0)

    var enableAmsToast: Boolean by PropertyDelegate("enable_ams_toast", false)

    var cachedDeeplink: String by PropertyDelegate("cachedDeeplink", "")

    /**
     * The latest-user fields below are five separate entries, each written on its own. A reader
     * can see a new id alongside an older name or token unless the caller writes them all
     * together.
     */
    var latestUserId: String by PropertyDelegate("latest_user_id", "")

    var latestUserAvatar: String by PropertyDelegate("latest_user_avatar", "")

    var latestUsername: String by PropertyDelegate("latest_username", "")

    /**
     * This entry is separate from lastAccountType, which uses key "lat_account_type", so writing
     * one never updates the other.
     */
    var latestAccountType: Int by PropertyDelegate("latest_account_type", 0)

    var latestAccessToken: String by PropertyDelegate("latest_access_token", "")

    var createFamilyConfirmStr: String by PropertyDelegate("create_family_confirm_str", "")

    /**
     * The key name reads like a flag, but the stored value is a Long. Do not reuse this key for a
     * Boolean, or one reader will get a value of the wrong type.
     */
    var notifyCheckLastShowTime: Long by PropertyDelegate("isNotifyCheckShown", 0L)

    var latestOauthTokenSecret: String by PropertyDelegate("latest_oauth_token_secret", "")

    /**
     * The default is "[]" rather than "", so an unset value still reads as array text. Other
     * list-like entries here (pushConfig, openPromotionDialogCache, appsBlackList,
     * singLanguageList, nightNoDisturbingTime, and others) follow the same rule.
     */
    var pushConfig: String by PropertyDelegate("push_config", "[]")

    var logRemoteConfig: String by PropertyDelegate("log_remote_config", "")

    /**
     * This key string is the same as KEY_LOCATION_UPLOAD_TIME. Both name one stored entry, so a
     * change to either string must be made to both.
     */
    var lastLocationUploadTime: Long by PropertyDelegate("location_upload_time", 0L)

    var isShowMainMomentFristRedDot by PropertyDelegate("is_show_main_moment_frist_red_dot", false)


    //------------- debug -------------
    var testDdnsDomain: String by PropertyDelegate("TEST_DDNS_DOMAIN", "")

    var testUrl: String by PropertyDelegate("TEST_URL", "")

    var testDomain: String by PropertyDelegate("TEST_DOMAIN", "")

    var testTTTAppId: String by PropertyDelegate("TEST_TTT_APP_ID", "")

    var eventTrackDebug by PropertyDelegate("EVENT_TRACK_DEBUG", false)

    var skipDailyCheckIn: Boolean by PropertyDelegate("skipDailyCheckIn", false)

    var serverSms: Boolean by PropertyDelegate("server_sms", true)

    var phoneInputNotice: String by PropertyDelegate("phoneInputNotice", "")

    var phoneRegisterSupport: Boolean by PropertyDelegate("phone_register_support", false)

    var accountKitPhoneMessage: String by PropertyDelegate("account_kit_phone_message", "")

    var eventTestTrackUrl: String by PropertyDelegate("TEST_EVENT_URL", "")

    var buglyDebug: Boolean by PropertyDelegate("BUGLY_DEBUG", false)

    var matrixEnable: Boolean by PropertyDelegate("matrix", false)

    /**
     * Int, default 200 when nothing is stored.
     */
    var matrixEvilThreshold: Int by PropertyDelegate("matrix_evil_threshold", 200)

    var debugTrendFeedOpen: Boolean by PropertyDelegate("debugTrendFeedOpen", false)

    /**
     * Defaults to -1 rather than 0, so a stored 0 stays distinct from "never set".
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

    var multiRoomKickEnable: Boolean by PropertyDelegate("MULTI_ROOM_KICK_ENABLE", false)

    var zorroSDKTestEnvEnable: Boolean by PropertyDelegate("ZORRO_SDK_TEST_ENV_ENABLE", false)

    var avoidLowBitrateWarn: Boolean by PropertyDelegate("AVOID_LOW_BITRATE_WARN", false)

    var multiRoomSeatOptimizedEnable: Boolean by PropertyDelegate("MULTI_ROOM_SEAT_OPTIMIZED_ENABLE", false)

    var resampleSysEnable: Boolean by PropertyDelegate("RESAMPLE_SYS_ENABLE", false)

    /**
     * Defaults to true, unlike most debug switches in this block, which default to false.
     */
    var useServerSampleRateEnable: Boolean by PropertyDelegate("USE_SERVER_SAMPLE_ENABLE", true)

    var leakCanary by PropertyDelegate("LEAK_CANARY", false)

    var preloadTest by PropertyDelegate("PRE_LOAD", false)

    var developmentEnable by PropertyDelegate("DEVELOPMENT_ENABLE", false)

    var quicDebugEnable by PropertyDelegate("QUIC_DEBUG_ENABLE", false)

    var webviewParallelLoadEnable by PropertyDelegate("WEBVIEW_LOAD_PARALLEL_DEBUG_ENABLE", false)

    //------------- Language -------------
    var contentLanguageCode: String by PropertyDelegate("content_language_code", "")

    var isSupportMultiple: Boolean by PropertyDelegate("is_support_multiple", false)

    var selectLanguageCode: String by PropertyDelegate("language_code", "")

    /**
     * Defaults to true, so an unset install reads as synced.
     */
    var vipSubscribeSyncState: Boolean by PropertyDelegate("vip_subscribe_sync", true)

    /**
     * The key is "county_code". Keep it exactly as written, or previously saved selections are no
     * longer found.
     */
    var selectCountryCode: String by PropertyDelegate("county_code", "")

    /**
     * Defaults to true until something writes false.
     */
    var isFirstUseDeeplinkBoot: Boolean by PropertyDelegate("key_is_first_use_deeplink_boot", true)

    var ktvOptTest by PropertyDelegate("ktv_opt_test", false)

    var liveStreamTypeDebug by PropertyDelegate("live_stream_type_debug", false)

    var playerShowResolution by PropertyDelegate("player_show_resolution", false)

    var vocalPCMSaveDebug by PropertyDelegate("vocal_pcm_save", false)

    /**
     * Default true, stored under key "is_first_show_select_language". The key is kept as-is even
     * though the property name differs.
     */
    var firstSelectCountryCode by PropertyDelegate("is_first_show_select_language", true)

    var firstShowLakhInvite by PropertyDelegate("is_first_show_lakh_invite_v2", true)

    var pushShowContentLanguage: Boolean by PropertyDelegate("is_push_show_content_language", false)

    /**
     * Long because of 0L. ktvBadgeShowedTimes below is an Int because of 0.
     */
    var ktvBadgeLastShowed by PropertyDelegate("ktv_badge_last_showed", 0L)

    var ktvBadgeShowedTimes by PropertyDelegate("ktv_badge_showed_times", 0)

    var noAvatarDotShowCounts: Int by PropertyDelegate("no_avatar_show_counts", 0)

    var noAvatarDotShowTime: Long by PropertyDelegate("no_avatar_show_time", 0L)

    var needShowNoAvatarDialog: Boolean by PropertyDelegate("need_show_no_avatar_dialog", false)

    var isNeedShowPartySingButtonGuide: Boolean by PropertyDelegate("key_show_party_sing_button_guide", true)

    /**
     * This default runs once, during this object's initialization, whether or not a stored value
     * exists. DeviceInfoUtils must therefore be usable before anything first touches
     * AppPreferences. The result is just whether the two returned values differ; it is not
     * recomputed afterwards.
     */
    var isNeedShowPartyBottomGuide: Boolean by PropertyDelegate("key_show_party_bottom_guide",
            DeviceInfoUtils.getAppFirstInstallTime() != DeviceInfoUtils.getCachedVersionCode())

    var isNeedShowPartySingQueueGuide: Boolean by PropertyDelegate("key_show_party_sing_queue_guide", true)

    var isNeedShowSliderChangeRoomGuide: Boolean by PropertyDelegate("key_show_slider_change_room_guide", true)

    var isNeedShowSliderChangeLiveRoomGuide: Boolean by PropertyDelegate("key_show_slider_change_live_room_guide", true)

    var partyShareTipTime: Long by PropertyDelegate("key_party_share_tip_time", 0L)

    var partyShareTipCount: Int by PropertyDelegate("key_party_share_tip_count", 0)

    var partyGiftTipTime: Long by PropertyDelegate("key_party_gift_tip_time", 0L)

    var partyGiftTipCount: Int by PropertyDelegate("key_party_gift_tip_count", 0)

    var isNeedShowPartyHistoryGuide: Boolean by PropertyDelegate("key_show_party_history_guide", true)

    var lockerSwitch: Boolean by PropertyDelegate("key_locker_switch", false)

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

    /**
     * Int, defaulting to 10 when nothing is stored.
     */
    var tabStatus: Int by PropertyDelegate("key_tab_status", 10)

    var trendPlayerSound by PropertyDelegate("key_trend_player_sound", false)

    var hasShowEighteenPlusContent by PropertyDelegate("has_show_eighteen_plus_content", false)

    /** 唱歌详情页默认选择的tab位置 */
    var songDetailDefaultTabIndex: Int by PropertyDelegate("key_song_detail_default_tab_index", 0)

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

    var preferContentLanguage: String by PropertyDelegate("prefer_content_language", "")

    var oneLinkPreferContentLanguage: String by PropertyDelegate("one_link_prefer_content_language", "")

    var adShowGuide by PropertyDelegate("ad_show_guide", true)

    var floatWindowShowGuide by PropertyDelegate("float_window_show_guide", false)

    var isFromFaceBook by PropertyDelegate("is_from_facebook", false)

    var adShowSingGuide by PropertyDelegate("ad_show_sing_guide", true)

    var adFirstStartMainTab by PropertyDelegate("ad_first_start_main_tab", "")

    /**
     * Defaults to -1 rather than 0, so a stored 0 is distinguishable from "unset".
     */
    var adFirstStartMomentTabId by PropertyDelegate("ad_moment_first_start_moment_tab", -1)

    var adContentId by PropertyDelegate("ad_content_id", "")

    var adSongId by PropertyDelegate("ad_song_id", "")

    var adNearbyRecommendUserId by PropertyDelegate("ad_nearby_uid", "")

    var channelExtra: String by PropertyDelegate("channel_extra", "")

    var dfReferrer: String by PropertyDelegate("df_referrer", "")

    var hasReportDfReferrer: Boolean by PropertyDelegate("has_report_df_referrer", false)

    var hasLoadPopular: Boolean by PropertyDelegate("hasLoadPopular", false)

    var hasInitNotificationChannel by PropertyDelegate("notification_init_channel", false)

    var lastShowLoginDialogTime: Long by PropertyDelegate("show_login_dialog_time", 0L)

    var lastCloseLoginButtonTime: Long by PropertyDelegate("last_close_login_button_time", 0L)

    /**
     * Long from 0L. The count on the next line is Int from 0.
     */
    var loginPopupWindowShowTime by PropertyDelegate("login_popup_window_show_time", 0L)

    var loginPopupWindowShowCount by PropertyDelegate("login_popup_window_show_count", 0)

    var isOpenNotificationSetting by PropertyDelegate("setting_content_notification", true)

    var hasSettedNotification by PropertyDelegate("guide_for_notification_set", false)

    var hasCheckNotificationSettingItem by PropertyDelegate("setting_notification_item_check", false)

    var settingLanguageShowName by PropertyDelegate("setting_lang_name", "")

    var settingContentLanguageShowName by PropertyDelegate("setting_content_lang_name", "")

    var hasShowNuxLangPage by PropertyDelegate("show_nux_lang_page", false)

    var locationLastShowTime: Long by PropertyDelegate("location_show_time", 0L)
    /**
     * Int, starting at 0. locationLastShowTime above is a separate Long entry.
     */
    var locationShowLimitCount: Int by PropertyDelegate("location_show_limit", 0)

    var showedContentRecommendGuide: Boolean by PropertyDelegate("contentRecommendGuide", false)

    /**
     * The key says "close" while the property says "show". No inversion happens here: true is
     * stored and read back as true, so every caller must use the same meaning.
     */
    var showSearchRecommendResult: Boolean by PropertyDelegate("close_search_recommend_result", false)

    var showSearchAdultLastTime: Long by PropertyDelegate("search_adult_show_time", 0L)

    var showSearchAdultCount: Int by PropertyDelegate("search_adult_show_count", 0)

    var trendPopularWaitAdultGuideStamp: Long by PropertyDelegate("trend_popular_wait_adult_guide_stamp", 0L)


    var contentActivityDisplayFullContent: Boolean by PropertyDelegate("contentActivityDisplayFullContent", true)

    var enablePreloadContentInFeed: Boolean by PropertyDelegate("enablePreloadContentInFeed", true)

    var showVocalMatchControlGuideOwnerHomeByMatch: Boolean by PropertyDelegate("vocalMatchControlGuideOwnerHomeFormMatch", false)

    var showVocalMatchControlGuideByOwnerHomeByFriend: Boolean by PropertyDelegate("vocalMatchControlGuideOwnerHomeFormFirend", false)

    var showVocalMatchControlGuideByTenant: Boolean by PropertyDelegate("vocalMatchControlGuideTenant", false)

    /**
     * The stored key is "appOpenTime", not a name derived from the property. It is a separate
     * entry from "appPromotionOpenTime" used by appPromotionOpenTime.
     */
    var singGuideShowTime: Long by PropertyDelegate("appOpenTime", 0L)

    var hadShownSingGuide: Boolean by PropertyDelegate("had_shown_sing_guide", false)

    var hadShownUserGuide: Boolean by PropertyDelegate("hadShownUserGuide", false)

    var hadShownSingTabGuide1: Boolean by PropertyDelegate("had_shown_sing_tab_guide1", false)

    var hadShownSingTabGuide2: Boolean by PropertyDelegate("had_shown_sing_tab_guide2", false)

    var hadShownSingTabGuide3: Boolean by PropertyDelegate("had_shown_sing_tab_guide3", false)

    var hasShowDailyTaskGuide: Boolean by PropertyDelegate("had_shown_daily_task_guide", false)

    /**
     * 上次任务气泡提示时间
     */
    var lastShowDailyTaskTipTime by PropertyDelegate("last_task_tip_time", 0L)

    //小卡片邀请
    var promotionDialogLastPullTime: Long by PropertyDelegate("promotionDialogLastPullTime", 0L)
    var appPromotionOpenTime: Long by PropertyDelegate("appPromotionOpenTime", 0L)
    var openPromotionDialogCache: String by PropertyDelegate("openPromotionDialogCache", "[]")
    var openPromotionDialogLastShowTime: Long by PropertyDelegate("openPromotionDialogLastShowTime", 0L)
    /**
     * This counter is a Long (default 0L), unlike most counters here, which are Int.
     */
    var openPromotionDialogTodayShowTimes: Long by PropertyDelegate("openPromotionDialogTodayShowTimes", 0L)
    var openPromotionDialogListCache: String by PropertyDelegate("openPromotionDialogListCache", "[]")

    //麦位背光评分
    var tailLightWeight by PropertyDelegate("tail_light_weight", "")

    /**
     * The key reads "last_award_app_count", but the default 0L makes this a Long, stored under
     * that key.
     */
    var lastAwardTipTime by PropertyDelegate("last_award_app_count", 0L)

    /**
     * Default true, stored under key "has_read_guide_state". The key name and the property name do
     * not say the same thing, so go by how callers use the value.
     */
    var isNeedNearyLocationtionGuide by PropertyDelegate("has_read_guide_state", true)

    var isNeedNearyLocationtionGuideDialog by PropertyDelegate("has_read_guide_state_dialog", true)

    var liveScrollDialogLastShowTime: Long by PropertyDelegate("live_scroll_dialog_last_show_time", 0L)

    var showLoginPage by PropertyDelegate("show_login_page", false)
    var showSkipLogin by PropertyDelegate("show_skip_login", true)

    var giftTabConfigCache by PropertyDelegate("giftTabConfigCache", "")
    var needContentLanguageSet by PropertyDelegate("need_content_language", false)
    var hasJump2NuxLanguageActivity by PropertyDelegate("has_jump_2_nux_language", false)
    var needPreferCountrySet by PropertyDelegate("is_can_set_prefer_country", false)
    var preferCountryCode by PropertyDelegate("prefer_country", "")

    var needShowChatEvidence by PropertyDelegate("need_show_chat_evidence", true)
    var playCommentShowState by PropertyDelegate("play_detail_comment_state", true)

    var vipTrialLastShowTime by PropertyDelegate("vip_trial_show_time", 0L)


    //首页内容曝光日志时长
    var popularShowLogDuration by PropertyDelegate("popular_show_log_duration", 1000L)
    /**
     * This is an Int (default 900), while the neighbouring durations are Long (1000L). Keep each
     * default's literal type, or the stored type changes.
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
     * Int, default 2 when unset.
     */
    var useVerifyType by PropertyDelegate("use_verify_type", 2)

    //家族建立消耗金币数量
    var familyBuildCostCoins by PropertyDelegate("family_build_cost_coins", 5000)

    var lastContentClick by PropertyDelegate("last_content_click", 0L)
    var lastClickPushId by PropertyDelegate("last_click_push_id", "")

    var shareApkFilePath: String by PropertyDelegate("share_apk_file_path", "")
    var shareApkVersion: String by PropertyDelegate("share_apk_version", "")
    var shareApkFileName: String by PropertyDelegate("share_apk_file_name", "")

    var purseMissionPushReceivedSuccess by PropertyDelegate("purse_mission_push_received_success", false)

    var appsBlackList by PropertyDelegate("app_black_list", "[]")

    var appsWhiteList by PropertyDelegate("app_white_list", "[]")


    var isNeedShowPartyQuickSoloGuide by PropertyDelegate("key_show_party_quick_solo_guide", true)
    var isPayTestBox by PropertyDelegate("is_pay_test_box", false)
    var needShowMicrophoneChooseDialog by PropertyDelegate("need_show_microphone_choose_dialog", false)
    var isSupportSTMicrophone by PropertyDelegate("is_support_st_microphone", false)
    var hasShowMicrophoneChooseDialog by PropertyDelegate("has_show_microphone_choose_dialog", false)
    var hasShowTrimmerLrcTip by PropertyDelegate("has_show_trimmer_lrc_tip", false)
    var hasShowClipModeTrimmerLrcTip by PropertyDelegate("has_show_clip_mode_trimmer_lrc_tip", false)
    var emailOldUser by PropertyDelegate("emailOldUser", "[]")
    var isSupportPlayAdVipSong by PropertyDelegate("is_support_play_ad_vip_song", false)

    var mainTabIconUrl by PropertyDelegate("main_tab_icon_url", "")
    /**
     * Start and end are separate Long entries, each defaulting to 0L.
     */
    var mainTabIconStart by PropertyDelegate("main_tab_icon_start", 0L)
    var mainTabIconEnd by PropertyDelegate("main_tab_icon_end", 0L)
    var mainTabTexTColor by PropertyDelegate("main_tab_text_color", "")

    //vip播歌免费时长
    var vipSongPlayadFreeDuration by PropertyDelegate("vipsong_playad_free_duration", 0)

    var propsList: String by PropertyDelegate("props_list", "[]")
    //上次请求道具列表的时间
    var lastPropsLoadTime: Long by PropertyDelegate("last_props_load_time", 0L)

    var familyTitleGuideLastShowTIme: Long by PropertyDelegate("family_title_guide_show_time", 0L)
    var familyTitleGuideShowCount: Int by PropertyDelegate("family_title_guide_show_count", 0)
    var isShowfamilyReportGuide: Boolean by PropertyDelegate("is_show_family_report_guide", true)

    // 记录有多少次进入了新的内容界面。
    var enterNewContentPageTimes by  PropertyDelegate("enter_new_content_page_times", 0)

    var needShowNewContentPageSwipeLeftGuide by PropertyDelegate("need_show_new_content_page_swipe_left_guide", true)

    var needShowNewContentPageSwipeRightGuide by PropertyDelegate("need_show_new_content_page_swipe_right_guide", true)

    var needShowNewContentPageDoubleClickGuide by PropertyDelegate("need_show_new_content_page_double_click_guide", true)

    var disableRecordRatio_9_16 by PropertyDelegate("disable_record_ratio_9_16", false)

    /**
     * Float, because of the 1f default. Writing an Int literal here would change the stored type.
     */
    var scoreRatio by PropertyDelegate("score_ratio", 1f)

    var hasShowRecordCameraGuide by PropertyDelegate("has_show_record_camera_guide", false)
    var singSelectLanguageCode by PropertyDelegate("sing_select_language_code", "")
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

    var liveKtvAudioMode by PropertyDelegate("live_ktv_audio_mode", 0)

    var lastLoadPushTime : Long by PropertyDelegate("lastLoadPushTime",0L)

    var keyStrategyNumberFunData by PropertyDelegate("key_strategy_number_fun_data","")
    var keyStrategyNumberShowStatus by PropertyDelegate("key_strategy_number_show_status",false)

    var keyOppoNumSet by PropertyDelegate("key_oppo_num_set",false)

    var keyMainLauncherIcon by PropertyDelegate("key_main_launcher_icon", 0)

    /**
     * These interval settings are Int while the matching last-show times are Long. Arithmetic
     * between them widens to Long.
     */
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

    var nightNoDisturbingTime by PropertyDelegate("night_no_disturbing_time", "[]")
    var closePushAlert by PropertyDelegate("close_push_alert", "[]")
    var isShowSocialDot by PropertyDelegate("show_social_dot", false)

    //点击动态tab红点时间
    var lastClickSocialDotTime by PropertyDelegate("last_click_social_dot_time", 0L)
    //录音棚关闭
    var disableLiveRecord by PropertyDelegate("disable_live_record", false)

    //预览页净音引导
    var previewEffectGuideShow by PropertyDelegate("preview_effect_denoise_guide", false)

    //效果参数净音弹窗引导
    var publishEffectDialogDenoiseGuideShow by PropertyDelegate("publish_effect_dialog_denoise_guide", false)

    var fileDownloadLastTime by PropertyDelegate("file_download_last_time", 0L)

    var fileDownloadCount by PropertyDelegate("file_download_count", 0)

    var useRelationship by PropertyDelegate("use_relationship", false)

    var openChatGift by PropertyDelegate("open_chat_gift", false)

    /**
     * Defaults to -1L rather than 0L, so an explicit 0 can be told apart from "never set".
     */
    var notifyPermissionDialogInterval by PropertyDelegate("notify_permission_dialog_interval", -1L)
    var recordEarphoneFeedbackTip by PropertyDelegate("earphone_feedback_tip", false)
    var annoyDraftEnable by PropertyDelegate("annoy_draft_enable", true)
    /**
     * Int, default 1 when unset.
     */
    var annoyDraftRecordNum by PropertyDelegate("annoy_draft_record_num", 1)

    var anonymousUserRecordingTip by PropertyDelegate("anonymous_user_recording_guide_tip", false)

    /**
     * 是否弹出个人信息声明弹窗
     * sargam 默认弹
     */
    var needShowAppPersonalInfoAlert by PropertyDelegate("app_personal_info_alert", AppConfig.isSargam())


    var hasAgreePrivacyTerms by PropertyDelegate("agree_privacy_terms", false)
    var admobSwitch by PropertyDelegate("admob_switch", true)
    var openIntimacy by PropertyDelegate("open_intimacy", false)
    var isNewVerifyOpen by PropertyDelegate("is_new_verify_open", false)


    /**
     * The server and local timestamps are separate entries. Writing one without the other leaves a
     * pair taken at different moments.
     */
    var serverTimestampForCheck by PropertyDelegate("server_timestamp_for_check", 0L)
    var localTimestampForCheck by PropertyDelegate("local_timestamp_for_check", 0L)
    var lastCheckLocalServerTimestamp by PropertyDelegate("last_check_local_server_timestamp", 0L)

    //登录弹出注册填写邀请码弹窗文案
    var loginInviteCodeDialogText by PropertyDelegate("login_invite_code_dialog_text", "")

    var distortionPageClose by PropertyDelegate("distortion_page_close", false)

    var isShowRecordPreviewScrollGuide by PropertyDelegate("key_show_record_preview_scroll_guide", false)
    var isShowRecordPreviewPublishGuide by PropertyDelegate("key_show_record_preview_publish_guide", false)
    var isShowRecordPreviewAdjustDelayGuide by PropertyDelegate("key_show_record_preview_adjust_delay_guide", false)

    /**
     * Unlike the list entries that default to "[]", this JSON entry defaults to "". Readers must
     * handle a blank string as well as array text.
     */
    var showFullLoginGuideLaunchTimesJson by PropertyDelegate("key_show_show_full_login_guide_launch_times_new", "")
    /**
     * Stored under key "has_show_login_page_count", not a name derived from the property.
     */
    var hasShowFullLoginGuideCount by PropertyDelegate("has_show_login_page_count", 0)
    var showGuestLoginBtn by PropertyDelegate("show_guest_login_btn", false)
    var isFullReplaceHalfLogin by PropertyDelegate("is_full_replace_half_login", false)
}
