/*
 * Keeps the signed-in user's settings, flags, counters, timestamps and JSON blobs in an MMKV store
 * chosen by the current user id. Each value is a Kotlin property or get/set pair backed by a
 * key-plus-default delegate. The current id lives in the app-wide AppPreferences. reloadMmkv opens
 * the store named "user_" plus that id, and PrefProperty hands that store to its MmkvDelegate base
 * through getMmkv. setCurrentUserId writes the id first and only then reopens the store. A few
 * helpers build keys from a fixed prefix plus an id; the user model and the ad user properties are
 * parsed once and cached in memory.
 */
package com.lorrenia.quasato.user

import android.annotation.SuppressLint
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import com.lorrenia.framework.prefs.MmkvDelegate
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.prefs.AppPreferences.PropertyDelegate
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.MMKVHelper
import com.lorrenia.quasato.user.model.UserModel

/**
 * The string passed to each PrefProperty is the stored key, and the Kotlin property name is only
 * an alias for it. Renaming a property keeps existing data, but changing a key string makes reads
 * fall back to the default while the old value stays under the old key. Two delegates given the
 * same key read and overwrite one value.
 */
object UserPrefs {
    /**
     * The token and secret start as empty strings and are kept in whichever per-user store getMmkv
     * returns. After setCurrentUserId opens another user's store, these read that user's values,
     * or "" if that store never had them.
     */
    private val oauthTokenPref = PrefProperty("oauthToken", "")
    private val oauthSecretPref = PrefProperty("oauthSecret", "")
    private val userCreateOnPref = PrefProperty("userCreateOn", 0L)
    private val hasShowTrendGuidePref = PrefProperty("key_show_trend_guide", false)
    private val hasShowOldUserGuidePref = PrefProperty("key_show_old_user_guide", false)
    private val hasShowPhotoTabGuidePref = PrefProperty("key_show_photo_tab_guide", false)
    private val hasPlayDetailButtonClickPref = PrefProperty("key_click_play_detail_gift_button", false)
    private val hasPlayDetailGiftGuidePref = PrefProperty("key_show_play_detail_gift_guide", false)
    /**
     * This time and count pair, like the share tip, verify dialog and push-turn pairs further
     * down, is stored as plain values. No method in this object caps or resets the counts, so any
     * daily or total limit is enforced by the code that reads and writes them.
     */
    private val giftGuideTimePref = PrefProperty("key_gift_guide_show_time", 0L)
    private val giftGuideCountPref = PrefProperty("key_gift_guide_show_count", 0)
    private val playDetailShareBubbleTipCountPref =
        PrefProperty("key_play_detail_share_tip_count", 0)
    private val playDetailShareBubbleTipTimePref = PrefProperty("key_play_detail_share_tip_time", 0L)
    /**
     * Both share dots default to true, so a store that has never recorded them reports the dots as
     * needed until false is written.
     */
    private val isNeedShowShareDotPref = PrefProperty("key_show_share_dialog_dot", true)
    private val isNeedShowPlayDetailShareDotPref = PrefProperty("key_show_play_detail_share_dot", true)
    private val accountTypePref = PrefProperty("account_type", 0)
    /**
     * The two device-registration times default to -1 rather than 0, so an unset value differs
     * from every real millisecond timestamp. The push-token time on the next line defaults to 0
     * instead, so callers must test each field against its own default.
     */
    private val registerDeviceTimePref = PrefProperty("register_device_time", -1L)
    private val registerHcmDeviceTimePref = PrefProperty("register_hcm_device_time", -1L)
    private val miTokenRegisteredTimePref = PrefProperty("mi_push_last_success_time", 0L)
    private val isDeepLinkLoginUserPref = PrefProperty("deep_link_login_user", false)
    private val userLastShowCheckInDialogTimePref =
        PrefProperty("user_last_show_check_in_dialog_time", 0L)
    private val userLastEnterCheckInActTimePref =
        PrefProperty("user_last_enter_check_in_act_time", 0L)
    private val userLastCheckInTimePref = PrefProperty("user_last_check_in_time", 0L)
    private val userLastShowVerifyDialogTimePref =
        PrefProperty("user_last_show_verify_dialog_time", 0L)
    private val userVerifyCountPref = PrefProperty("user_verify_count", 0)
    private val userShowPurchaseVipDialogPref = PrefProperty("user_show_purchase_vip_dialog", false)
    private val userShowLevelUpDialogPref = PrefProperty("user_show_level_up_dialog", false)
    private val userLastShowLevelUpTimePref = PrefProperty("user_last_show_level_up_time", 0L)
    private val userShowVipPromotionCountPref = PrefProperty("user_show_promotion_count", 0)
    private val isNeedShowLangSelectorPref = PrefProperty("user_show_lang_selector", false)
    private val lastCloseFamilyGuideTimePref = PrefProperty("lastCloseFamilyGuideTime", 0L)
    private val sloganLastTimePref = PrefProperty("slogan_last_time", 0L)
    /**
     * The default "[]" is an empty JSON array, so a first read parses to an empty list without a
     * special case for "". pushShowTimesPref below uses "{}", an empty JSON object, in the same
     * way.
     */
    private val recentTempImageIdsPref = PrefProperty("recentTempImageId", "[]")
    private val isNeedShowMyVocalDotsPref = PrefProperty("key_show_my_vocal_dots", false)
    private val pushShowTimesPref = PrefProperty("push_show_times", "{}")
    private val lastPullFamilyGuideTimePref = PrefProperty("last_pull_family_guide_time", 0L)
    private val joinFamilyGuideShowTimesPref = PrefProperty("join_family_guide_show_times", 0)
    private val lastShowJoinFamilyGuideTimePref =
        PrefProperty("last_show_join_family_guide_time", 0L)
    private val intimacyGuideLastPullTimePref = PrefProperty("intimacy_guide_last_pull_time", 0L)
    private val intimacyGuideShowCountsPref = PrefProperty("intimacy_guide_show_counts", 0)
    private val intimacyGuideLastShowTimePref = PrefProperty("intimacy_guide_last_show_time", 0L)
    private val intimacyGuideModelPref = PrefProperty("intimacy_guide_model", "")
    private val needUploadListenPref = PrefProperty("needUploadListen", false)
    private val lastShowKtvGuideTimePref = PrefProperty("last_show_ktv_guide_time", 0L)
    /**
     * This is an Int with default 120, unlike the Long timestamps around it. The property declared
     * from it must stay Int, because the default's type fixes the delegate's type.
     */
    private val lastKtvGuideCooldownTimePref = PrefProperty("last_ktv_guide_cooldown_time", 120)
    /**
     * The key is held in its own field. Unlike nearly every other entry here, its delegate is
     * AppPreferences.PropertyDelegate and not PrefProperty, so UserPrefs.getMmkv does not supply
     * its store and it does not follow the per-user switch done by reloadMmkv.
     */
    private val albumPhotosNumKey = "key_album_photos_num"
    private val albumPhotoNumPref = PropertyDelegate(albumPhotosNumKey, 0)
    private val albumMovieUrlPref = PrefProperty("key_album_movie_url", "")
    private val albumMovieSmallUrlPref = PrefProperty("key_album_movie_small_url", "")
    private val abTestConfigPref = PrefProperty("ab_test_config", "")
    private val canJumpToFamilyTabPref = PrefProperty("jump_to_family_tab", false)
    private val firstLaunchTabPref = PrefProperty("user_first_launch_tab", "")
    private val familyAlbumGuideHasShowPref = PrefProperty("faimly_album_guide_has_show", false)
    private val lastSessionStayLevelOneTabPref =
        PrefProperty("user_last_session_stay_level_one_tab", "")
    private val lastSessionStayLevelTwoTabPref =
        PrefProperty("user_last_session_stay_level_two_tab", "")
    private val isSharedPref = PrefProperty("user_is_shared", false)
    private val userInfoJsonPref = PrefProperty("key_user_info_json", "")
    private val fromVipChargeFirstGoPartyPref =
        PrefProperty("charge_first_go_party", true)
    private val fromVipChargeFirstGoLivePref =
        PrefProperty("charge_first_go_live", true)
    private val lastPushTurnDialogTimePref = PrefProperty("last_push_turn_dialog_time", 0L)
    private val pushTurnDialogCountPref = PrefProperty("push_turn_dialog_count", 0)
    private val lastPushTurnTipTimePref = PrefProperty("last_push_turn_tip_time", 0L)
    private val pushTurnTipCountPref = PrefProperty("push_turn_tip_count", 0)
    private val pushTurnTipCloseTimePref = PrefProperty("push_turn_close_time", 0L)
    private val hasClickFamilyTitleRedDotPref = PrefProperty("has_click_family_title_red", false)
    private val lastFamilyGuideDialogShowTimePref =
        PrefProperty("last_family_guide_dialog_show_time", 0L)
    /**
     * Defaults to -1 so that "no failed job recorded" can be told apart from a stored job id of 0.
     */
    private val lastFailedJobIdPref = PrefProperty("last_job_id", -1)
    private val countryOfLocPref = PrefProperty("country_of_loc", "")
    private val canChangeCountryPref = PrefProperty("change_country", true)
    private val countryCodePref = PrefProperty("country_code", "")
    private val horseInfoDataPref = PrefProperty("horse_info_data", "")
    private val horseUserDataPref = PrefProperty("horse_user_data", "")
    private val profileAnimInfoDataPref =
        PrefProperty("profile_anim_info_data", "")
    private val liveCountPref = PrefProperty("liveCount", 0)
    private val gpsGuideCountPref = PrefProperty("gps_guide_count", 0)
    private val gpsLastShowTimePref = PrefProperty("gps_last_show", 0L)
    private val rewardGuideAfterLoginShowTimePref =
        PrefProperty("rewardGuideAfterLoginShowTime", 0L)
    /**
     * This count defaults to 0L and so is a Long, while the position and today's count next to it
     * default to 0 and are Ints. The declared property types follow these defaults.
     */
    private val rewardGuideAfterLoginInviteShowTimesPref =
        PrefProperty("rewardGuideAfterLoginInviteShowTimes", 0L)
    private val rewardGuideAfterLoginCurrentPositionPref =
        PrefProperty("rewardGuideAfterLoginCurrentPosition", 0)
    private val rewardGuideAfterLogintTodayShowTimesPref =
        PrefProperty("rewardGuideAfterLogintodayShowTimes", 0)
    private val profileRankLastNumPref = PrefProperty("key_profile_rank_last_num", 0)
    private val hasClickIntimacyItemPref = PrefProperty("key_has_click_intimacy", false)
    private val lastEnterDailyTaskPref = PrefProperty("last_enter_daily_task", 0L)
    /**
     * These five defaults are System.currentTimeMillis() evaluated once, when the UserPrefs object
     * is initialized, and not on each read. A key that was never written therefore reads as that
     * start moment: if the object initializes at time T, an unset refresh time returns T for the
     * rest of the process rather than 0.
     */
    private val profileRankNumLastRequestTimePref =
        PrefProperty("profile_rank_num_last_request_time", System.currentTimeMillis())
    private val partyRefreshHotTimePref =
        PrefProperty("party_refresh_hot_time", System.currentTimeMillis())
    private val partyRefreshMultiGuestTimePref =
        PrefProperty("party_refresh_multi_guest_time", System.currentTimeMillis())
    private val partyRefreshCollabTimePref =
        PrefProperty("party_refresh_collab_time", System.currentTimeMillis())
    private val partyRefreshQueueTimePref =
        PrefProperty("party_refresh_queue_time", System.currentTimeMillis())
    private val partyRefreshFriendTimePref =
        PrefProperty("party_refresh_friend_time", System.currentTimeMillis())
    private val lastShowTopicBannerTimePref = PrefProperty("last_show_topic_banner_time", 0L)
    private val categoryStatusPref = PrefProperty("key_category_status", false)
    private val trendDefaultTabIdPref = PrefProperty("trend_tab_index", 2)
    private val trendLangOpenPref = PrefProperty("trend_lang_open", false)
    private val needShowNuxLangPagePref = PrefProperty("nux_language_open", false)
    private val isEighteenPlusSwitchVisiblePref =
        PrefProperty("eighteen_plus_content_visible", false)
    private val isNvUserPref = PrefProperty("user_is_nv", false)
    private val isShowExhibitTipPref = PrefProperty("is_show_exhibit_tip", true)
    private val supportDownloadingPref = PrefProperty("support_downloading", false)
    private val isVisidtorHidePref =
        PrefProperty("isVisitorHide", false)
    private val isFollowerHidePref =
        PrefProperty("isFollowerHide", false)
    private val showNotificationSettingItemPref =
        PrefProperty("setting_notification_item", false)
    private val autoPlayTypePref =
        PrefProperty("auto_play_type", 2)
    private val momentSortTypePref =
        PrefProperty("moment_sort_type", 1)
    private val momentProfileSortTypePref =
        PrefProperty("moment_sort_profile_type", 0)
    private val hasShowFollowLoginGuidePref =
        PrefProperty("key_show_follow_login_guide", false)
    private val contentLanguageEqAppPref =
        PrefProperty("app_language_mode", true)
    private val feedCardTypePref =
        PrefProperty("feed_card_type", 0)

