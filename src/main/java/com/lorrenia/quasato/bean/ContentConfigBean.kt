/*
 * Holds the client's business configuration. Gson fills each property from the JSON key named in
 * its @SerializedName, and Parcelable lets the filled object travel through an Android Parcel.
 * writeToParcel writes a fixed subset of the properties one after another. The Parcel constructor
 * first runs the no-arg constructor, which applies every initializer, and then reads the same
 * values back in exactly that order. Properties that writeToParcel skips come out of a round trip
 * with their declared initial values, not the values Gson set. Nullable numbers written with
 * writeInt or writeLong lose their null on the way through, while those written with writeValue or
 * writeParcelable keep it.
 */
package com.lorrenia.quasato.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.lorrenia.baserecord.model.RecordSongDurationLimit
import com.lorrenia.config.AppConfig
// 别名避免被 Parcel 自带的 readBoolean/writeBoolean 成员方法遮蔽
import com.lorrenia.framework.utils.view.readBoolean as readBooleanValue
import com.lorrenia.framework.utils.view.writeBoolean as writeBooleanValue
import com.lorrenia.live.model.GiftTabConfig
import com.lorrenia.quasato.contentclassify.category.model.CreateEntranceModel
import com.lorrenia.quasato.ktv.bean.PartyStarRankConfig
import com.lorrenia.quasato.push.database.PushConfigBean
import com.lorrenia.quasato.sing.entity.SingFloatConfigEntity
import com.lorrenia.quasato.strategy.AlarmTimerBean

import java.util.ArrayList

/**
 * 客户端业务配置项信息
 */
class ContentConfigBean() : Parcelable {
    /**
     * Written with writeParcelable and read back with AlarmTimerBean's class loader, so a null
     * value stays null after a round trip.
     */
    @SerializedName("red_number")
    var readNumber: AlarmTimerBean? = null

    /**
     * Written with writeList, which writes each element through writeValue. It is rebuilt with
     * readArrayList using MainTabTitleBean's class loader, so a null list comes back null.
     */
    @JvmField
    @SerializedName("main_tab_list")
    var mMainTabList: List<MainTabTitleBean>? = null

    /**
     * Goes through writeValue and readValue, so all three states (null, true, false) survive
     * parcelling.
     */
    @SerializedName("hide_visit_trace")
    var hideVisitTrace: Boolean? = false

    /**
     * Kept as a String, not parsed to a number. writeString and readString keep null.
     */
    @SerializedName("score_page_max_level")
    var scoreGradeLimit: String? = null

    @SerializedName("enable_player_floating")
    var enablePlayerFloating: Boolean? = false

    /***
     * 语种的配置
     */
    @SerializedName("set_language")
    var isNeedContentLanguageSet: Boolean? = false

    /**
     * 是否可以在个人资料设置国家、地区
     */
    @SerializedName("is_can_set_prefer_country")
    var isCanSetPreferCountry: Boolean? = false

    /***
     * tab项是否显示
     */
    @SerializedName("tab_status")
    var tabStatus: Int = 0

    @SerializedName("show_channel")
    var isShowTabChannel: Boolean? = false

    /**
     * Not written by writeToParcel, so an unparcelled copy always holds 0 here.
     */
    @SerializedName("card_type")
    var showFeedCardTYpe: Int? = 0

    /**
     * Not written by writeToParcel, so an unparcelled copy reverts to false.
     */
    @SerializedName("support_downloading")
    var isSupportDownloading: Boolean? = false

    @SerializedName("nv")
    var nvConfig: NvConfigBean? = null

    /**
     * Not parcelled, so a copy made through CREATOR always has false here.
     */
    @SerializedName("hide_follower")
    var hideFollower: Boolean? = false

    /**
     * Non-null Boolean, parcelled with the aliased writeBooleanValue/readBooleanValue pair rather
     * than writeValue.
     */
    @SerializedName("open_chat_gift")
    var openChatGift: Boolean = false

    @JvmField
    @SerializedName("show_vocal_entry")
    var isShowVocalFeature: Boolean? = false

    @JvmField
    @SerializedName("vipsong_show_ktv_guide")
    var isShowVipSongKtvGuide: Boolean? = false

