/*
 * Fetches the remote content configuration, optionally fetches and caches the country list, then
 * stores the config as JSON and copies many of its fields into UserPrefs, AppPreferences,
 * PartyPrefs and other stores. requestConfig builds one Rx chain: the contentConfig request, then
 * CountryFetchMapper, then ConfigSaver on each emitted bean, then ConfigErrorHandler for failures,
 * all subscribed on the io scheduler. loadConfig starts that chain without handing back the
 * result. getCachedConfig parses what saveConfig wrote, and resetConfig clears it together with
 * the initialized flag. fetchConfig is a separate callback-style request for ConfigBean.
 */
package com.lorrenia.quasato.invite

import androidx.collection.ArrayMap
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.JsonUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.subscribeQuietly
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.AdvHelper
import com.lorrenia.quasato.ads2.AdConfigManager
import com.lorrenia.quasato.api.BaseApiCallback
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.bean.ConfigBean
import com.lorrenia.quasato.bean.ContentConfigBean
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.common.LocalConfigManager
import com.lorrenia.quasato.common.log.HiveLogConfigManager
import com.lorrenia.quasato.general.recorder.audio.RecordParamsStore
import com.lorrenia.quasato.nativead.model.AdLoaderConfig
import com.lorrenia.quasato.online.announcement.PartyPrefs
import com.lorrenia.quasato.push.PushConfigCache
import com.lorrenia.quasato.strategy.AlarmStrategyManager
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.model.CountryListResp
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

object ContentConfigLoader {