    /**
     * Empty by default. isContentConfigured turns true as soon as any non-empty text is stored
     * here; it does not check that the text parses.
     */
    private val contentConfigJsonPref =
        PrefProperty("key_content_config_json", "")
    private val trendPopularShowAdultNotifyCountPref =
        PrefProperty("trend_popular_show_adult_notify_count", 0)
    private val trendPopularShowAdultNotifyStampPref =
        PrefProperty("trend_popular_show_adult_notify_stamp", 0L)
    private val startMainActivityCountPref =
        PrefProperty("key_start_main_activity_count", 0L)
    private val latestAtUserListPref =
        PrefProperty("key_latest_at_user_list", "")
    private val isShowVocalFeaturePref =
        PrefProperty("show_sing_vocal_entry", false)
    private val defaultProvinceCodePref =
        PrefProperty("default_province_code", "")
    private val provinceCodePref =
        PrefProperty("province_code", "")
    private val familyProvinceNamePref =
        PrefProperty("family_province_name", "")
    private val familyCountryNamePref =
        PrefProperty("family_country_name", "")
    private val defaultFamilyProvinceNamePref =
        PrefProperty("default_family_province_name", "")
    private val lastCheckInTimePref =
        PrefProperty("lastCheckInTime", 0L)
    private val isNeedFoldCheckInCardPref =
        PrefProperty("isNeedFoldCheckInCard", true)
    /**
     * This flag and otherAutoRefreshPref use AppPreferences.PropertyDelegate rather than
     * PrefProperty. UserPrefs.getMmkv does not supply their store, so switching the current user
     * does not change what they read.
     */
    private val isShowCheckInDialogPref =
        PropertyDelegate("isShowCheckInDialog", false)
    private val otherAutoRefreshPref =
        PropertyDelegate("otherAutoRefresh", false)
    /**
     * Both province lists default to "[]", an empty JSON array, rather than "", so a first read
     * parses to an empty list.
     */
    private val inProvinceListPref =
        PrefProperty("in_province_list", "[]")
    private val familyInProvinceListPref =
        PrefProperty("family_in_province_list", "[]")
    private val lastGroupNotificationPref =
        PrefProperty("lastGroupNotification", "")

    /**
     * isAudioEffectOn reads this value and treats only 1 as on. The default 0, and any other
     * number, counts as off.
     */
    private val singModePref =
        PrefProperty("sing_mode", 0)

    private val isOpenNewCoverNotifyPref =
        PrefProperty("is_open_new_cover_notify", false)

    private val isOpenOnlineNotifyPref =
        PrefProperty("is_open_online_notify", false)

    private val isOpenIntiveNotifyPref =
        PrefProperty("is_open_intive_notify", false)

    private val isOpenPopularNotifyPref =
        PrefProperty("is_open_popular_notify", false)