    @SerializedName("no_disturb_nightly")
    var isNightNotAt: Boolean? = false

    /**
     * Neither this flag nor the next one is parcelled, so after a round trip this one is false and
     * the next one is true, whatever Gson set.
     */
    @SerializedName("support_resident_notification")
    var isSupportNotificationInSetting: Boolean? = false  // 设置页面是否支持开关常驻通知栏

    @SerializedName("open_resident_notification")
    var settingNotificationOpenStatus: Boolean? = true

    @JvmField
    @SerializedName("change_country")
    var canChangeCountry: Boolean? = false

    @JvmField
    @SerializedName("correct_music")
    var isOpenCorrectMusic: Boolean? = false

    /**
     * Starts as an empty ArrayList. The Parcel constructor relies on that initializer having run
     * through this() and fills the list in place. If Gson sets it to null, writeTypedList writes a
     * null marker, and filling the fresh empty list leaves it empty, so the copy holds an empty
     * list instead of null.
     */
    @JvmField
    @SerializedName("push_show_config")
    var pushShowConfig: MutableList<PushConfigBean>? = arrayListOf()

    @JvmField
    @SerializedName("play_background_close")
    var playBackgroundClose: Boolean? = false

    /**
     * Holds 2 when the JSON has no "mission_anti_type" key. It is parcelled with writeValue, so an
     * explicit null stays null instead of becoming 0 or 2.
     */
    @SerializedName("mission_anti_type")
    var useVerifyType: Int? = 2

    @SerializedName("is_prepare_handle_explore")
    var enableExplore: Boolean? = false

    @JvmField
    @SerializedName("pullnew_need_report")
    var pullnewNeedReport: Boolean? = false

    /**
     * Defaults to null, so unlike its neighbours it has three states. writeValue keeps all three
     * across a parcel.
     */
    @JvmField
    @SerializedName("enable_cos_upload")
    var enableCosUpload: Boolean? = null

    // 游客模式相关
    @JvmField
    @SerializedName("anony_show_login_sing")
    var anonyShowLoginSing: Boolean? = false  //游客模式，默认是false

    /**
     * Parcelled as writeInt(value ?: 0), so a null from JSON comes back as 0.
     */
    @JvmField
    @SerializedName("search_login_dialog_interval")
    var searchLoginDialogInterval: Int? = 0  //游客模式-搜索页登录弹窗间隔

    /**
     * Gson leaves this at 1 when the key is missing, because the class has a no-arg constructor
     * that runs the initializers.
     */
    @SerializedName("default_denoise_level")
    var defaultDenoiseLevel: Int = 1

    @SerializedName("show_social_dot")
    var showSocialDot: Boolean? = false    //是否显示红点

    /**
     * A null is written as -1 and read back as -1, which matches the declared default.
     */
    @SerializedName("recommend_small_video_bit_rate")
    var recommendSmallVideoBitRate: Int? = -1   //小视频推荐码率，默认-1

    @SerializedName("annoy_draft_enable")
    var annoyDraftEnable: Boolean = true    //草稿箱强制诱导功能开关

    @SerializedName("annoy_draft_record_num")
    var annoyDraftRecordNum: Int = 1   //触发草稿箱强制诱导的演唱次数

    /**
     * Defaults to 2, but a null is written as 0. Example: JSON "index_tab": null gives null here,
     * and the unparcelled copy holds 0, not 2.
     */
    @JvmField
    @SerializedName("index_tab")
    var indexTab: Int? = 2
    @SerializedName("party_rank_tab_index")
    var partyRankTabIndex: Int = 0

    // 是否使全面屏的登录页盖住半屏的
    @SerializedName("is_full_replace_half_login")
    var isFullReplaceHalfLogin: Boolean = false
    @SerializedName("use_sm_im")
    var isImUseSMSdk: Boolean = false
    @SerializedName("is_ramadan")
    var isRamadanTime: Boolean = false

    /**
     * The default comes from AppConfig.isSargam() at construction time. The Gson path and the
     * parcel path both start from it, and the parcel read then overwrites it.
     */
    @SerializedName("is_show_privacy_protection_dialog")
    var isShowPersonalPrivacyProtection = AppConfig.isSargam()