    /**
     * Resolved once, when this object is first used; fetchConfig reads isFirstChatOpen from it.
     */
    val appData: LocalConfigManager = QuasaToApplication.getComponent().commonComponent
    /**
     * 重置初始化config
     */
    fun resetConfig() {
        // Clears the JSON that getCachedConfig parses and marks the config as not initialized; any
        // Throwable is printed and swallowed, so callers never see an exception.
        try {
            UserPrefs.contentConfigJson = ""
            AppPreferences.setConfigInitialized(false)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    /**
     * 返回缓存的配置
     */
    fun getCachedConfig(): ContentConfigBean? {
        // Any parse exception is printed and turned into a null result, so callers must handle
        // null.
        return try {
            val json = UserPrefs.contentConfigJson
            Gsons.defaultGson().fromJson(json, ContentConfigBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    }

    /**
     * 拉配置
     */
    fun fetchConfig(callback: BaseApiCallback<ConfigBean>): retrofit2.Call<ConfigBean> {
        // Request parameters: the current time in seconds as a string, and "1" or "0" depending on
        // whether the named package is installed on the device.
        val timestamp = CommonUtils.getCurrentTimeSecondsString()
        val isFacebookUser = if (DeviceInfoUtils.isPackageInstalled("com.facebook.katana")) "1" else "0"
        val settingStatus = appData.isFirstChatOpen
        // The Call is returned so the caller can cancel it; the result is delivered through
        // callback, not stored here.
        return QuasaToApplication.getComponent().apiClient.getConfig(isFacebookUser, timestamp, settingStatus, callback)
    }

    fun loadConfig(loadConfigReason: AdConfig = AdConfig.DEAFULT) {
        // Fire-and-forget. All persistence happens in ConfigSaver and all failure logging in
        // ConfigErrorHandler inside the chain.
        requestConfig(loadConfigReason).subscribeQuietly()
    }

    fun requestConfig(loadConfigReason: AdConfig = AdConfig.DEAFULT) : Observable<ContentConfigBean> {
        val httpClient = QuasaToApplication.getComponent().apiClient
        // Order matters: doOnNext comes after flatMap, so the config is saved only once the
        // optional country-list step has emitted. If that step fails, the whole chain errors,
        // ConfigSaver does not run for this config, and ConfigErrorHandler logs the failure.
        return httpClient
                .contentConfig
                .flatMap(CountryFetchMapper(httpClient))
                .doOnNext(ConfigSaver(loadConfigReason))
                .doOnError(ConfigErrorHandler)
                .subscribeOn(Schedulers.io())
    }

    /**
     * 存储配置
     */
    fun saveConfig(configBean: ContentConfigBean) {
        try {
            // On a serialization exception the error is printed and the previously stored JSON is
            // left untouched.
            UserPrefs.contentConfigJson = Gsons.defaultGson().toJson(configBean)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Runs the country-list request only when it is needed, then re-emits the original config bean
     * so downstream saving sees the config and not the country response.
     */
    private class CountryFetchMapper(val api: QuasatoApiClient) : Function<ContentConfigBean, ObservableSource<ContentConfigBean>> {
        override fun apply(configBean: ContentConfigBean): ObservableSource<ContentConfigBean> {
            // The country-list request is skipped once a list has been cached or when the user is
            // anonymous, so the list is normally fetched only once.
            return if (UserPrefs.countryListCached || UserManager2.isAnonymous) {
                Observable.just(configBean)
            } else {
                // The config is re-emitted once for each country-list emission, and only after
                // CountryListSaver has stored the list.
                api.getCountryList()
                        .doOnNext(CountryListSaver)
                        .flatMap(ConfigPassThrough(configBean))
            }
        }

        /**
         * Ignores the country response and emits the config bean captured at construction.
         */
        class ConfigPassThrough constructor(private val bean: ContentConfigBean) : Function<CountryListResp, ObservableSource<ContentConfigBean>> {
            override fun apply(t: CountryListResp): ObservableSource<ContentConfigBean> {
                return Observable.just(bean)
            }
        }

        private object CountryListSaver : Consumer<CountryListResp> {
            override fun accept(countryListResp: CountryListResp) {
                try {
                    // A null or empty list is stored as an empty string. The cached flag is still
                    // set, so an empty answer is not re-requested. If an exception is thrown
                    // before the flag is set, the flag stays false and the next load retries.
                    if (countryListResp.countryList == null || countryListResp.countryList.isEmpty()) {
                        UserPrefs.countryListJson = ""
                    } else {
                        UserPrefs.countryListJson = Gsons.defaultGson().toJson(countryListResp.countryList)
                    }
                    UserPrefs.countryListCached = true
                } catch (e: Exception) {
                    // do nothing
                }

            }
        }

    }

    /**
     * Only logs the error. doOnError does not consume it, so the error still reaches the
     * subscriber.
     */
    private object ConfigErrorHandler : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            logError(error)
        }
    }

    /**
     * Writes every field of a fetched config into local stores. reason is passed on unchanged in
     * the AdLoaderConfig event.
     */
    private class ConfigSaver constructor(private val reason: AdConfig) : Consumer<ContentConfigBean> {
        override fun accept(model: ContentConfigBean) {
            // The raw JSON is saved first, so getCachedConfig reflects this config even if a later
            // assignment throws.
            saveConfig(model)
            // Fields with ?: fall back to a default when the server omits them, which overwrites
            // any earlier stored value.
            UserPrefs.feedCardType = model.showFeedCardTYpe ?: 0
            UserPrefs.categoryStatus = model.categoryStatus ?: false
            AppPreferences.songDetailDefaultTabIndex = model.songDetailDefaultTabIndex ?: 0
            // An integer flag becomes a boolean: only 1 gives true; null or any other value gives
            // false.
            AppPreferences.setRecommendSong(model.recommendSong == 1)
            AppPreferences.tabStatus = model.tabStatus
            // Stored as a string. A missing indexTab becomes "0".
            UserPrefs.indexTab = (model.indexTab ?: 0).toString()
            UserPrefs.firstLaunchTab = model.firstLaunchTab
            AppPreferences.enableCosUpload = model.enableCosUpload ?: false
            AppPreferences.setPostEntryList(JsonUtils.toJson(model.postEntryList))

            AppPreferences.setRecordingVoiceFirstSentencesNum(model.recordingVoiceFirstSentencesNum)

            AppPreferences.setShowContentLangSet(model.isShowContentLangSet)
            AppPreferences.setCanSetPreferCountry(model.isCanSetPreferCountry ?: false)
            AppPreferences.recommendAudioBitRate = model.recommendAudioBitRate
            AppPreferences.recommendVideoBitRate = model.recommendVideoBitRate
            AppPreferences.recommendVideoFullBitRate = model.recommendVideoFullBitRate


            AppPreferences.setOpenCorrectMusic(model.isOpenCorrectMusic ?: false)

            AlarmStrategyManager.handleServerData(model.readNumber)
            UserPrefs.supportDownloading = model.isSupportDownloading ?: false
            UserPrefs.isVisidtorHide = model.hideVisitTrace ?: false
            UserPrefs.isFollowerHide = model.hideFollower ?: false
            UserPrefs.isOpenNightNotAt = model.isNightNotAt ?: false
            UserPrefs.showNotificationSettingItem = model.isSupportNotificationInSetting ?: false
            UserPrefs.isShowVocalFeature = model.isShowVocalFeature ?: false


            /**
             * 通知设置开关
             */
            if (!AppPreferences.isFirstUseDeeplinkBoot) {
                // Written only when the app is not on its first deeplink boot. A missing server
                // value means notifications on (true).
                AppPreferences.setNotificationOpenStatus(model.settingNotificationOpenStatus ?: true)
            }
            AppPreferences.setGiftTabConfig(JsonUtils.toJson(model.giftTabConfig) ?: "")
            UserPrefs.singMode = model.singMode
            UserPrefs.isShowVipTrial = model.isShowVipTrial ?: false
            UserPrefs.canChangeCountry = model.canChangeCountry ?: false
            PushConfigCache.savePushConfigs(model.pushShowConfig)
            HiveLogConfigManager.updateConfig(model.invalidTrackDatas)
            UserPrefs.countryOfLoc = model.country ?: ""
            AppPreferences.playBackgroundClose = model.playBackgroundClose ?: false
            AppPreferences.useVerifyType = model.useVerifyType ?: 2

            //App列表管理
            model.familyBuildCostCoins?.let {
                // Fields read inside ?.let are written only when present, so a missing field keeps
                // the previously stored value, unlike the ?: defaults.
                AppPreferences.familyBuildCostCoins = it.toInt()
            }
            model.appsBlack?.let {
                AppPreferences.setAppsBlack(Gsons.defaultGson().toJson(it))
            }
            model.appsWhite?.let {
                AppPreferences.setAppsWhite(Gsons.defaultGson().toJson(it))
            }
            AppPreferences.setNeedMicrophonePop(model.needMicrophonePop)
            AppPreferences.setSupportMicrophone(model.isSupportMicrophone)
            AdConfigManager.saveAdConfigs(model.adConfigDatas)
            AppPreferences.setSupportPlayAdVipSong(model.isSupportPlayAdVipSong)
            AppPreferences.vipSongPlayadFreeDuration = model.vipSongPlayadFreeDuration

            // When mainTabIconUrl is absent, all four icon settings are reset to 0 or "", so the
            // icon from an older config does not stay active.
            model.mainTabIconUrl?.let {
                AppPreferences.mainTabIconStart = it.start ?: 0L
                AppPreferences.mainTabIconEnd = it.end ?: 0L
                AppPreferences.setMainTabIconTextColor(it.textColor ?: "")
                AppPreferences.setMainTabIconResource(it.resource ?: "")
            } ?: run {
                AppPreferences.mainTabIconStart = 0L
                AppPreferences.mainTabIconEnd = 0L
                AppPreferences.setMainTabIconTextColor("")
                AppPreferences.setMainTabIconResource("")
            }

            // 首页录制的入口
            AppPreferences.setDisableRecordFull(model.disableRecordFull)
            UserPrefs.enableExplore = model.enableExplore ?: false
            UserPrefs.recordScoreGradeLimit = model.scoreGradeLimit ?: ""

            // Stored as whatever JsonUtils.toJson returns for the value, without a fallback.
            val durationLimit = JsonUtils.toJson(model.recordDurationLimit)
            UserPrefs.recordDurationLimit = durationLimit
            model.familyFeedDefaultSelf?.let {
                UserPrefs.familyMomentDefaultSelf = it
            }
            model.familyFeedDefaultOther?.let {
                UserPrefs.familyMomentDefaultOther = it
            }


            val rechargeChannel = JsonUtils.toJson(model.rechargeChannel)
            UserPrefs.userRechargeChannel = rechargeChannel
            AppPreferences.showFamilyMemberJoinRule = model.showFamilyMemberJoinRule
            AppPreferences.familyBackgroundPlayControl = model.familyBackgroundPlayControl
            AppPreferences.partyDefaultTab = model.partyDefaultTab ?: ""
            AppPreferences.liveDefaultTabId = model.liveDefaultTabId

            UserPrefs.pullnewNeedReport = model.pullnewNeedReport ?: false
            AppPreferences.singFloat = JsonUtils.toJson(model.singFloat) ?: ""
            AppPreferences.postCompleteCardType = model.postCompleteCardType

            AppPreferences.registerShowCode = model.registerShowCode
            UserPrefs.recordDefaultMode = model.recordModeDefault ?: "solo"
            UserPrefs.disPreloadLyric = model.disPreloadLyric

            UserPrefs.isImUseSMSdk = model.isImUseSMSdk
            UserPrefs.isShowVipSongKtvGuide = model.isShowVipSongKtvGuide ?: false
            UserPrefs.isShowGroupLineCreateEntry = model.isShowGroupLineCreate
            UserPrefs.isInVisibleVideoTab = model.isInVisibleVideoTab
            UserPrefs.showPlayDetailRecommendPartyLive = model.showPlayDetailRecommendPartyLive
            // A missing tab list is stored as an empty string rather than keeping the old list.
            model.mMainTabList?.let {
                UserPrefs.mainTabList = Gsons.defaultGson().toJson(it)
            }?: run {
                UserPrefs.mainTabList = ""
            }

            // The ad-loader event carries the reason given to requestConfig. Every field assigned
            // below this line is written only after the event has been posted.
            RxEventBus.getInstance().post(AdLoaderConfig(reason))

            // Success is logged before the remaining assignments. If a later line throws, doOnNext
            // turns that into an error, so ConfigErrorHandler also reports a failure for the same
            // request.
            logSuccess()

            // The server sends these intervals in seconds and they are stored in milliseconds: 30
            // becomes 30000. A missing value becomes 0.
            AppPreferences.popupLoginDialogInterval = (model.popupLoginDialogInterval ?: 0) * 1000
            AppPreferences.popupLoginButtonInterval = (model.popupLoginButtonInterval ?: 0) * 1000
            AppPreferences.popupLoginDialogPlayTimes = model.popupLoginDialogPlayTimes ?: 0
            AppPreferences.popupLoginDialogPlayInterval = (model.popupLoginDialogPlayInterval
                    ?: 0) * 1000
            AppPreferences.popupFollowDialogInterval = (model.popupFollowDialogInterval ?: 0) * 1000
            // A nullable Boolean is stored as an int: only true gives 1; false or null gives 0.
            AppPreferences.anonyShowLoginSing = if (model.anonyShowLoginSing == true) 1 else 0
            AppPreferences.searchLoginDialogInterval = (model.searchLoginDialogInterval ?: 0) * 1000
            // Serialized as JSON as received. Gson turns a null value into the text null rather
            // than an empty string.
            AppPreferences.nightNoDisturbingTime = Gsons.defaultGson().toJson(model.nightNoDisturbingTime)
            AppPreferences.closePushAlert = Gsons.defaultGson().toJson(model.closePushAlert)
            model.showSocialDot?.let {
                AppPreferences.setShowSocialDot(it)
            }
            AppPreferences.disableLiveRecord = model.disableLiveRecord
            AppPreferences.hasShowGroupTimeTip = model.useRelationship?:false
            AppPreferences.openChatGift = model.openChatGift
            RecordParamsStore.getInstance().setDefaultDenoise(model.defaultDenoiseLevel)
            // The server value is in days and is stored in milliseconds: 3 becomes 3 * 86,400,000
            // = 259,200,000. A missing value is stored as -1.
            AppPreferences.notifyPermissionDialogInterval = model.notifyPermissionDialogInterval?.let { it * 24 * 60 * 60 * 1000 } ?: -1L
            AppPreferences.annoyDraftEnable = model.annoyDraftEnable
            AppPreferences.annoyDraftRecordNum = model.annoyDraftRecordNum
            AppPreferences.setShowPersonalPrivacyProtection(model.isShowPersonalPrivacyProtection)
            AppPreferences.openIntimacy = model.openIntimacy
            UserPrefs.setAdsUserProps(model.adsUserProps)

            // Called after the ad user properties and the ad configs above have been stored, so it
            // can read the new values.
            AdvHelper.applyAdSettings()

            PartyPrefs.isHideKtvSoloTab = model.isHideKtvSoloTab
            PartyPrefs.isNewPartyRank = model.isNewPartyRank
            PartyPrefs.partyRankTabIndex = model.partyRankTabIndex
            // PartyPrefs receives party-specific flags, and the star-rank config is stored as a
            // JSON string.
            PartyPrefs.partyStarRankConfig = Gsons.defaultGson().toJson(model.partyStarRankConfig)
            UserPrefs.useSmUploadAsBak = model.useSmUploadAsBak
            UserPrefs.tweetUseSmUploadAsBak = model.tweetUseSmUploadAsBak
            UserPrefs.imUseSmUploadAsBak = model.imUseSmUploadAsBak
            UserPrefs.imageUseSmUploadAsBak = model.imageUseSmUploadAsBak
            UserPrefs.supportYoutubePublish = model.supportYoutubePublish
            UserPrefs.intimacyNotice = model.intimacyNotice
            AppPreferences.setNewVerifyOpen(model.isNewVerifyOpen)
            AppPreferences.setShowFullLoginGuideLaunchTimes(model.showFullLoginGuideLaunchTimes)
            AppPreferences.setShowGuestLoginButton(model.showGuestLoginButton)
            AppPreferences.setFullReplaceHalfLogin(model.isFullReplaceHalfLogin)
        }
    }

    /**
     * Reports the failed request against the page currently on top, with the exception message or
     * "unknown" when there is none.
     */
    private fun logError(e: Throwable?) {
        val topPageName = StateManager.getInstance().topPageName
        val params: MutableMap<String, Any> = ArrayMap()

        params["result"] = "failed"
        params["reason_msg"] = e?.message ?: "unknown"

        AppEventLogger.getInstance().reportEvent(topPageName, "request", "get_content_config", null, params)
    }

    /**
     * Uses the same event name and page as logError, with only result set to "success" and no
     * reason.
     */
    private fun logSuccess() {
        val topPageName = StateManager.getInstance().topPageName
        val params: MutableMap<String, Any> = ArrayMap()

        params["result"] = "success"

        AppEventLogger.getInstance().reportEvent(topPageName, "request", "get_content_config", null, params)
    }
}