    private val isOpenNightNotAtPref =
        PrefProperty("is_open_night_not_at", false)
    private val lastRegisterRewardGuideShowTimePref =
        PrefProperty("last_register_reward_guide_show_time", 0L)
    private val isPlayerFloatingWindowDefaultOpenPref =
        PrefProperty("is_player_floating_window_default_open", false)
    private val enableExplorePref =
        PrefProperty("is_explore_open", false)
    private val hasSayHiGuideShowedPref =
        PrefProperty("has_say_hi_guide_show", false)
    private val floatViewExpandGuidePref =
        PrefProperty("float_view_expand_guide", 0L)
    /**
     * -1 means no sort mode has been saved. getFamilyMomentSort detects -1 and uses
     * familyMomentDefaultSelf in its place for the user's own page.
     */
    private val familyMomentSortModePref =
        PrefProperty("family_moment_sort_mode", -1)
    private val familyMomentDefaultSelfPref =
        PrefProperty("family_feed_default_self", 0)
    private val familyMomentDefaultOtherPref =
        PrefProperty("family_feed_default_other", 0)
    /**
     * The register time and the four listen entries default to 0L and so are Longs. The other
     * purse mission entries default to 0 and are Ints, so their declared properties below must
     * keep these types.
     */
    private val purseMissionRegisterPref =
        PrefProperty("purse_mission_register", 0)
    private val purseRegisterTimePref =
        PrefProperty("purse_mission_register_time", 0L)
    private val purseMissionPushPref =
        PrefProperty("purse_mission_push", 0)
    private val purseMissionSingPref =
        PrefProperty("purse_mission_sing", 0)
    private val purseMissionWatchPref =
        PrefProperty("purse_mission_watch", 0)
    private val purseMissionSharePref =
        PrefProperty("purse_mission_share", 0)
    private val purseMissionListen1Pref =
        PrefProperty("purse_mission_listen_1", 0L)
    private val purseMissionListen3Pref =
        PrefProperty("purse_mission_listen_3", 0L)
    private val purseMissionListen10Pref =
        PrefProperty("purse_mission_listen_10", 0L)
    private val purseMissionListen20Pref =
        PrefProperty("purse_mission_listen_20", 0L)
    private val purseMissionLevelUp3Pref =
        PrefProperty("purse_mission_level_up_3", 0)
    private val purseMissionLevelUp10Pref =
        PrefProperty("purse_mission_level_up_10", 0)
    private val purseMissionLevelUp20Pref =
        PrefProperty("purse_mission_level_up_20", 0)
    private val purseMissionKtvPref =
        PrefProperty("purse_mission_ktv", 0)
    private val purseMissionCommentPref =
        PrefProperty("purse_mission_comment", 0)
    private val purseMissionInviteLastRefreshTimePref =
        PrefProperty("purse_mission_invite_last_refresh_time", 0L)
    /**
     * The key is this prefix plus the current date formatted as YYYYMMDD. The string is built
     * once, when UserPrefs is initialized, and the delegate keeps it, so a process that runs
     * across a day change keeps using the first day's key. A process started on a day with nothing
     * stored under that day's key reads "".
     */
    private val purseMissionListenDurationPref =
        PrefProperty(
            "purse_mission_listen_duration_${com.lorrenia.framework.utils.date.DateUtils2.formatTimestampWithType(
                System.currentTimeMillis(),
                com.lorrenia.framework.utils.date.DatePattern.YYYYMMDD
            )}", ""
        )
    private val purseMissionPushTaskClickedPref =
        PrefProperty("purse_mission_push_task_clicked", false)
    private val gatewayTokenPref =
        PrefProperty("gateway_token", "")
    private val isShowVipTrialPref =
        PrefProperty("show_vip_trial_page", false)
    private val shouldShowFamilyPrivilegePref =
        PrefProperty("is_show_family_privilege", true)
    private val canSetProfileAnimPref =
        PrefProperty("can_set_profile_anim", false)
    private val isSelfShowProfileAnimPref =
        PrefProperty("is_self_show_profile_anim", false)
    private val isOtherShowProfileAnimPref =
        PrefProperty("is_other_show_profile_anim", false)
    private val isDebugImUseSelfPref =
        PrefProperty("is_debug_im_use_self", -1)
    private val isImUseSMSdkPref =
        PrefProperty("is_im_use_sm_sdk", true)
    private val isShowVipSongKtvGuidePref =
        PrefProperty("is_show_vip_song_ktv_guide", false)
    private val isIMRongDBMigratedPref =
        PrefProperty("is_im_rong_db_migrated", false)
    private val verIMRongDBMigratedPref =
        PrefProperty("ver_im_rong_db_migrated", 0)
    private val countIMRongDBMigratedPref =
        PrefProperty("count_im_rong_db_migrated", 0)
    private val canSetProfileVideoPref =
        PrefProperty("can_set_profile_video", false)
    private val isSelfShowProfileVideoPref =
        PrefProperty("is_self_show_profile_video", false)
    private val isOtherShowProfileVideoPref =
        PrefProperty("is_other_show_profile_video", false)
    private val lastUserRankCloseFamilyRecommendPref =
        PrefProperty("last_user_rank_close_family_recommend", 0L)
    private val lastListenTimePref =
        PrefProperty("lastListenTime", 0L)
    private val userEmailPref =
        PrefProperty("userEmail", "")
    private val isAccountNeedActivePref =
        PrefProperty("isAccountNeedActive", false)
    private val isFeedbackNeedGuidePref =
        PrefProperty("isFeedbackNeedGuide", true)
    private val todayAllListenTimePref =
        PrefProperty("todayAllListenTime", 0)
    private val isTodayReportListenTimePref =
        PrefProperty("isTodayReportListenTime", false)
    private val ktvMultiVoiceSingLyricUnfoldPref =
        PrefProperty("ktv_multi_voice_sing_lyric_unfold", true)
    private val ktvMultiTurntableJoinNeverConfirmPref =
        PrefProperty("ktv_multi_turntable_join_never_confirm", false)
    private val recordScoreGradeLimitPref =
        PrefProperty("recorder_score_grade_limit", "")
    private val recordDurationLimitPref =
        PrefProperty("recorder_duration_time_limit", "")
    private val userRechargeChannelPref =
        PrefProperty("user_recharge_channel", "")
    private val shortcutMessageEnablePref =
        PrefProperty("shortcut_message_enable", false)
    private val lastInviteTextPref =
        PrefProperty("last_invite_text", "")
    private val lastInviteFamilyStatusPref =
        PrefProperty("lastInviteFamilyStatus", true)
    private val lastInviteFansStatusPref =
        PrefProperty("lastInviteFansStatus", false)
    private val userFirstEnterRecordPreviewPref =
        PrefProperty("new_user_first_enter_post", true)
    private val userFirstPostRecordPref =
        PrefProperty("new_user_first_click_post", true)
    private val userHasCheckFisrtPostRewardPref =
        PrefProperty("new_user_has_check_first_post_reward", false)

    private val lastShowVipExpireTipPref =
        PrefProperty("show_vip_expire_last_time", 0L)
    private val disPreloadLyricPref =
        PrefProperty("disable_preload_lyric", false)
    private val recordDefaultModePref =
        PrefProperty("record_default_mode", "")
    private val lastTopShareTipShowPref =
        PrefProperty("lastTopShareTipShow", 0L)
    private val firstTopShareTipShowPref =
        PrefProperty("firstTopShareTipShow", 0L)
    private val lastShowRecordShareGuideTimePref =
        PrefProperty("last_show_record_guide_time", 0L)
    private val lastShowVideoShareGuideTimePref =
        PrefProperty("last_show_video_guide_time", 0L)
    private val lastShowImageShareGuideTimePref =
        PrefProperty("last_show_image_guide_time", 0L)
    private val todayShowRecordGuideCountPref =
        PrefProperty("today_show_record_guide_count", 0)
    private val totalShowTweetShareGuideCountPref =
        PrefProperty("total_show_tweet_share_guide_count", 0)
    private val lastMaxTweetShareGuideCountTimePref =
        PrefProperty("last_tweet_share_guide_max_count_time", 0L)
    private val lastSayHelloShowTimePref =
        PrefProperty("lastSayHelloShowTime", 0L)
    private val weakSayHelloShowTimesPref =
        PrefProperty("weakSayHelloShowTimes", 0)
    private val isShowNewSingPostBtnPref =
        PrefProperty("show_new_sing_post", true)
    private val isShowGroupLineCreateEntryPref =
        PrefProperty("show_group_line_create", false)
    private val isInVisibleVideoTabPref =
        PrefProperty("show_song_detail_video", false)
    private val showAccountSecurityPref =
        PrefProperty("show_account_security", true)
    private val showSetPasswordPref =
        PrefProperty("show_set_password", true)
    private val showPlayDetailRecommendPartyLivePref =
        PrefProperty("show_play_detail_recommend_party_live", false)

    // 家族相关
    private val hasShowFamilyNewUserDialogPref =
        PrefProperty("has_show_family_new_user_dialog", false)
    private val hasShowCreateFamilyDialogPref =
        PrefProperty("has_show_create_family_dialog", false)
    private val hasShowFamilyTaskNewUserDialogPref =
        PrefProperty("has_show_family_task_new_user_dialog", false)

    // 自定义首页底部TAB栏
    private val mainTabListPref =
        PrefProperty("main_tab_list", "")
    private val showStrangerMessageUnreadNumberPref =
        PrefProperty("show_stranger_message_unread_number", true)
    private val showStrangerRecallMessageUnreadNumberPref = PrefProperty(
        "show_broadcaster_call_message_unread_number",
        true
    )
    private val hasInitImRelationshipPref = PrefProperty("has_init_im_relationship", false)

    private val lastShowPrizeWheelTimePref =
        PrefProperty("last_show_prize_wheel_time", 0L)
    private val recentShowPrizeWheelDialogGuideTimePref =
        PrefProperty("recent_show_prize_wheel_dialog_guide_time", "[]")

    private val hadLoadSelectCountryPref =
        PrefProperty("had_load_select_country", false)

    private val hadSelectCountryPref =
        PrefProperty("had_select_country", false)
    /**
     * The countryListJson property further down is backed by this same delegate object. Both names
     * therefore read and write the single value under nux_select_country_list.
     */
    private val nuxSelectCountryListPref =
        PrefProperty("nux_select_country_list", "")
    private val lastTopicGroupDotShowTimePref =
        PrefProperty("last_topic_group_dot_show_time", "[]")

    // 記錄是否顯示過引導
    private val hadShowHookGuide1Pref =
        PrefProperty("had_show_hook_guide1", false)
    private val hadShowHookGuide2Pref =
        PrefProperty("had_show_hook_guide2", false)
    private val hadShowHookGuide4Pref =
        PrefProperty("had_show_hook_guide4", false)

    private val lastRechargeDialogShowTimePref =
        PrefProperty("last_recharge_show_time", 0L)
    /**
     * Nothing in this object clears this week's count when the week changes. The stored week
     * number beside it is the only record of which week the count was taken in.
     */
    private val lastRechargeDialogShowWeekPref =
        PrefProperty("last_recharge_show_week", 0)
    private val rechargeDialogShowCountThisWeekPref =
        PrefProperty("recharge_show_count_this_week", 0)
    private val infoGuideAfterApplyFamilyLastShowTimePref =
        PrefProperty("info_guide_after_apply_family_last_show_time", 0L)
    private val infoGuideAfterApplyFamilyShowTimesPref =
        PrefProperty("info_guide_after_apply_family_show_times", 0)
    private val songPlayerAudioEffectTypePref =
        PrefProperty("song_player_audio_effect_type", 0)
    private val songPlayerFirstIntoPref =
        PrefProperty("song_player_first_into", true)
    private val playlistAddListDotPref =
        PrefProperty("user_playlist_add_dot", false)
    private val playlistPlayDetailDotPref =
        PrefProperty("user_playlist_play_detail_dot", false)
    private val playlistShareDotPref =
        PrefProperty("user_playlist_share_dot", false)
    private val isShowPlaylistLabelBadgePref =
        PrefProperty("play_list_label_badge", true)
    private val useSmUploadAsBakPref =
        PrefProperty("use_sm_upload_as_bak", false)
    private val tweetUseSmUploadAsBakPref =
        PrefProperty("tweet_use_sm_upload_as_bak", false)
    private val imUseSmUploadAsBakPref =
        PrefProperty("im_use_sm_upload_as_bak", false)
    private val imageUseSmUploadAsBakPref =
        PrefProperty("img_use_sm_upload_as_bak", false)
    private val supportYoutubePublishPref =
        PrefProperty("is_support_youtube_publish", false)
    private val intimacyNoticePref =
        PrefProperty("intimacy_notice", false)
    private val lastShowIntimacyNoticeTimePref =
        PrefProperty("last_show_intimacy_notice_time", 0L)
    private val adsUserPropsJsonPref =
        PrefProperty("key_ads_user_props_json", "")
    private val lastShowRoomCardTimePref = PrefProperty("last_show_room_card_time", 0L)
    private val toadyShowRoomCardCountPref = PrefProperty("show_room_card_count", 0)
    private val toadyShowRoomCardMaxCountPref = PrefProperty("show_room_card_max_count", 0)
    private val stayMainPageTimePref = PrefProperty("stay_main_page_time", 0)
    private val showRoomCardIntervalPref = PrefProperty("show_room_card_interval", 0L)
    private val crtShowRoomCardIntervalPref = PrefProperty("crt_show_room_card_interval", 0)
    private val showRoomCardMinIntervalPref = PrefProperty("show_room_card_min_interval", 0L)
    private val showRoomCardMaxIntervalPref = PrefProperty("show_room_card_max_interval", 0L)
    private val guideShowCountPref = PrefProperty("live_room_guide_show_count", 0)
    private val viewerStreamConfigPref = PrefProperty("viewer_stream_config", "")
    private val liveStreamSettingPref = PrefProperty("live_stream_setting", "")

    var abTestConfig: String by abTestConfigPref
    /** How many times the live room guide messages were shown to this user. */
    var guideShowCount: Int by guideShowCountPref
    /** Stream setting the live viewer starts its player with. */
    var viewerStreamConfig: String by viewerStreamConfigPref
    /** Stream setting sent with the broadcaster's stream-create request. */
    var liveStreamSetting: String by liveStreamSettingPref
    var canJumpToFamilyTab: Boolean by canJumpToFamilyTabPref
    var firstLaunchTab: String by firstLaunchTabPref
    var familyAlbumGuideHasShow: Boolean by familyAlbumGuideHasShowPref
    var lastSessionStayLevelOneTab: String by lastSessionStayLevelOneTabPref
    var lastSessionStayLevelTwoTab: String by lastSessionStayLevelTwoTabPref
    var isShared: Boolean by isSharedPref
    /**
     * Raw JSON of the user model. Only getUserModel and setUserModel use it, and they keep an
     * in-memory copy. A value written to this key by any other route is not seen by getUserModel
     * once it has loaded.
     */
    private var userJson: String by userInfoJsonPref

    /**
     * 是否是通过付费入口进入，第一次进入派对
     */
    var fromVipChargeFirstGoParty: Boolean by fromVipChargeFirstGoPartyPref

    /**
     * 是否是通过付费入口进入，第一次进入直播间
     */
    var fromVipChargeFirstGoLive: Boolean by fromVipChargeFirstGoLivePref
    var lastPushTurnDialogTime: Long by lastPushTurnDialogTimePref
    var pushTurnDialogCount: Int by pushTurnDialogCountPref
    var lastPushTurnTipTime: Long by lastPushTurnTipTimePref
    var pushTurnTipCount: Int by pushTurnTipCountPref
    var pushTurnTipCloseTime: Long by pushTurnTipCloseTimePref
    var hasClickFamilyTitleRedDot: Boolean by hasClickFamilyTitleRedDotPref
    var lastFamilyGuideDialogShowTime: Long by lastFamilyGuideDialogShowTimePref

    /**
     * 最近未成功的jobId
     */
    var lastFailedJobId: Int by lastFailedJobIdPref

    var countryOfLoc: String by countryOfLocPref

    var canChangeCountry: Boolean by canChangeCountryPref
    var countryCode: String by countryCodePref
    var horseInfoData: String by horseInfoDataPref
    var horseUserData: String by horseUserDataPref
    var profileAnimInfoData: String by profileAnimInfoDataPref

    var liveCount: Int by liveCountPref

    var gpsGuideCount: Int by gpsGuideCountPref
    var gpsLastShowTime: Long by gpsLastShowTimePref
    var rewardGuideAfterLoginShowTime: Long by rewardGuideAfterLoginShowTimePref
    var rewardGuideAfterLoginInviteShowTimes: Long by rewardGuideAfterLoginInviteShowTimesPref
    var rewardGuideAfterLoginCurrentPosition: Int by rewardGuideAfterLoginCurrentPositionPref
    var rewardGuideAfterLogintTodayShowTimes: Int by rewardGuideAfterLogintTodayShowTimesPref

    var profileRankLastNum: Int by profileRankLastNumPref
    var hasClickIntimacyItem: Boolean by hasClickIntimacyItemPref
    var lastEnterDailyTask: Long by lastEnterDailyTaskPref
    var profileRankNumLastRequestTime: Long by profileRankNumLastRequestTimePref
    var partyRefreshHotTime: Long by partyRefreshHotTimePref
    var partyRefreshMultiGuestTime: Long by partyRefreshMultiGuestTimePref
    var partyRefreshCollabTime: Long by partyRefreshCollabTimePref
    var partyRefreshQueueTime: Long by partyRefreshQueueTimePref
    var partyRefreshFriendTime: Long by partyRefreshFriendTimePref
    var lastShowTopicBannerTime: Long by lastShowTopicBannerTimePref
    var categoryStatus: Boolean by categoryStatusPref
    var trendDefaultTabId: Int by trendDefaultTabIdPref
    var trendLangOpen: Boolean by trendLangOpenPref
    var needShowNuxLangPage: Boolean by needShowNuxLangPagePref
    var isEighteenPlusSwitchVisible: Boolean by isEighteenPlusSwitchVisiblePref
    var isNvUser: Boolean by isNvUserPref
    var isShowExhibitTip: Boolean by isShowExhibitTipPref
    var supportDownloading: Boolean by supportDownloadingPref
    var isVisidtorHide: Boolean by isVisidtorHidePref
    var isFollowerHide: Boolean by isFollowerHidePref
    var showNotificationSettingItem: Boolean by showNotificationSettingItemPref
    var autoPlayType: Int by autoPlayTypePref
    var momentSortType: Int by momentSortTypePref

    // 个人profile次运营内容tab排序
    var momentProfileSortType: Int by momentProfileSortTypePref
    var hasShowFollowLoginGuide: Boolean by hasShowFollowLoginGuidePref
    var contentLanguageEqApp: Boolean by contentLanguageEqAppPref
    var feedCardType: Int by feedCardTypePref

    // App 的运行配置项
    var contentConfigJson: String by contentConfigJsonPref
    /** What the developer page shows about the signed-in account. */
    val debugInfo: String get() = "uid: ${getCurrentUserId()}\naccount type: $accountType"
    /** A content config has been fetched and stored (ContentConfigLoader.saveConfig). */
    val isContentConfigured: Boolean get() = contentConfigJson.isNotEmpty()
    /** The user has picked a preferred content language. */
    val isPreferenceConfigured: Boolean get() = AppPreferences.preferContentLanguage.isNotEmpty()
    var trendPopularShowAdultNotifyCount: Int by trendPopularShowAdultNotifyCountPref
    var trendPopularShowAdultNotifyStamp: Long by trendPopularShowAdultNotifyStampPref
    var startMainActivityCount: Long by startMainActivityCountPref
    var latestAtUserList: String by latestAtUserListPref
    var isShowVocalFeature: Boolean by isShowVocalFeaturePref
    var defaultProvinceCode: String by defaultProvinceCodePref
    var provinceCode: String by provinceCodePref
    var familyProvinceName: String by familyProvinceNamePref
    var familyCountryName: String by familyCountryNamePref
    var defaultFamilyProvinceName: String by defaultFamilyProvinceNamePref
    var lastCheckInTime: Long by lastCheckInTimePref

    // 签到-首页通栏:是否折叠
    var isNeedFoldCheckInCard: Boolean by isNeedFoldCheckInCardPref

    // 签到-首页通栏弹窗-是否显示
    var isShowCheckInDialog: Boolean by isShowCheckInDialogPref

    var otherAutoRefresh: Boolean by otherAutoRefreshPref
    var inProvinceList: String by inProvinceListPref
    var familyInProvinceList: String by familyInProvinceListPref
    var lastGroupNotification: String by lastGroupNotificationPref
    var singMode: Int by singModePref
    var isOpenNewCoverNotify: Boolean by isOpenNewCoverNotifyPref
    var isOpenOnlineNotify: Boolean by isOpenOnlineNotifyPref
    var isOpenIntiveNotify: Boolean by isOpenIntiveNotifyPref
    var isOpenPopularNotify: Boolean by isOpenPopularNotifyPref
    var isOpenNightNotAt: Boolean by isOpenNightNotAtPref
    var lastRegisterRewardGuideShowTime: Long by lastRegisterRewardGuideShowTimePref
    var isPlayerFloatingWindowDefaultOpen: Boolean by isPlayerFloatingWindowDefaultOpenPref
    var enableExplore: Boolean by enableExplorePref
    var hasSayHiGuideShowed: Boolean by hasSayHiGuideShowedPref
    var floatViewExpandGuide: Long by floatViewExpandGuidePref
    var familyMomentSortMode: Int by familyMomentSortModePref
    var familyMomentDefaultSelf: Int by familyMomentDefaultSelfPref
    var familyMomentDefaultOther: Int by familyMomentDefaultOtherPref
    var purseMissionRegister: Int by purseMissionRegisterPref
    var purseRegisterTime: Long by purseRegisterTimePref
    var purseMissionPush: Int by purseMissionPushPref
    var purseMissionSing: Int by purseMissionSingPref
    var purseMissionWatch: Int by purseMissionWatchPref
    var purseMissionShare: Int by purseMissionSharePref
    var purseMissionListen1: Long by purseMissionListen1Pref
    var purseMissionListen3: Long by purseMissionListen3Pref
    var purseMissionListen10: Long by purseMissionListen10Pref
    var purseMissionListen20: Long by purseMissionListen20Pref
    var purseMissionLevelUp3: Int by purseMissionLevelUp3Pref
    var purseMissionLevelUp10: Int by purseMissionLevelUp10Pref
    var purseMissionLevelUp20: Int by purseMissionLevelUp20Pref
    var purseMissionKtv: Int by purseMissionKtvPref
    var purseMissionComment: Int by purseMissionCommentPref
    var purseMissionInviteLastRefreshTime: Long by purseMissionInviteLastRefreshTimePref
    var purseMissionListenDuration: String by purseMissionListenDurationPref
    var purseMissionPushTaskClicked: Boolean by purseMissionPushTaskClickedPref
    var gatewayToken: String by gatewayTokenPref
    var isShowVipTrial: Boolean by isShowVipTrialPref
    var shouldShowFamilyPrivilege: Boolean by shouldShowFamilyPrivilegePref
    var canSetProfileAnim: Boolean by canSetProfileAnimPref
    var isSelfShowProfileAnim: Boolean by isSelfShowProfileAnimPref
    var isOtherShowProfileAnim: Boolean by isOtherShowProfileAnimPref
    var isDebugImUseSelf: Int by isDebugImUseSelfPref
    var isImUseSMSdk: Boolean by isImUseSMSdkPref
    var isShowVipSongKtvGuide: Boolean by isShowVipSongKtvGuidePref
    var isIMRongDBMigrated: Boolean by isIMRongDBMigratedPref
    var verIMRongDBMigrated: Int by verIMRongDBMigratedPref
    var countIMRongDBMigrated: Int by countIMRongDBMigratedPref
    var canSetProfileVideo: Boolean by canSetProfileVideoPref
    var isSelfShowProfileVideo: Boolean by isSelfShowProfileVideoPref
    var isOtherShowProfileVideo: Boolean by isOtherShowProfileVideoPref
    var lastUserRankCloseFamilyRecommend: Long by lastUserRankCloseFamilyRecommendPref
    var lastListenTime: Long by lastListenTimePref
    var userEmail: String by userEmailPref
    var isAccountNeedActive: Boolean by isAccountNeedActivePref
    var isFeedbackNeedGuide: Boolean by isFeedbackNeedGuidePref
    var todayAllListenTime: Int by todayAllListenTimePref
    var isTodayReportListenTime: Boolean by isTodayReportListenTimePref
    var ktvMultiVoiceSingLyricUnfold: Boolean by ktvMultiVoiceSingLyricUnfoldPref
    var ktvMultiTurntableJoinNeverConfirm: Boolean by ktvMultiTurntableJoinNeverConfirmPref
    var recordScoreGradeLimit: String by recordScoreGradeLimitPref
    var recordDurationLimit: String by recordDurationLimitPref
    var userRechargeChannel: String by userRechargeChannelPref
    var shortcutMessageEnable: Boolean by shortcutMessageEnablePref
    var lastInviteText: String by lastInviteTextPref
    var lastInviteFamilyStatus: Boolean by lastInviteFamilyStatusPref
    var lastInviteFansStatus: Boolean by lastInviteFansStatusPref
    var userFirstEnterRecordPreview: Boolean by userFirstEnterRecordPreviewPref
    var userFirstPostRecord: Boolean by userFirstPostRecordPref
    var userHasCheckFisrtPostReward: Boolean by userHasCheckFisrtPostRewardPref
    var lastShowVipExpireTip: Long by lastShowVipExpireTipPref
    var disPreloadLyric: Boolean by disPreloadLyricPref
    var recordDefaultMode: String by recordDefaultModePref
    var lastTopShareTipShow: Long by lastTopShareTipShowPref
    var firstTopShareTipShow: Long by firstTopShareTipShowPref
    var lastShowRecordShareGuideTime: Long by lastShowRecordShareGuideTimePref
    var lastShowVideoShareGuideTime: Long by lastShowVideoShareGuideTimePref
    var lastShowImageShareGuideTime: Long by lastShowImageShareGuideTimePref
    var todayShowRecordGuideCount: Int by todayShowRecordGuideCountPref
    var totalShowTweetShareGuideCount: Int by totalShowTweetShareGuideCountPref
    var lastMaxTweetShareGuideCountTime: Long by lastMaxTweetShareGuideCountTimePref
    var lastSayHelloShowTime: Long by lastSayHelloShowTimePref
    var weakSayHelloShowTimes: Int by weakSayHelloShowTimesPref
    var isShowNewSingPostBtn: Boolean by isShowNewSingPostBtnPref
    var isShowGroupLineCreateEntry: Boolean by isShowGroupLineCreateEntryPref
    var isInVisibleVideoTab: Boolean by isInVisibleVideoTabPref
    var showAccountSecurity: Boolean by showAccountSecurityPref
    var showSetPassword: Boolean by showSetPasswordPref
    var showPlayDetailRecommendPartyLive: Boolean by showPlayDetailRecommendPartyLivePref
    var hasShowFamilyNewUserDialog: Boolean by hasShowFamilyNewUserDialogPref
    var hasShowCreateFamilyDialog: Boolean by hasShowCreateFamilyDialogPref
    var hasShowFamilyTaskNewUserDialog: Boolean by hasShowFamilyTaskNewUserDialogPref
    var mainTabList: String by mainTabListPref
    var showStrangerMessageUnreadNumber: Boolean by showStrangerMessageUnreadNumberPref
    var showStrangerRecallMessageUnreadNumber: Boolean by showStrangerRecallMessageUnreadNumberPref

    var hasInitImRelationship: Boolean by hasInitImRelationshipPref
    var lastShowPrizeWheelTime: Long by lastShowPrizeWheelTimePref

    var recentShowPrizeWheelDialogGuideTime: String by recentShowPrizeWheelDialogGuideTimePref
    var hadLoadSelectCountry: Boolean by hadLoadSelectCountryPref
    var hadSelectCountry: Boolean by hadSelectCountryPref
    var nuxSelectCountryList: String by nuxSelectCountryListPref

    // 保存上次展示红点的时间
    var lastTopicGroupDotShowTime: String by lastTopicGroupDotShowTimePref

    var hadShowHookGuide1: Boolean by hadShowHookGuide1Pref
    var hadShowHookGuide2: Boolean by hadShowHookGuide2Pref
    var hadShowHookGuide4: Boolean by hadShowHookGuide4Pref

    // 上次充值弹窗展示时间
    var lastRechargeDialogShowTime: Long by lastRechargeDialogShowTimePref

    // 上次充值弹窗展示周数
    var lastRechargeDialogShowWeek: Int by lastRechargeDialogShowWeekPref

    // 本周充值弹窗展示次数
    var rechargeDialogShowCountThisWeek: Int by rechargeDialogShowCountThisWeekPref

    //加入家族后信息填写的引导
    var infoGuideAfterApplyFamilyLastShowTime: Long by infoGuideAfterApplyFamilyLastShowTimePref

    //加入家族后信息填写的引导展示次数
    var infoGuideAfterApplyFamilyShowTimes: Int by infoGuideAfterApplyFamilyShowTimesPref

    // 歌曲播放页音效
    var songPlayerAudioEffectType: Int by songPlayerAudioEffectTypePref
    var songPlayerFirstInto: Boolean by songPlayerFirstIntoPref

    // 歌单新功能角标
    var playlistAddListDot: Boolean by playlistAddListDotPref
    var playlistPlayDetailDot: Boolean by playlistPlayDetailDotPref
    var playlistShareDot: Boolean by playlistShareDotPref

    var isShowPlaylistLabelBadge: Boolean by isShowPlaylistLabelBadgePref

    var useSmUploadAsBak: Boolean by useSmUploadAsBakPref
    var tweetUseSmUploadAsBak: Boolean by tweetUseSmUploadAsBakPref
    var imUseSmUploadAsBak: Boolean by imUseSmUploadAsBakPref
    var imageUseSmUploadAsBak: Boolean by imageUseSmUploadAsBakPref

    var supportYoutubePublish: Boolean by supportYoutubePublishPref
    var intimacyNotice: Boolean by intimacyNoticePref
    var lastShowIntimacyNoticeTime: Long by lastShowIntimacyNoticeTimePref

    /**
     * Raw JSON of the ad user properties, read and written only through getAdsUserProps and
     * setAdsUserProps. Those parse it once and cache the map, and they store "" to mean no map.
     */
    private var adsUserPropsJson: String by adsUserPropsJsonPref

    var lastShowRoomCardTime: Long by lastShowRoomCardTimePref
    var toadyShowRoomCardCount: Int by toadyShowRoomCardCountPref
    var toadyShowRoomCardMaxCount: Int by toadyShowRoomCardMaxCountPref
    var stayMainPageTime: Int by stayMainPageTimePref
    var showRoomCardInterval: Long by showRoomCardIntervalPref
    var crtShowRoomCardInterval: Int by crtShowRoomCardIntervalPref
    var showRoomCardMinInterval: Long by showRoomCardMinIntervalPref
    var showRoomCardMaxInterval: Long by showRoomCardMaxIntervalPref

    /**
     * Gson reads generic type arguments from a TypeToken subclass at run time. getAdsUserProps
     * passes this type to fromJson so the stored JSON object comes back as Map<String, String> and
     * not as a raw map.
     */
    private class StringMapTypeToken : TypeToken<Map<String, String>>()

    /** The user's "no notifications at night" setting (no_disturb_nightly of the push settings). */
    private var noDisturbNightlyValue: Boolean by PrefProperty("no_disturb_nightly", false)
    fun getNoDisturbNightly(): Boolean = noDisturbNightlyValue
    fun setNoDisturbNightly(value: Boolean) {
        noDisturbNightlyValue = value
    }

    // ---- purse (cash) tasks and mission rewards ----
    private var taskStatusValue: Int by PrefProperty("purse_task_status", 0)
    private var taskStartTimeValue: Long by PrefProperty("purse_task_start_time", 0L)
    private var userCountryValue: String by PrefProperty("purse_user_country", "")
    private var purseGuideStateValue: Int by PrefProperty("purse_guide_state", 0)
    private var awardGuideTimeValue: Long by PrefProperty("purse_award_guide_time", 0L)
    private var lastRequestTimeValue: Long by PrefProperty("purse_last_request_time", 0L)
    /**
     * Public read-only view; setLastRequestTime is the only writer of purse_last_request_time in
     * this object.
     */
    val lastRequestTime: Long get() = lastRequestTimeValue
    var createdOnTime: Long by PrefProperty("purse_created_on_time", 0L)
    var weeklyResetTime: Long by PrefProperty("purse_weekly_reset_time", 0L)
    var queueIndex: Int by PrefProperty("purse_guide_queue_index", 0)
    var shownCount: Int by PrefProperty("purse_guide_shown_count", 0)
    var lastShownTime: Long by PrefProperty("purse_guide_last_shown_time", 0L)
    var userType: Int by PrefProperty("purse_user_type", 0)
    private var registerGuideShowTimeValue: Long by PrefProperty("purse_register_guide_show_time", 0L)
    private var inviteGuideShowCountValue: Int by PrefProperty("purse_invite_guide_show_count", 0)
    private var levelUp3FlagValue: Int by PrefProperty("purse_level_up_3_flag", 0)
    private var levelUp10FlagValue: Int by PrefProperty("purse_level_up_10_flag", 0)
    private var levelUp20FlagValue: Int by PrefProperty("purse_level_up_20_flag", 0)
    private var singOnceFlagValue: Int by PrefProperty("purse_sing_once_flag", 0)
    private var ktvStayFlagValue: Int by PrefProperty("purse_ktv_stay_flag", 0)
    private var commentOnceFlagValue: Int by PrefProperty("purse_comment_once_flag", 0)
    private var listen1MinLastTimeValue: Long by PrefProperty("purse_listen_1_min_last_time", 0L)
    private var listen3MinLastTimeValue: Long by PrefProperty("purse_listen_3_min_last_time", 0L)
    private var listen10MinLastTimeValue: Long by PrefProperty("purse_listen_10_min_last_time", 0L)
    private var listen20MinLastTimeValue: Long by PrefProperty("purse_listen_20_min_last_time", 0L)
    private var listenRecordingJsonValue: String by PrefProperty("purse_listen_recording_json", "{}")
    private var isPushPermissionRequestedValue: Boolean by PrefProperty("purse_push_permission_requested", false)
    private var isPushRewardPendingValue: Boolean by PrefProperty("purse_push_reward_pending", false)
    private var pushMissionTimeValue: Long by PrefProperty("purse_push_mission_time", 0L)
    private var listenMissionTimeValue: Long by PrefProperty("purse_listen_mission_time", 0L)
    private var listenTime: Long by PrefProperty("purse_listen_time", 0L)
    private var listenLongTime: Long by PrefProperty("purse_listen_long_time", 0L)
    private var listenCount: Int by PrefProperty("purse_listen_count", 0)
    private var shareTime: Int by PrefProperty("purse_share_time", 0)
    private var shareCount: Int by PrefProperty("purse_share_count", 0)
    private var levelUpCount: Int by PrefProperty("purse_level_up_count", 0)
    private var levelUpCountTwenty: Int by PrefProperty("purse_level_up_count_twenty", 0)
    private var viewMissionCount: Int by PrefProperty("purse_view_mission_count", 0)
    private var ktvMissionCount: Int by PrefProperty("purse_ktv_mission_count", 0)
    private var commentMissionCount: Int by PrefProperty("purse_comment_mission_count", 0)
    private var levelUpMissionCount: Int by PrefProperty("purse_level_up_mission_count", 0)

    /** Purse task status: 0 not started, 1 running; the tasks report only while it is 1. */
    fun getTaskStatus(): Int = taskStatusValue
    fun getTaskStartTime(): Long = taskStartTimeValue
    fun getUserCountry(): String = userCountryValue
    fun purseGuideState(): Int = purseGuideStateValue
    /**
     * setAwardGuideState writes the same value that purseGuideState() reads. The two names differ,
     * but there is one key, purse_guide_state.
     */
    fun setAwardGuideState(state: Int) { purseGuideStateValue = state }
    fun setAwardGuideTime(time: Long) { awardGuideTimeValue = time }
    fun setLastRequestTime(time: Long) { lastRequestTimeValue = time }
    fun getRegisterGuideShowTime(): Long = registerGuideShowTimeValue
    fun setRegisterGuideShowTime(time: Long) { registerGuideShowTimeValue = time }
    fun getInviteGuideShowCount(): Int = inviteGuideShowCountValue
    fun setInviteGuideShowCount(count: Int) { inviteGuideShowCountValue = count }
    fun getLevelUp3Flag(): Int = levelUp3FlagValue
    fun getLevelUp10Flag(): Int = levelUp10FlagValue
    fun getLevelUp20Flag(): Int = levelUp20FlagValue
    fun getSingOnceFlag(): Int = singOnceFlagValue
    fun getKtvStayFlag(): Int = ktvStayFlagValue
    fun getCommentOnceFlag(): Int = commentOnceFlagValue
    fun getListen1MinLastTime(): Long = listen1MinLastTimeValue
    fun getListen3MinLastTime(): Long = listen3MinLastTimeValue
    fun getListen10MinLastTime(): Long = listen10MinLastTimeValue
    fun getListen20MinLastTime(): Long = listen20MinLastTimeValue
    fun getListenRecordingJson(): String = listenRecordingJsonValue
    /**
     * The default "{}" is an empty JSON object, so the first read gives no recorded listening.
     */
    fun setListenRecordingJson(json: String) { listenRecordingJsonValue = json }
    fun setIsPushPermissionRequested(requested: Boolean) { isPushPermissionRequestedValue = requested }
    fun getIsPushRewardPending(): Boolean = isPushRewardPendingValue
    fun setPushMissionTime(time: Long) { pushMissionTimeValue = time }
    fun setListenMissionTime(time: Long) { listenMissionTimeValue = time }
    fun updateListenTime(time: Long) { listenTime = time }
    fun updateListenLongTime(time: Long) { listenLongTime = time }

    /** The mission counters move by delta: +1 for a reported mission, -1 for a failed one. */
    fun updateListenCount(delta: Int) { listenCount += delta }
    /**
     * These methods add delta to the stored value: each reads the value, adds, and writes the sum
     * back. A negative delta lowers the value, and nothing keeps it at zero or above. For example,
     * shareCount 0 with delta -1 stores -1, and a following +1 brings it back to 0.
     */
    fun updateShareTime(delta: Int) { shareTime += delta }
    fun updateShareCount(delta: Int) { shareCount += delta }
    fun updateLevelUpCount(delta: Int) { levelUpCount += delta }
    fun updateLevelUpCountTwenty(delta: Int) { levelUpCountTwenty += delta }
    fun addViewMissionCount(delta: Int) { viewMissionCount += delta }
    fun addKtvMissionCount(delta: Int) { ktvMissionCount += delta }
    fun addCommentMissionCount(delta: Int) { commentMissionCount += delta }
    fun addLevelUpMissionCount(delta: Int) { levelUpMissionCount += delta }

    /**
     * Ties a key and a default to the per-user store. The only change from MmkvDelegate is that
     * getMmkv returns UserPrefs.mmkv, the field reloadMmkv replaces. The default fixes T:
     * PrefProperty("k", 0) is Int, 0L is Long and "" is String, and the property delegated to it
     * must declare the same type.
     */
    class PrefProperty<T> constructor(key: String, defaultValue: T) : MmkvDelegate<T>(key, defaultValue) {
        /**
         * Returns whatever mmkv holds at the moment of the call, not a store captured when the
         * delegate was built. A delegate created while mmkv is still null therefore gets the store
         * once reloadMmkv has run.
         */
        override fun getMmkv(): MMKV? {
            return UserPrefs.mmkv
        }
    }

    /**
     * 每个使用 MMKV 存储的用户偏好配置都应使用用户 ID 拼接前缀作为 MMKV 的实例名称
     */
    private const val userKeyPrefix = "user_"
    /**
     * Used when the current user id is null or blank. Values written before any id is set
     * therefore go to the store named user_default_user.
     */
    private const val defaultUserId = "default_user"
    /**
     * Object initializers and init blocks run in source order. This null is set after every
     * delegate above is built and before the init block at the end opens the store. Afterwards the
     * field is replaced only by reloadMmkv, which holds the class lock while it does so.
     */
    private var mmkv: MMKV? = null

    /**
     * Public access for code that needs keys not modelled as properties. It returns null until
     * reloadMmkv has run. The helpers below treat null as "no store": reads return their default
     * and writes do nothing.
     */
    fun getMmkv(): MMKV? = mmkv

    var oauthToken: String by oauthTokenPref

    /** Id of the last trend tab the user left. */
    var lastTrendTab: String by PrefProperty("last_trend_tab", "")

    /** IM login (user id and token) that the chat server issued for the signed-in user. */
    private var imUserIdValue: String by PrefProperty("im_user_id", "")
    private var imTokenValue: String by PrefProperty("im_token", "")
    private var imInitializedValue: Boolean by PrefProperty("im_initialized", false)

    fun getImUserId(): String = imUserIdValue

    fun getImToken(): String = imTokenValue

    /**
     * Sets both IM credentials in one call, writing the user id before the token. Each is stored
     * separately under im_user_id and im_token.
     */
    fun setImLogin(userId: String, token: String) {
        imUserIdValue = userId
        imTokenValue = token
    }

    fun setImInitialized(initialized: Boolean) {
        imInitializedValue = initialized
    }

    /** When the family task entry of a family chat was last shown and clicked (its red dot). */
    private var taskShowTimeValue: Long by PrefProperty("family_task_show_time", 0L)
    private var taskClickTimeValue: Long by PrefProperty("family_task_click_time", 0L)

    fun getTaskShowTime(): Long = taskShowTimeValue

    fun getTaskClickTime(): Long = taskClickTimeValue

    /** Whether the guide to create a small family group was shown in a family chat. */
    private var createFamilyChildGroupShownValue: Boolean by PrefProperty("create_family_child_group_shown", false)

    fun isCreateFamilyChildGroupShown(): Boolean = createFamilyChildGroupShownValue

    fun setCreateFamilyChildGroupShown(shown: Boolean) {
        createFamilyChildGroupShownValue = shown
    }
    var oauthSecret: String by oauthSecretPref
    var userCreateOn: Long by userCreateOnPref
    var hasShowTrendGuide: Boolean by hasShowTrendGuidePref
    var hasShowOldUserGuide: Boolean by hasShowOldUserGuidePref
    var hasShowPhotoTabGuide: Boolean by hasShowPhotoTabGuidePref
    var hasPlayDetailButtonClick: Boolean by hasPlayDetailButtonClickPref
    var hasPlayDetailGiftGuide: Boolean by hasPlayDetailGiftGuidePref
    var giftGuideTime: Long by giftGuideTimePref
    var giftGuideCount: Int by giftGuideCountPref

    /** 播放详情页分享tip展示次数 */
    var playDetailShareBubbleTipCount: Int by playDetailShareBubbleTipCountPref

    /** 播放详情页分享tip上次展示时间*/
    var playDetailShareBubbleTipTime: Long by playDetailShareBubbleTipTimePref
    var isNeedShowShareDot: Boolean by isNeedShowShareDotPref
    var isNeedShowPlayDetailShareDot: Boolean by isNeedShowPlayDetailShareDotPref
    var accountType: Int by accountTypePref
    var registerDeviceTime: Long by registerDeviceTimePref
    var registerHcmDeviceTime: Long by registerHcmDeviceTimePref
    var miTokenRegisteredTime: Long by miTokenRegisteredTimePref
    var isDeepLinkLoginUser: Boolean by isDeepLinkLoginUserPref
    var userLastShowCheckInDialogTime: Long by userLastShowCheckInDialogTimePref
    var userLastEnterCheckInActTime: Long by userLastEnterCheckInActTimePref
    var userLastCheckInTime: Long by userLastCheckInTimePref
    var userLastShowVerifyDialogTime: Long by userLastShowVerifyDialogTimePref
    var userVerifyCount: Int by userVerifyCountPref
    var userShowPurchaseVipDialog: Boolean by userShowPurchaseVipDialogPref
    var userShowLevelUpDialog: Boolean by userShowLevelUpDialogPref
    var userLastShowLevelUpTime: Long by userLastShowLevelUpTimePref
    var userShowVipPromotionCount: Int by userShowVipPromotionCountPref
    var isNeedShowLangSelector: Boolean by isNeedShowLangSelectorPref
    var lastCloseFamilyGuideTime: Long by lastCloseFamilyGuideTimePref
    var sloganLastTime: Long by sloganLastTimePref
    var recentTempImageIds: String by recentTempImageIdsPref
    var isNeedShowMyVocalDots: Boolean by isNeedShowMyVocalDotsPref

    // 推送展示信息
    var pushShowTimes: String by pushShowTimesPref
    var lastPullFamilyGuideTime: Long by lastPullFamilyGuideTimePref
    var joinFamilyGuideShowTimes: Int by joinFamilyGuideShowTimesPref
    var lastShowJoinFamilyGuideTime: Long by lastShowJoinFamilyGuideTimePref

    // 密友引导相关
    var intimacyGuideLastPullTime: Long by intimacyGuideLastPullTimePref
    var intimacyGuideShowCounts: Int by intimacyGuideShowCountsPref
    var intimacyGuideLastShowTime: Long by intimacyGuideLastShowTimePref
    var intimacyGuideModel: String by intimacyGuideModelPref
    var needUploadListen: Boolean by needUploadListenPref
    var lastShowKtvGuideTime: Long by lastShowKtvGuideTimePref

    var lastKtvGuideCooldownTime: Int by lastKtvGuideCooldownTimePref
    var albumPhotoNum: Int by albumPhotoNumPref
    var albumMovieUrl: String by albumMovieUrlPref
    var albumMovieSmallUrl: String by albumMovieSmallUrlPref

    /**
     * Must stay after the mmkv declaration. Init blocks and property initializers run top to
     * bottom, so if this block came first, the later "mmkv = null" would wipe out the store it
     * opened.
     */
    init {
        reloadMmkv()
    }

    /* ---region 家族 相关设置---*/
    fun markFamilyButtonClicked(buttonType: String) {
        // One flag per button type under a prefixed key; for buttonType "album" the key is
        // is_click_family_button_album. If no store is open, nothing is written.
        getMmkv()?.putBoolean("is_click_family_button_" + buttonType, true)
    }

    /**
     * Returns false both when the flag was never set and when no store is open, so those two cases
     * cannot be told apart.
     */
    fun isFamilyButtonClicked(buttonType: String): Boolean {
        return getMmkv()?.getBoolean("is_click_family_button_" + buttonType, false)
            ?: false
    }
    /* ---endregion 家族 相关设置---*/

    fun setGroupButtonShown(key: String) = getMmkv()?.putBoolean("has_group_button_show_" + key, true)
    /**
     * Reads the flag that setGroupButtonShown writes for the same key. It is false when the flag
     * is missing or no store is open. setGroupButtonShown's own result is nullable and is null
     * when there is no store.
     */
    fun hasGroupButtonShown(key: String) =
        getMmkv()?.getBoolean("has_group_button_show_" + key, false) ?: false
    /**
     * Returns the nullable result of the store write, which is null when no store is open.
     */
    fun setLastUpdateTime(key: String, timestamp: Long) =
        getMmkv()?.putLong("last_update_time_" + key, timestamp)

    /**
     * The result is a nullable Long: 0 when the key was never written, and null when no store is
     * open. Callers must handle both.
     */
    fun getLastUpdateTime(key: String) = getMmkv()?.getLong("last_update_time_" + key, 0)

    /* ---region topic group banner逻辑---*/
    fun setTopicBannerShowTime(topicId: String) {
        // Stamps the current time under a key with the topic id after an underscore. This
        // per-topic key never coincides with the lastShowTopicBannerTime property's key, which has
        // no suffix, so the two values are independent.
        getMmkv()?.putLong(
            "last_show_topic_banner_time_" + topicId,
            System.currentTimeMillis()
        )
    }

    /**
     * Returns 0 when this topic was never stamped, and also when no store is open.
     */
    fun getTopicBannerShowTime(topicId: String): Long {

        return getMmkv()?.getLong("last_show_topic_banner_time_" + topicId, 0L)
            ?: 0L
    }
    /* ---endregion topic group banner逻辑---*/

    @SuppressLint("ApplySharedPref")
    fun setCurrentUserId(id: String?) {
        // The id goes to the app-wide AppPreferences and not to the per-user store, because
        // reloadMmkv reads it from there to choose which per-user store to open. Passing null
        // stores null, which makes reloadMmkv open the default user's store.
        AppPreferences.getPreferences().putString("key_current_user_id", id)
        // Reopens the store so later PrefProperty access uses the new user's file. The cached user
        // model and ad properties are not reset here, so they keep whatever they held before the
        // switch until their setters are called.
        reloadMmkv()
    }

    /**
     * Null when no id has ever been stored or when null was last stored.
     */
    fun getCurrentUserId(): String? = AppPreferences.getPreferences().getString("key_current_user_id", null)
    /**
     * Builds the store name from the current id: id "42" opens user_42, and a null, empty or blank
     * id such as "  " opens user_default_user.
     */
    fun reloadMmkv() {
        // The class lock makes concurrent reloads run one after another, so each assignment to
        // mmkv comes from one complete read of the id.
        synchronized(UserPrefs::class.java) {
            val userId = getCurrentUserId()
            // The helper's result is stored as it is. Since mmkv is declared nullable, every
            // direct reader in this object checks it for null.
            mmkv =
                MMKVHelper.openMMKVSafely(userKeyPrefix + if (userId.isNullOrBlank()) defaultUserId else userId)
        }
    }

    // 缓存反序列化结果，避免重复解析
    private var userLoaded: Boolean = false
    /**
     * userLoaded tells "not yet loaded" apart from "loaded and null". Without it, an empty or
     * unparseable stored JSON would be parsed again on every call.
     */
    private var cachedUserModel: UserModel? = null

    /**
     * Parses the stored JSON on the first call only and returns the cached result after that. An
     * empty string gives null. A parse failure prints the stack trace and caches null, so later
     * calls return null without retrying until setUserModel stores a new value.
     */
    fun getUserModel(): UserModel? {
        if (userLoaded) {
            return cachedUserModel
        }
        // Set before parsing, so a failed parse still counts as loaded.
        userLoaded = true
        return try {
            val json = userJson
            cachedUserModel = if (json.isEmpty()) null else Gsons.defaultGson()
                .fromJson(json, UserModel::class.java)
            cachedUserModel
        } catch (e: Exception) {
            e.printStackTrace()
            cachedUserModel = null
            null
        }
    }

    /**
     * Updates the cache first and then writes the JSON. A null model is saved as "", which
     * getUserModel reads back as null. If toJson throws, the cache already holds the new model
     * while the stored JSON keeps its old text, so the next process start sees the old model.
     */
    fun setUserModel(userModel: UserModel?) {
        try {
            cachedUserModel = userModel
            userLoaded = true
            val json: String = if (userModel == null) "" else Gsons.defaultGson()
                .toJson(userModel)
            userJson = json
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private var mapLoaded: Boolean = false
    private var cachedAdsUserProps: Map<String, String>? = null
    /**
     * Uses the same one-time load and caching as getUserModel, with StringMapTypeToken as the
     * target type. An empty string and a parse failure both give a cached null, and there is no
     * retry until setAdsUserProps is called.
     */
    fun getAdsUserProps(): Map<String, String>? {
        if (mapLoaded) {
            return cachedAdsUserProps
        }
        mapLoaded = true
        try {
            val json: String = adsUserPropsJson
            cachedAdsUserProps = if (json.isEmpty()) null else Gsons.defaultGson()
                .fromJson(json, StringMapTypeToken().type)
        } catch (e: Exception) {
            e.printStackTrace()
            cachedAdsUserProps = null
        }
        return cachedAdsUserProps
    }

    /**
     * Updates the cache and the loaded flag before serializing. A null map is stored as "", which
     * getAdsUserProps maps back to null. If serializing throws, the cache holds the new map while
     * the stored JSON is left unchanged.
     */
    fun setAdsUserProps(value: Map<String, String>?) {
        try {
            cachedAdsUserProps = value
            mapLoaded = true
            val json: String = if (value == null) "" else Gsons.defaultGson()
                .toJson(value)
            adsUserPropsJson = json
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The stored flag defaults to true and setChatPopShown writes false. This therefore returns
     * true until that call is made for the same family id, and false when no store is open. For
     * family id 7 the key is is_show_chat_pop_7.
     */
    fun isChatPopShown(familyId: String): Boolean = (getMmkv()?.getBoolean("is_show_chat_pop_" + familyId, true) ?: false)
    fun setChatPopShown(familyId: String) {
        getMmkv()?.putBoolean("is_show_chat_pop_" + familyId, false)
    }

    /**
     * Only singMode 1 counts as on. The default 0 and every other value return false.
     */
    fun isAudioEffectOn(): Boolean = singMode == 1

    // 本人使用已保存的排序方式，未保存时使用本人默认值；他人使用他人默认值
    fun getFamilyMomentSort(isSelf: Boolean): Int {
        if (isSelf) {
            // With the defaults (sort mode -1, self default 0) the result is 0. Once 2 is stored
            // as the sort mode, the result is 2 whatever familyMomentDefaultSelf holds.
            return if (familyMomentSortMode == -1) familyMomentDefaultSelf else familyMomentSortMode
        }
        // Pages of other users ignore the saved mode and always use this default.
        return familyMomentDefaultOther
    }

    // Family pages (helper "family").
    private val privilegeGuideShowTimePref = PrefProperty("family_privilege_guide_show_time", 0L)
    private val familyTitleClickedPref = PrefProperty("family_title_clicked", false)
    private val familyAlbumGuideShowTimePref = PrefProperty("family_album_guide_show_time", 0L)
    private val familyTaskPageShowingPref = PrefProperty("family_task_page_showing", false)
    private val familyTaskEnterTimePref = PrefProperty("family_task_enter_time", 0L)
    private val familyTaskListRefreshedPref = PrefProperty("family_task_list_refreshed", false)

    /** When the family privilege guide was last shown. */
    var privilegeGuideShowTime: Long by privilegeGuideShowTimePref
    private var familyTitleClickedValue: Boolean by familyTitleClickedPref
    private var familyAlbumGuideShowTimeValue: Long by familyAlbumGuideShowTimePref
    private var familyTaskPageShowingValue: Boolean by familyTaskPageShowingPref
    private var familyTaskEnterTimeValue: Long by familyTaskEnterTimePref
    private var familyTaskListRefreshedValue: Boolean by familyTaskListRefreshedPref

    fun isFamilyTitleClicked(): Boolean = familyTitleClickedValue

    fun setFamilyTitleClicked(clicked: Boolean) {
        familyTitleClickedValue = clicked
    }

    fun setFamilyAlbumGuideShowTime(time: Long) {
        familyAlbumGuideShowTimeValue = time
    }

    fun setFamilyTaskPageShowing(showing: Boolean) {
        familyTaskPageShowingValue = showing
    }

    fun setFamilyTaskEnterTime(time: Long) {
        familyTaskEnterTimeValue = time
    }

    fun setFamilyTaskListRefreshed(refreshed: Boolean) {
        familyTaskListRefreshedValue = refreshed
    }

    /**
     * Defaults to true, so isNewlyShown reports true for a store that never recorded the card,
     * until setNewlyShown(false) is called. isExpired is the inverse of isNeedFoldCheckInCard,
     * whose default is true, so it stays false until false is written there.
     */
    private val checkInCardNewlyShownPref = PrefProperty("family_check_in_card_newly_shown", true)
    private var checkInCardNewlyShownValue: Boolean by checkInCardNewlyShownPref

    /** Whether a registered (not anonymous) user is signed in. */
    fun isLoggedIn(): Boolean = UserManager2.isRegistered

    /** Whether the family check-in card no longer needs to be folded. */
    fun isExpired(): Boolean = !isNeedFoldCheckInCard

    /** Whether the family check-in card is being shown for the first time, unfolded. */
    fun isNewlyShown(): Boolean = checkInCardNewlyShownValue

    fun setNewlyShown(newlyShown: Boolean) {
        checkInCardNewlyShownValue = newlyShown
    }

    /** Preferences of the family task, album and moment pages. */
    object FamilyPrefs {
        /**
         * Keys here carry a family_ prefix and use the outer PrefProperty, so they live in the
         * same per-user store as UserPrefs. family_last_check_in_time is a different key from the
         * outer lastCheckInTime, and the two values never affect each other.
         */
        private val uploadRetryEnabledPref = PrefProperty("family_upload_retry_enabled", true)
        private val checkInPendingPref = PrefProperty("family_check_in_pending", false)
        private val lastCheckInTimePref = PrefProperty("family_last_check_in_time", 0L)
        private val newUserPromptShownPref = PrefProperty("family_new_user_prompt_shown", false)
        /**
         * -1 until setPublishDraftId stores an id, so a stored id of 0 is not mistaken for "none".
         */
        private val publishDraftIdPref = PrefProperty("family_publish_draft_id", -1)
        private val publishBarHiddenPref = PrefProperty("family_publish_bar_hidden", false)

        private var uploadRetryEnabledValue: Boolean by uploadRetryEnabledPref
        private var checkInPendingValue: Boolean by checkInPendingPref
        private var lastCheckInTimeValue: Long by lastCheckInTimePref
        private var newUserPromptShownValue: Boolean by newUserPromptShownPref
        private var publishDraftIdValue: Int by publishDraftIdPref
        private var publishBarHiddenValue: Boolean by publishBarHiddenPref

        /** Whether a failed album photo or cover upload is retried once in the other upload mode. */
        fun isUploadRetryEnabled(): Boolean = uploadRetryEnabledValue

        fun setCheckInPending(pending: Boolean) {
            checkInPendingValue = pending
        }

        /**
         * 0 until setLastCheckInTime has stored a time for the current user's store.
         */
        fun getLastCheckInTime(): Long = lastCheckInTimeValue

        fun setLastCheckInTime(time: Long) {
            lastCheckInTimeValue = time
        }

        fun isNewUserPromptShown(): Boolean = newUserPromptShownValue

        /**
         * Writes the value that isNewUserPromptShown reads. The names differ, but the key is one:
         * family_new_user_prompt_shown.
         */
        fun setNewUserFlag(shown: Boolean) {
            newUserPromptShownValue = shown
        }

        fun setPublishDraftId(id: Int) {
            publishDraftIdValue = id
        }

        fun isPublishBarHidden(): Boolean = publishBarHiddenValue

        // Profile title badges (helper "profile")
        var lastRankNum: Int by PrefProperty("family_last_rank_num", 0)
        private var intimateDotDismissedValue: Boolean by PrefProperty("family_intimate_dot_dismissed", false)

        fun isIntimateDotDismissed(): Boolean = intimateDotDismissedValue
        private var youtubeSyncEnabledValue: Boolean by PrefProperty("family_youtube_sync_enabled", false)

        fun isYoutubeSyncEnabled(): Boolean = youtubeSyncEnabledValue

        // Song record and preview pages (helper "record3").
        private var lyricLoadingTipHiddenValue: Boolean by PrefProperty("family_lyric_loading_tip_hidden", false)
        private var firstPostGuideNeededValue: Boolean by PrefProperty("family_first_post_guide_needed", true)

        fun isLyricLoadingTipHidden(): Boolean = lyricLoadingTipHiddenValue

        /** Whether a new user still gets the guide to post a first recording. */
        fun isFirstPostGuideNeeded(): Boolean = firstPostGuideNeededValue

        fun setFirstPostGuideNeeded(needed: Boolean) {
            firstPostGuideNeededValue = needed
        }
    }

    // Profile, share, invite pages (helper "profile").
    var countryListCached: Boolean by PrefProperty("country_list_cached", false)
    /**
     * This property shares its delegate object with nuxSelectCountryList, so writing either name
     * changes what the other reads.
     */
    var countryListJson: String by nuxSelectCountryListPref // the list the country guide page reads
    /**
     * Stored as a String whose default is "0", not as an Int. Callers comparing it must compare
     * text.
     */
    var indexTab: String by PrefProperty("index_tab", "0")
    var pullnewNeedReport: Boolean by PrefProperty("pullnew_need_report", false)
    var rankNumTotal: Int by PrefProperty("rank_num_total", 0)
    var playDetailMoreDotShown: Boolean by PrefProperty("play_detail_more_dot_shown", false)
    private var friendshipRedDotClickTimeValue: Long by PrefProperty("friendship_red_dot_click_time", 0L)

    fun getFriendshipTime(): Long = friendshipRedDotClickTimeValue

    /**
     * The default 0 already meets ">= 0", so this is true unless a negative time has been stored.
     */
    fun hasFriendshipTime(): Boolean = friendshipRedDotClickTimeValue >= 0L

    /**
     * Storing 0 makes isFriendshipRedDotShown true again, as for a user who never clicked.
     * Otherwise the dot is hidden for seven days, 604,800,000 ms: after a click at time T it shows
     * again once now − T exceeds that, so from T + 604,800,001 on.
     */
    fun setFriendshipRedDotClickTime(time: Long) {
        friendshipRedDotClickTimeValue = time
    }

    /** The friendship entry's dot counts as shown until clicked, and again a week after. */
    fun isFriendshipRedDotShown(): Boolean =
        friendshipRedDotClickTimeValue == 0L || System.currentTimeMillis() - friendshipRedDotClickTimeValue > 7 * 24 * 60 * 60 * 1000L

    /** Cleared once the account activation request succeeds (MainTabPresenter). */
    private var needActivateValue: Boolean by PrefProperty("need_activate", false)

    fun setNeedActivate(need: Boolean) {
        needActivateValue = need
    }

    /** Whether the app follows the stored app language (true) or English (false); LanguageModeBottomView. */
    private var useDefaultLanguageValue: Boolean by PrefProperty("use_default_language", true)

    fun setUseDefaultLanguage(useDefault: Boolean) {
        useDefaultLanguageValue = useDefault
    }

    /** Set empty by the profile overview once an intimate user is shown. */
    var intimateTip: String by PrefProperty("intimate_tip", "")
    /** Collab invite options (InviteCollabActivity reads them back as the check boxes' state). */
    var invitePrivate: Boolean by PrefProperty("invite_private", false)
    var inviteOnlyFriends: Boolean by PrefProperty("invite_only_friends", false)
    /**
     * The two checks read the invite properties above under different names: the family box
     * returns invitePrivate and the followers box returns inviteOnlyFriends.
     */
    fun isInviteFamilyChecked(): Boolean = invitePrivate
    fun isInviteFollowersChecked(): Boolean = inviteOnlyFriends

    // App part: settings, search, flutter pages (helper "app").
    private var userSwitchValue: Int by PrefProperty("switch_value", -1)
    /**
     * Returns -1 until a value has been stored under switch_value.
     */
    fun getSwitchValue(): Int = userSwitchValue

    /** Family mode: the VIP recharge page is not offered from the sing gate while it is on. */
    private var familyEnabledValue: Boolean by PrefProperty("family_mode_enabled", false)
    fun isFamilyEnabled(): Boolean = familyEnabledValue

    /** A recording cover that fails to upload is tried once more as a thumbnail while this is on. */
    private var coverRetryEnabledValue: Boolean by PrefProperty("cover_retry_enabled", false)
    fun isCoverRetryEnabled(): Boolean = coverRetryEnabledValue

    private var searchHistoryJsonValue: String by PrefProperty("search_history_json", "[]")
    /**
     * The default "[]" is an empty JSON array, so the first read parses to an empty search
     * history.
     */
    fun getSearchHistoryJson(): String = searchHistoryJsonValue
    fun setSearchHistoryJson(json: String) {
        searchHistoryJsonValue = json
    }

    // Record, capture and publish pages (helper "record3").
    private var showRecordTipsValue: Boolean by PrefProperty("show_record_tips", true)
    private var needShowRecordGuideValue: Boolean by PrefProperty("need_show_record_guide", true)
    private var skipPreludeTipShownValue: Boolean by PrefProperty("skip_prelude_tip_shown", false)
    private var publishFlagValue: Boolean by PrefProperty("record_publish_flag", false)
    private var createTemplateEnabledValue: Boolean by PrefProperty("create_template_enabled", false)
    private var secondPassEnabledValue: Boolean by PrefProperty("upload_second_pass_enabled", false)

    /** Whether the rotating tips are shown on the record page while the song downloads. */
    fun isShowRecordTips(): Boolean = showRecordTipsValue

    /** The audio-effect and feedback guides are shown on the first recording only. */
    fun needShowRecordGuide(): Boolean = needShowRecordGuideValue

    fun setNeedShowRecordGuide(need: Boolean) {
        needShowRecordGuideValue = need
    }

    fun isSkipPreludeTipShown(): Boolean = skipPreludeTipShownValue

    fun setSkipPreludeTipShown(shown: Boolean) {
        skipPreludeTipShownValue = shown
    }

    /** Whether a registered (not anonymous) user is signed in; the record page picks its toast by it. */
    fun checkUserState(): Boolean = UserManager2.isRegistered

    fun setPublishFlag(flag: Boolean) {
        publishFlagValue = flag
    }

    /** Whether the capture group list offers the "create template" entrance. */
    fun isCreateTemplateEnabled(): Boolean = createTemplateEnabledValue

    /** Whether draft uploads first ask the server for an already uploaded copy of the file. */
    fun isSecondPassEnabled(): Boolean = secondPassEnabledValue

    /** Whether the lyric trimmer's drag guide has been shown (LrcTrimmerGuideView). */
    var isLrcTrimmerGuideShown: Boolean by PrefProperty("lrc_trimmer_guide_shown", false)

    /** Cover plays of the day (player): when the last one ended, the day's total and whether it was reported. */
    var lastCoverPlayTime: Long by PrefProperty("last_cover_play_time", 0L)
    /**
     * No method in this object resets these three values. Each is a plain stored value that
     * callers overwrite, so the day's total remains whatever was last written to
     * cover_play_duration.
     */
    var coverPlayDuration: Int by PrefProperty("cover_play_duration", 0)
    var isCoverPlayReported: Boolean by PrefProperty("cover_play_reported", false)
}