    /**
     * Defaults to the negation of AppConfig.isMainFlavor(). Example: when isMainFlavor() returns
     * true this starts as false, and parcelling carries the current value across.
     */
    @SerializedName("is_hide_party")
    var isHideKtvSoloTab = AppConfig.isMainFlavor().not()
    @SerializedName("is_new_party_rank")
    var isNewPartyRank = true

    /**
     * Not parcelled, so a copy built from a Parcel always has null here.
     */
    @SerializedName("main_tab_icon_url")
    var mainTabIconUrl: TabAnimBean? = null
    @JvmField
    @SerializedName("video_tpl_show_line_entry")
    var isShowGroupLineCreate = false

    @SerializedName("is_new_sing_page")
    var isShowNewSingPage = true

    /**
     * Tri-state flag. It is the first value written to and read from the parcel, which makes it
     * the start of the layout.
     */
    @JvmField
    @SerializedName("category_status")
    var categoryStatus: Boolean? = null

    @SerializedName("use_sm_upload_as_bak")
    var useSmUploadAsBak: Boolean = false
    @SerializedName("im_use_sm_upload_as_bak")
    var imUseSmUploadAsBak: Boolean = false
    @SerializedName("tweet_use_sm_upload_as_bak")
    var tweetUseSmUploadAsBak: Boolean = false

    @JvmField
    @SerializedName("is_support_micro")
    var isSupportMicrophone: Boolean = false

    // 支持精彩内容歌词捕抓点
    @SerializedName("is_capture_lyric_button_visible")
    var isCaptureLyricButtonVisible: Boolean = false

    @SerializedName("use_year_ceremony_main_tab_icon")
    var isUseYearCeremonyMainTabIcon: Boolean = false

    /**
     * Parcelled as a nested Parcelable with flags 0 and read with RecordSongDurationLimit's class
     * loader.
     */
    @SerializedName("record_duration_limit")
    var recordDurationLimit: RecordSongDurationLimit? = null

    @JvmField
    @SerializedName("show_feed_photo")
    var feedImageOpen: Boolean? = null
    @JvmField
    @SerializedName("show_feed_collab")
    var feedCollabOpen: Boolean? = null
    /**
     * Null from JSON is written as 0, so the copy reads 0 either way.
     */
    @JvmField
    @SerializedName("default_tab")
    var songDetailDefaultTabIndex: Int? = 0 //作品详情页默认tab索引
    /**
     * Not parcelled, so an unparcelled copy holds the initial value.
     */
    @JvmField
    @SerializedName("home_page_tab")
    var trendTabIndex: String = ""

    @JvmField
    @SerializedName("recommend_song")
    var recommendSong: Int? = 0

    @JvmField
    @SerializedName("recommend_bit_rate")
    var recommendAudioBitRate: Int = 0 //推荐码率
    @JvmField
    @SerializedName("recommend_video_bit_rate")
    var recommendVideoBitRate: Int = 0 //推荐码率
    @JvmField
    @SerializedName("recommend_video_full_bit_rate")
    var recommendVideoFullBitRate: Int = 0 //推荐码率

    @JvmField
    @SerializedName("country")
    var country: String? = null

    /**
     * Declared val, so the Parcel constructor cannot assign it and instead fills this same list
     * with readTypedList and CreateEntranceModel.CREATOR.
     */
    @JvmField
    @SerializedName("entry_post_list")
    val postEntryList: MutableList<CreateEntranceModel> = arrayListOf()

    @JvmField
    @SerializedName("feedback_url")
    var feedBackH5Url: String? = null

    @SerializedName("live_default_tab_id")
    var liveDefaultTabId: Int = 0  //开始直播默认tab_id

    @SerializedName("record_mode_default")
    var recordModeDefault: String? = null //默认的演唱模式

    @SerializedName("vipsong_playad_free_duration")
    var vipSongPlayadFreeDuration: Int = 0

    /**
     * The Parcel constructor also falls back to "sing" if readString yields null.
     */
    @SerializedName("first_launch_tab")
    var firstLaunchTab: String = "sing"    //主页面进入后第一个展示的Tab

    /**
     * Maps a missing or null "set_language" to false. Example: the key is absent, so the field is
     * false and this is false; the key is null, so the field is null and this is false; the key is
     * true, so this is true.
     */
    val isShowContentLangSet: Boolean
        get() = isNeedContentLanguageSet ?: false

    @SerializedName("is_new_verify_open")
    var isNewVerifyOpen: Boolean = false

    @SerializedName("show_vip_trial")
    var isShowVipTrial: Boolean? = false

    @SerializedName("is_support_play_ad_vip_song")
    var isSupportPlayAdVipSong: Boolean = false

    /**
     * Written as writeBooleanValue(value ?: false) and read as a plain Boolean, so a null from
     * JSON becomes false after a round trip.
     */
    @SerializedName("use_relationship")
    var useRelationship: Boolean? = null

    @SerializedName("intimacy_notice")
    var intimacyNotice: Boolean = false
    @SerializedName("open_intimacy")
    var openIntimacy: Boolean = false
    /**
     * Written with writeTypedList and rebuilt by createTypedArrayList with
     * HiveLogConfigBean.CREATOR, which returns null for a null marker, so null stays null.
     */
    @SerializedName("invalid_track_data")
    var invalidTrackDatas: List<HiveLogConfigBean>? = null
    @JvmField
    @SerializedName("is_popup_micro")
    var needMicrophonePop: Boolean = false
    /**
     * This interval and the four counters after it are each written as writeInt(value ?: 0), so
     * nulls come back as 0.
     */
    @JvmField
    @SerializedName("popup_login_dialog_interval")
    var popupLoginDialogInterval: Int? = 0     //游客模式-登录弹窗间隔
    @JvmField
    @SerializedName("popup_login_btn_interval")
    var popupLoginButtonInterval: Int? = 0     //游客模式-登录按钮弹出间隔
    @JvmField
    @SerializedName("popup_login_dialog_play_times")
    var popupLoginDialogPlayTimes: Int? = 0     //游客模式-登录弹出次数
    @JvmField
    @SerializedName("popup_login_dialog_play_interval")
    var popupLoginDialogPlayInterval: Int? = 0
    @JvmField
    @SerializedName("popup_follow_dialog_interval")
    var popupFollowDialogInterval: Int? = 0     //游客模式-点击关注弹出的登录弹窗间隔
    /**
     * Parcelled like invalidTrackDatas, using AdConfigBean.CREATOR; a null list stays null.
     */
    @SerializedName("ads_new")
    var adConfigDatas: List<AdConfigBean>? = null   //广告配置列表

    /**
     * Not parcelled, so the unparcelled copy has null here.
     */
    @SerializedName("ads_user_props")
    var adsUserProps: Map<String, String>? = null   //广告用户属性

    /**
     * Defaults to -1L and is written with writeLong(value ?: -1L), so a null comes back as -1.
     */
    @SerializedName("notify_permission_dialog_interval")
    var notifyPermissionDialogInterval: Long? = -1L   //通知权限申请弹窗间隔

    @SerializedName("disable_record_full")
    var disableRecordFull = false

    /**
     * Not parcelled, so the copy loses this value and holds null.
     */
    @JvmField
    @SerializedName("family_build_cost_coins")
    var familyBuildCostCoins: Int? = null

    /**
     * Null here and in familyFeedDefaultOther is written as 0, and the copy reads it back as 0,
     * not null.
     */
    @SerializedName("family_feed_default_self")
    var familyFeedDefaultSelf: Int? = null

    @SerializedName("family_feed_default_other")
    var familyFeedDefaultOther: Int? = null

    @SerializedName("show_family_member_join_rule")
    var showFamilyMemberJoinRule = false

    @SerializedName("family_background_play_control")
    var familyBackgroundPlayControl = false

    @SerializedName("disable_live_record")
    var disableLiveRecord: Boolean = false   //屏蔽直播录制功能

    @SerializedName("lyric_preload_disable")
    var disPreloadLyric: Boolean = false   //屏蔽歌词预加载

    @SerializedName("party_default_tab")
    var partyDefaultTab: String? = null

    /**
     * This list and closePushAlert share an element type and are written back to back with
     * writeList. They must be read back in the same order.
     */
    @JvmField
    @SerializedName("night_no_disturbing_time")
    var nightNoDisturbingTime: List<NightNoDisturbingTimeBean>? = null

    @JvmField
    @SerializedName("close_push_alert")
    var closePushAlert: List<NightNoDisturbingTimeBean>? = null

    @SerializedName("sing_float")
    var singFloat: SingFloatConfigEntity? = null

    @JvmField
    @SerializedName("invisible_video")
    var isInVisibleVideoTab: Boolean = false

    @SerializedName("register_show_code")
    var registerShowCode: Boolean = false   //是否展示注册的验证码页面

    @SerializedName("post_complete_card_type")
    var postCompleteCardType: Int = 0

    @JvmField
    @SerializedName("show_play_detail_party_live")
    var showPlayDetailRecommendPartyLive: Boolean = false   // 是否显示播放详情页的推荐Party直播

    @SerializedName("support_youtube_publish")
    var supportYoutubePublish = false //是否支持上传到youtube的功能

    @SerializedName("img_use_sm_upload_as_bak")
    var imageUseSmUploadAsBak = false //是否支持用SM作为图片上传的备用源

    @SerializedName("show_login_full_page_launch_times")
    var showFullLoginGuideLaunchTimes: List<Int>? = null

    @SerializedName("show_guest_login_button")
    var showGuestLoginButton: Boolean = false

    /**
     * Not parcelled, so a copy always has 1.0f here.
     */
    @SerializedName("score_ratio")
    var scoreRatio: Float = 1.0f

    /**
     * This property, giftTabConfig and singMode are not parcelled and revert to their initial
     * values in an unparcelled copy.
     */
    @SerializedName("party_star_rank_config")
    var partyStarRankConfig: PartyStarRankConfig? = null

    @JvmField
    @SerializedName("gift_tab_config_v2")
    var giftTabConfig: GiftTabConfig? = null

    @JvmField
    @SerializedName("sing_mode")
    var singMode: Int = 0

    /**
     * The sequence of writes is the parcel layout. Each write must have a read at the same
     * position in the Parcel constructor, with a matching type. Adding a property means inserting
     * its write and read at the same place in both. Nested Parcelables are written with flags 0,
     * and the incoming flags are not used.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(categoryStatus)
        parcel.writeValue(feedImageOpen)
        parcel.writeValue(feedCollabOpen)
        parcel.writeInt(songDetailDefaultTabIndex ?: 0)
        parcel.writeInt(indexTab ?: 0)
        parcel.writeInt(recommendSong ?: 0)
        parcel.writeValue(enableCosUpload)
        parcel.writeTypedList(postEntryList)
        parcel.writeValue(isNeedContentLanguageSet)
        parcel.writeValue(isCanSetPreferCountry)
        parcel.writeParcelable(readNumber, 0)
        parcel.writeValue(isShowTabChannel)
        parcel.writeInt(tabStatus)
        parcel.writeParcelable(nvConfig, 0)
        parcel.writeString(feedBackH5Url)
        parcel.writeValue(isShowVocalFeature)
        // recordingVoiceFirstSentencesNum is declared near the end of the class but is written
        // here, and is read at the same position.
        parcel.writeInt(recordingVoiceFirstSentencesNum)
        parcel.writeString(firstLaunchTab)
        parcel.writeValue(isShowVipTrial)
        parcel.writeValue(canChangeCountry)
        parcel.writeString(country)
        parcel.writeInt(recommendAudioBitRate)
        parcel.writeInt(recommendVideoBitRate)
        parcel.writeInt(recommendVideoFullBitRate)
        parcel.writeValue(isOpenCorrectMusic)
        parcel.writeValue(hideVisitTrace)
        parcel.writeValue(isNightNotAt)
        parcel.writeTypedList(pushShowConfig)
        parcel.writeValue(playBackgroundClose)
        parcel.writeTypedList(invalidTrackDatas)
        parcel.writeValue(useVerifyType)
        // These writeBooleanValue calls pair one-to-one with readBooleanValue calls in the
        // constructor; mixing them with writeValue at one position would shift every later read.
        parcel.writeBooleanValue(needMicrophonePop)
        parcel.writeBooleanValue(isSupportMicrophone)
        parcel.writeTypedList(adConfigDatas)
        parcel.writeBooleanValue(isUseYearCeremonyMainTabIcon)
        parcel.writeBooleanValue(isSupportPlayAdVipSong)
        parcel.writeInt(vipSongPlayadFreeDuration)
        parcel.writeBooleanValue(disableRecordFull)
        parcel.writeString(scoreGradeLimit)
        parcel.writeValue(enablePlayerFloating)
        parcel.writeValue(enableExplore)
        parcel.writeParcelable(recordDurationLimit, 0)
        parcel.writeValue(isCaptureLyricButtonVisible)
        // rechargeChannel is declared after the companion object. It is written here as a nested
        // Parcelable and read back with RechargeChannel's class loader.
        parcel.writeParcelable(rechargeChannel, 0)
        parcel.writeInt(familyFeedDefaultSelf ?: 0)
        parcel.writeInt(familyFeedDefaultOther ?: 0)
        parcel.writeBooleanValue(isShowNewSingPage)
        parcel.writeBooleanValue(showFamilyMemberJoinRule)
        parcel.writeBooleanValue(familyBackgroundPlayControl)
        parcel.writeBooleanValue(disPreloadLyric)
        parcel.writeString(partyDefaultTab)
        parcel.writeString(recordModeDefault)
        parcel.writeParcelable(singFloat, 0)
        // Nullable flags written this way collapse null to false.
        parcel.writeBooleanValue(pullnewNeedReport ?: false)
        parcel.writeBooleanValue(isShowVipSongKtvGuide ?: false)
        parcel.writeBooleanValue(isInVisibleVideoTab)
        parcel.writeBooleanValue(registerShowCode)
        parcel.writeInt(postCompleteCardType)
        parcel.writeBooleanValue(showPlayDetailRecommendPartyLive)
        // Written with writeList, which means readArrayList plus a cast on the read side.
        parcel.writeList(mMainTabList)
        parcel.writeInt(popupLoginDialogInterval ?: 0)
        parcel.writeInt(popupLoginButtonInterval ?: 0)
        parcel.writeInt(popupLoginDialogPlayTimes ?: 0)
        parcel.writeInt(popupLoginDialogPlayInterval ?: 0)
        parcel.writeInt(popupFollowDialogInterval ?: 0)
        parcel.writeBooleanValue(anonyShowLoginSing ?: false)
        parcel.writeInt(searchLoginDialogInterval ?: 0)
        parcel.writeList(nightNoDisturbingTime)
        parcel.writeList(closePushAlert)
        parcel.writeInt(defaultDenoiseLevel)
        parcel.writeBooleanValue(disableLiveRecord)
        parcel.writeBooleanValue(showSocialDot ?: false)
        parcel.writeBooleanValue(useRelationship ?: false)
        parcel.writeInt(recommendSmallVideoBitRate ?: -1)
        parcel.writeBooleanValue(openChatGift)
        parcel.writeLong(notifyPermissionDialogInterval ?: -1L)
        parcel.writeBooleanValue(annoyDraftEnable)
        parcel.writeInt(annoyDraftRecordNum)
        parcel.writeBooleanValue(isShowPersonalPrivacyProtection)
        parcel.writeBooleanValue(isHideKtvSoloTab)
        parcel.writeBooleanValue(useSmUploadAsBak)
        parcel.writeBooleanValue(isNewPartyRank)
        parcel.writeInt(partyRankTabIndex)
        parcel.writeBooleanValue(tweetUseSmUploadAsBak)
        parcel.writeBooleanValue(imUseSmUploadAsBak)
        parcel.writeBooleanValue(imageUseSmUploadAsBak)
        parcel.writeBooleanValue(supportYoutubePublish)
        parcel.writeBooleanValue(isNewVerifyOpen)
        parcel.writeList(showFullLoginGuideLaunchTimes)
        parcel.writeBooleanValue(showGuestLoginButton)
    }

    /**
     * Returns 0, declaring no special contents such as file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * this() runs first and applies every property initializer, including those declared below
     * this constructor. Each read then overwrites a property in the same order writeToParcel wrote
     * it. Properties never read keep their initializer values.
     */
    constructor(parcel: Parcel) : this() {
        categoryStatus = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        feedImageOpen = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        feedCollabOpen = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        songDetailDefaultTabIndex = parcel.readInt()
        indexTab = parcel.readInt()
        recommendSong = parcel.readInt()
        enableCosUpload = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        // Fills the val list created by this() in place instead of assigning a new list.
        parcel.readTypedList(postEntryList, CreateEntranceModel.CREATOR)
        isNeedContentLanguageSet = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        isCanSetPreferCountry = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        readNumber = parcel.readParcelable<Parcelable>(AlarmTimerBean::class.java.classLoader) as? AlarmTimerBean
        isShowTabChannel = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        tabStatus = parcel.readInt()
        nvConfig = parcel.readParcelable<Parcelable>(NvConfigBean::class.java.classLoader) as? NvConfigBean
        feedBackH5Url = parcel.readString()
        isShowVocalFeature = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        recordingVoiceFirstSentencesNum = parcel.readInt()
        // firstLaunchTab is non-null, so a null string falls back to its declared default.
        firstLaunchTab = parcel.readString() ?: "sing"
        isShowVipTrial = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        canChangeCountry = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        country = parcel.readString()
        recommendAudioBitRate = parcel.readInt()
        recommendVideoBitRate = parcel.readInt()
        recommendVideoFullBitRate = parcel.readInt()
        isOpenCorrectMusic = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        hideVisitTrace = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        isNightNotAt = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        // The !! holds here because this() has just set pushShowConfig to an empty ArrayList. The
        // cast gives readTypedList the element-nullable list type it expects.
        @Suppress("UNCHECKED_CAST")
            parcel.readTypedList(pushShowConfig!! as MutableList<PushConfigBean?>, PushConfigBean.CREATOR)
        playBackgroundClose = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        // createTypedArrayList returns null when the writer stored a null list, so this property
        // can come back null.
        invalidTrackDatas = parcel.createTypedArrayList(HiveLogConfigBean.CREATOR)
        // Read with readValue and a safe cast, so a null written by writeValue stays null.
        useVerifyType = parcel.readValue(Int::class.java.classLoader) as? Int
        needMicrophonePop = parcel.readBooleanValue()
        isSupportMicrophone = parcel.readBooleanValue()
        adConfigDatas = parcel.createTypedArrayList(AdConfigBean.CREATOR)
        isUseYearCeremonyMainTabIcon = parcel.readBooleanValue()
        isSupportPlayAdVipSong = parcel.readBooleanValue()
        vipSongPlayadFreeDuration = parcel.readInt()
        disableRecordFull = parcel.readBooleanValue()
        scoreGradeLimit = parcel.readString()
        enablePlayerFloating = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        enableExplore = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        recordDurationLimit = parcel.readParcelable<Parcelable>(RecordSongDurationLimit::class.java.classLoader) as? RecordSongDurationLimit
        // Written with writeValue although the property is non-null. It is read back as Boolean?
        // and defaults to false if the cast fails.
        isCaptureLyricButtonVisible = parcel.readValue(Boolean::class.java.classLoader) as? Boolean ?: false
        rechargeChannel = parcel.readParcelable<Parcelable>(RechargeChannel::class.java.classLoader) as? RechargeChannel
        // Always non-null after unparcelling, because the writer replaced null with 0.
        familyFeedDefaultSelf = parcel.readInt()
        familyFeedDefaultOther = parcel.readInt()
        isShowNewSingPage = parcel.readBooleanValue()
        showFamilyMemberJoinRule = parcel.readBooleanValue()
        familyBackgroundPlayControl = parcel.readBooleanValue()
        disPreloadLyric = parcel.readBooleanValue()
        partyDefaultTab = parcel.readString()
        recordModeDefault = parcel.readString()
        singFloat = parcel.readParcelable<Parcelable>(SingFloatConfigEntity::class.java.classLoader) as? SingFloatConfigEntity
        pullnewNeedReport = parcel.readBooleanValue()
        isShowVipSongKtvGuide = parcel.readBooleanValue()
        isInVisibleVideoTab = parcel.readBooleanValue()
        registerShowCode = parcel.readBooleanValue()
        postCompleteCardType = parcel.readInt()
        showPlayDetailRecommendPartyLive = parcel.readBooleanValue()
        // A safe cast, so a null list (or an unexpected type) yields null rather than an
        // exception.
        mMainTabList = parcel.readArrayList(MainTabTitleBean::class.java.classLoader) as? ArrayList<MainTabTitleBean>
        popupLoginDialogInterval = parcel.readInt()
        popupLoginButtonInterval = parcel.readInt()
        popupLoginDialogPlayTimes = parcel.readInt()
        popupLoginDialogPlayInterval = parcel.readInt()
        popupFollowDialogInterval = parcel.readInt()
        anonyShowLoginSing = parcel.readBooleanValue()
        searchLoginDialogInterval = parcel.readInt()
        nightNoDisturbingTime = parcel.readArrayList(NightNoDisturbingTimeBean::class.java.classLoader) as? List<NightNoDisturbingTimeBean>
        closePushAlert = parcel.readArrayList(NightNoDisturbingTimeBean::class.java.classLoader) as? List<NightNoDisturbingTimeBean>
        defaultDenoiseLevel = parcel.readInt()
        disableLiveRecord = parcel.readBooleanValue()
        showSocialDot = parcel.readBooleanValue()
        // Always true or false after unparcelling; a null from JSON was written as false.
        useRelationship = parcel.readBooleanValue()
        recommendSmallVideoBitRate = parcel.readInt()
        openChatGift = parcel.readBooleanValue()
        notifyPermissionDialogInterval = parcel.readLong()
        annoyDraftEnable = parcel.readBooleanValue()
        annoyDraftRecordNum = parcel.readInt()
        isShowPersonalPrivacyProtection = parcel.readBooleanValue()
        isHideKtvSoloTab = parcel.readBooleanValue()
        useSmUploadAsBak = parcel.readBooleanValue()
        isNewPartyRank = parcel.readBooleanValue()
        partyRankTabIndex = parcel.readInt()
        tweetUseSmUploadAsBak = parcel.readBooleanValue()
        imUseSmUploadAsBak = parcel.readBooleanValue()
        imageUseSmUploadAsBak = parcel.readBooleanValue()
        supportYoutubePublish = parcel.readBooleanValue()
        isNewVerifyOpen = parcel.readBooleanValue()
        // Elements were written as Integer values through writeList and are read back with
        // readArrayList, then safely cast to List<Int>.
        showFullLoginGuideLaunchTimes = parcel.readArrayList(Int::class.java.classLoader) as? List<Int>
        showGuestLoginButton = parcel.readBooleanValue()
    }

    /**
     * A companion object named CREATOR becomes the static CREATOR field that Android looks up to
     * rebuild this class from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ContentConfigBean> {
        override fun createFromParcel(parcel: Parcel): ContentConfigBean {
            return ContentConfigBean(parcel)
        }

        /**
         * Returns an array of null slots for the framework to fill.
         */
        override fun newArray(size: Int): Array<ContentConfigBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Initialized to null by this() like the properties above it. It is parcelled between
     * isCaptureLyricButtonVisible and familyFeedDefaultSelf.
     */
    @SerializedName("recharge_channel")
    var rechargeChannel: RechargeChannel? = null

    /**
     * Holds 5 when JSON omits the key. The Parcel constructor overwrites it with the value read at
     * its position.
     */
    @JvmField
    @SerializedName("record_voice_first_sentences_num")
    var recordingVoiceFirstSentencesNum: Int = 5

    /**
     * Neither this list nor appsWhite is parcelled, so both are null in an unparcelled copy.
     */
    @SerializedName("soft_blacks")
    var appsBlack: List<String>? = null
    @SerializedName("soft_whites")
    var appsWhite: List<String>? = null
}
