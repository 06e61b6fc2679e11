/*
 * Exposes a fixed set of app preferences as typed getter and setter functions on one shared
 * singleton. Each function forwards to its own PropertyDelegate field, calling getValue or
 * setValue with this object as the owner and one KProperty taken from the properties array by a
 * hard-coded index. The array and every delegate are lateinit, so all of them must be assigned
 * before the first accessor runs. A getter and setter for the same preference pass the same index,
 * and that pairing must survive any edit.
 */
package com.lorrenia.framework.prefs

import kotlin.reflect.KProperty

/**
 * A Kotlin object has exactly one instance, so every caller shares these delegates and the same
 * properties array. None of the functions below add locking of their own, so any concurrency
 * behaviour comes from PropertyDelegate.
 */
object AppPreferences {

    // Delegated property metadata; each preference reads and writes through its own entry.
    private lateinit var properties: Array<KProperty<*>>

    /**
     * The type argument of each delegate fixes what getValue returns and what setValue accepts.
     * Changing Boolean to Int here would stop getLockerSwitch and setLockerSwitch from compiling,
     * so change the field and its accessors together.
     */
    private lateinit var lockerSwitch: PropertyDelegate<Boolean>
    private lateinit var hasAgreePrivacyTerms: PropertyDelegate<Boolean>
    private lateinit var firstFewSentencesNum: PropertyDelegate<Int>
    private lateinit var isShowRecordPreviewScrollGuide: PropertyDelegate<Boolean>
    private lateinit var googlePurchaseDrop: PropertyDelegate<Boolean>
    /**
     * Fields named by a type and a number use that same number as their properties index, so
     * booleanPref51 reads properties[51]. Every such field below follows this rule, including
     * stringPref40 at 40 and booleanPref309 at 309. Keep the name and the index in step if either
     * changes.
     */
    private lateinit var booleanPref51: PropertyDelegate<Boolean>
    private lateinit var liveKtvCommentConfigProfile: PropertyDelegate<String>
    private lateinit var forceRecordMixConsole: PropertyDelegate<Boolean>
    private lateinit var isShowRecordPreviewAdjustDelayGuide: PropertyDelegate<Boolean>
    private lateinit var stringPref253: PropertyDelegate<String>
    private lateinit var isClickFamilyTagNew: PropertyDelegate<Boolean>
    private lateinit var hasClickFamilyJoinTypeNew: PropertyDelegate<Boolean>
    private lateinit var stringPref126: PropertyDelegate<String>
    private lateinit var appVersionCode: PropertyDelegate<Int>
    private lateinit var booleanPref309: PropertyDelegate<Boolean>
    private lateinit var adShowGuide: PropertyDelegate<Boolean>
    private lateinit var isFullReplaceHalfLogin: PropertyDelegate<Boolean>
    /**
     * Both getGcmToken and setGcmToken pass properties[4], so the two calls hand this delegate the
     * same property metadata.
     */
    private lateinit var gcmToken: PropertyDelegate<String>
    private lateinit var billBoardCountry: PropertyDelegate<String>
    private lateinit var isLoveCandyFirstShowMessage: PropertyDelegate<Boolean>
    private lateinit var firebaseDynamicLink: PropertyDelegate<String>
    private lateinit var isLoveCandyEntryFirstClick: PropertyDelegate<Boolean>
    private lateinit var firstFirebaseDynamicLink: PropertyDelegate<Boolean>
    private lateinit var intPref210: PropertyDelegate<Int>
    private lateinit var booleanPref63: PropertyDelegate<Boolean>
    private lateinit var adSongId: PropertyDelegate<String>
    private lateinit var adNearbyRecommendUserId: PropertyDelegate<String>
    private lateinit var booleanPref65: PropertyDelegate<Boolean>
    private lateinit var channelExtra: PropertyDelegate<String>
    private lateinit var popupLoginButtonInterval: PropertyDelegate<Int>
    private lateinit var showSwitchServerToast: PropertyDelegate<Boolean>
    private lateinit var showStatisticsTestToast: PropertyDelegate<Boolean>
    private lateinit var hasLoadPopular: PropertyDelegate<Boolean>
    private lateinit var popupFollowDialogInterval: PropertyDelegate<Int>
    private lateinit var hasInitNotificationChannel: PropertyDelegate<Boolean>
    private lateinit var booleanPref217: PropertyDelegate<Boolean>
    private lateinit var anonyShowLoginSing: PropertyDelegate<Int>
    private lateinit var appsBlackList: PropertyDelegate<String>
    private lateinit var appsWhiteList: PropertyDelegate<String>
    private lateinit var isNaivePlay: PropertyDelegate<Boolean>
    private lateinit var cachedDeeplink: PropertyDelegate<String>
    private lateinit var isPayTestBox: PropertyDelegate<Boolean>
    private lateinit var hasCheckNotificationSettingItem: PropertyDelegate<Boolean>
    private lateinit var stringPref29: PropertyDelegate<String>
    /**
     * This is the only delegate whose type argument is nullable. It is the one String preference
     * here that can take null through its setter and return null from its getter; the others
     * accept only non-null Strings.
     */
    private lateinit var logRemoteConfig: PropertyDelegate<String?>
    private lateinit var stringPref40: PropertyDelegate<String>
    private lateinit var phoneRegisterSupport: PropertyDelegate<Boolean>
    private lateinit var buglyDebug: PropertyDelegate<Boolean>
    private lateinit var liveStreamTypeDebug: PropertyDelegate<Boolean>
    private lateinit var playerShowResolution: PropertyDelegate<Boolean>
    /**
     * The share-tip time and count are separate delegates at indices 92 and 93. Their setters are
     * independent calls, so a caller updating both does two writes with nothing tying them
     * together.
     */
    private lateinit var partyShareTipTime: PropertyDelegate<Long>
    private lateinit var partyShareTipCount: PropertyDelegate<Int>
    private lateinit var lockerSwitchByUser: PropertyDelegate<Boolean>
    private lateinit var checkUpgradeForceable: PropertyDelegate<Boolean>
    private lateinit var canShareToChat: PropertyDelegate<Boolean>
    private lateinit var canUseChat: PropertyDelegate<Boolean>
    private lateinit var postEntryListJson: PropertyDelegate<String>
    private lateinit var floatWindowShowGuide: PropertyDelegate<Boolean>
    private lateinit var booleanPref154: PropertyDelegate<Boolean>
    private lateinit var hadShownUserGuide: PropertyDelegate<Boolean>
    private lateinit var longPref172: PropertyDelegate<Long>
    private lateinit var appPromotionOpenTime: PropertyDelegate<Long>
    private lateinit var liveScrollDialogLastShowTime: PropertyDelegate<Long>
    private lateinit var booleanPref183: PropertyDelegate<Boolean>
    private lateinit var booleanPref184: PropertyDelegate<Boolean>
    private lateinit var giftTabConfigCache: PropertyDelegate<String>
    private lateinit var hasJump2NuxLanguageActivity: PropertyDelegate<Boolean>
    private lateinit var stringPref189: PropertyDelegate<String>
    private lateinit var longPref192: PropertyDelegate<Long>
    private lateinit var popularShowLogDuration: PropertyDelegate<Long>
    private lateinit var playBackgroundClose: PropertyDelegate<Boolean>
    private lateinit var mainTabIconUrl: PropertyDelegate<String>
    private lateinit var mainTabIconStart: PropertyDelegate<Long>
    private lateinit var mainTabIconEnd: PropertyDelegate<Long>
    private lateinit var intPref233: PropertyDelegate<Int>
    private lateinit var stringPref234: PropertyDelegate<String>
    private lateinit var familyTitleGuideLastShowTime: PropertyDelegate<Long>
    private lateinit var familyTitleGuideShowCount: PropertyDelegate<Int>
    private lateinit var isShowfamilyReportGuide: PropertyDelegate<Boolean>
    private lateinit var isFirstChoosedGroupTemplate: PropertyDelegate<Boolean>
    private lateinit var liveKtvAudioMode: PropertyDelegate<Int>
    private lateinit var popupLoginDialogInterval: PropertyDelegate<Int>
    private lateinit var isShowSocialDot: PropertyDelegate<Boolean>
    private lateinit var booleanPref283: PropertyDelegate<Boolean>
    private lateinit var booleanPref284: PropertyDelegate<Boolean>
    private lateinit var fileDownloadLastTime: PropertyDelegate<Long>
    private lateinit var fileDownloadCount: PropertyDelegate<Int>
    private lateinit var booleanPref287: PropertyDelegate<Boolean>
    private lateinit var annoyDraftEnable: PropertyDelegate<Boolean>
    private lateinit var annoyDraftRecordNum: PropertyDelegate<Int>
    private lateinit var anonymousUserRecordingTip: PropertyDelegate<Boolean>
    private lateinit var localTimestampForCheck: PropertyDelegate<Long>
    private lateinit var loginInviteCodeDialogText: PropertyDelegate<String>
    private lateinit var isShowRecordPreviewPublishGuide: PropertyDelegate<Boolean>

    /**
     * The declared String? return type widens the delegate's non-null String. Kotlin callers must
     * therefore handle null, although the delegate's type argument itself does not allow one.
     */
    fun getAdNearbyRecommendUserId(): String? = this.adNearbyRecommendUserId.getValue(this, properties[136])

    fun getAdShowGuide(): Boolean = this.adShowGuide.getValue(this, properties[128])

    /**
     * Uses the same String? widening as getAdNearbyRecommendUserId, reading the neighbouring index
     * 135.
     */
    fun getAdSongId(): String? = this.adSongId.getValue(this, properties[135])

    fun getAnnoyDraftEnable(): Boolean = this.annoyDraftEnable.getValue(this, properties[291])

    fun getAnnoyDraftRecordNum(): Int = this.annoyDraftRecordNum.getValue(this, properties[292])

    fun getAnonyShowLoginSing(): Int = this.anonyShowLoginSing.getValue(this, properties[272])

    fun getAnonymousUserRecordingTip(): Boolean = this.anonymousUserRecordingTip.getValue(this, properties[293])

    fun getAppPromotionOpenTime(): Long = this.appPromotionOpenTime.getValue(this, properties[173])

    /**
     * Shares properties[2] and the appVersionCode delegate with setAppVersionCode, so reads and
     * writes go through one field with the same metadata.
     */
    fun getAppVersionCode(): Int = this.appVersionCode.getValue(this, properties[2])

    /**
     * The family title guide's last-show time and show count live in separate delegates at 236 and
     * 237. A caller that reads both makes two independent calls, not one combined read.
     */
    fun getFamilyTitleGuideLastShowTime(): Long = this.familyTitleGuideLastShowTime.getValue(this, properties[236])

    fun getFamilyTitleGuideShowCount(): Int = this.familyTitleGuideShowCount.getValue(this, properties[237])

    fun getFileDownloadCount(): Int = this.fileDownloadCount.getValue(this, properties[286])

    /**
     * Indices do not follow the order of the functions. The count getter above uses 286, while
     * this last-time getter uses 285, so check each index against its field rather than by
     * position.
     */
    fun getFileDownloadLastTime(): Long = this.fileDownloadLastTime.getValue(this, properties[285])

    fun getFirebaseDynamicLink(): String = this.firebaseDynamicLink.getValue(this, properties[205])

    fun getFirstFewSentencesNum(): Int = this.firstFewSentencesNum.getValue(this, properties[115])

    fun getFirstFirebaseDynamicLink(): Boolean = this.firstFirebaseDynamicLink.getValue(this, properties[206])

    fun getFloatWindowShowGuide(): Boolean = this.floatWindowShowGuide.getValue(this, properties[129])

    fun getForceRecordMixConsole(): Boolean = this.forceRecordMixConsole.getValue(this, properties[197])

    /**
     * Reads the same index 4 that setGcmToken writes. Any edit to one of these two indices must be
     * mirrored in the other.
     */
    fun getGcmToken(): String = this.gcmToken.getValue(this, properties[4])

    fun getIsClickFamilyTagNew(): Boolean = this.isClickFamilyTagNew.getValue(this, properties[53])

    fun getIsFirstChoosedGroupTemplate(): Boolean = this.isFirstChoosedGroupTemplate.getValue(this, properties[254])

    fun getIsLoveCandyFirstShowMessage(): Boolean = this.isLoveCandyFirstShowMessage.getValue(this, properties[59])

    fun getIsNaivePlay(): Boolean = this.isNaivePlay.getValue(this, properties[72])

    fun getLockerSwitchByUser(): Boolean = this.lockerSwitchByUser.getValue(this, properties[98])

    fun getLiveScrollDialogLastShowTime(): Long = this.liveScrollDialogLastShowTime.getValue(this, properties[182])

    fun getLiveStreamTypeDebug(): Boolean = this.liveStreamTypeDebug.getValue(this, properties[76])

    fun getLocalTimestampForCheck(): Long = this.localTimestampForCheck.getValue(this, properties[300])

    fun getLockerSwitch(): Boolean = this.lockerSwitch.getValue(this, properties[97])

    fun getLoginInviteCodeDialogText(): String = this.loginInviteCodeDialogText.getValue(this, properties[302])

    /**
     * Can yield null because the delegate's type argument is String?, unlike every other String
     * getter in this object.
     */
    fun getLogRemoteConfig(): String? = this.logRemoteConfig.getValue(this, properties[30])

    /**
     * The tab icon URL, start and end use consecutive indices 229, 230 and 231. Start and end also
     * have setters on those same indices.
     */
    fun getMainTabIconEnd(): Long = this.mainTabIconEnd.getValue(this, properties[231])

    fun getMainTabIconStart(): Long = this.mainTabIconStart.getValue(this, properties[230])

    fun getMainTabIconUrl(): String = this.mainTabIconUrl.getValue(this, properties[229])

    fun getPostEntryListJson(): String = this.postEntryListJson.getValue(this, properties[119])

    /**
     * Follows the naming rule, so the 126 in the name is the index passed to the delegate.
     */
    fun getStringPref126(): String = this.stringPref126.getValue(this, properties[126])

    fun getBooleanPref283(): Boolean = this.booleanPref283.getValue(this, properties[283])

    fun getBooleanPref284(): Boolean = this.booleanPref284.getValue(this, properties[284])

    fun getStringPref29(): String = this.stringPref29.getValue(this, properties[29])

    fun getBooleanPref51(): Boolean = this.booleanPref51.getValue(this, properties[51])

    fun getBooleanPref63(): Boolean = this.booleanPref63.getValue(this, properties[63])

    fun getBooleanPref65(): Boolean = this.booleanPref65.getValue(this, properties[65])

    fun getLongPref172(): Long = this.longPref172.getValue(this, properties[172])

    fun getBooleanPref287(): Boolean = this.booleanPref287.getValue(this, properties[287])

    fun getIntPref233(): Int = this.intPref233.getValue(this, properties[233])

    fun getStringPref234(): String = this.stringPref234.getValue(this, properties[234])

    fun getIntPref210(): Int = this.intPref210.getValue(this, properties[210])

    fun getBooleanPref217(): Boolean = this.booleanPref217.getValue(this, properties[217])

    fun getStringPref189(): String = this.stringPref189.getValue(this, properties[189])

    fun getLongPref192(): Long = this.longPref192.getValue(this, properties[192])

    /**
     * The two toast flags sit at adjacent indices: this one uses 68 and the switch-server flag
     * below uses 67.
     */
    fun getShowStatisticsTestToast(): Boolean = this.showStatisticsTestToast.getValue(this, properties[68])

    fun getShowSwitchServerToast(): Boolean = this.showSwitchServerToast.getValue(this, properties[67])

    /**
     * Passes this object as the owner, just as the getter does, so the delegate sees the same
     * owner and property on both paths. The function's result type is inferred from setValue,
     * whatever that returns.
     */
    fun setAppVersionCode(value: Int) = this.appVersionCode.setValue(this, properties[2], value)

    fun setAppsBlackList(value: String) = this.appsBlackList.setValue(this, properties[218], value)

    fun setAppsWhiteList(value: String) = this.appsWhiteList.setValue(this, properties[219], value)

    fun setBillBoardCountry(value: String) = this.billBoardCountry.setValue(this, properties[203], value)

    fun setBuglyDebug(value: Boolean) = this.buglyDebug.setValue(this, properties[44], value)

    fun setCachedDeeplink(value: String) = this.cachedDeeplink.setValue(this, properties[20], value)

    fun setCanShareToChat(value: Boolean) = this.canShareToChat.setValue(this, properties[108], value)

    fun setCanUseChat(value: Boolean) = this.canUseChat.setValue(this, properties[109], value)

    fun setChannelExtra(value: String) = this.channelExtra.setValue(this, properties[137], value)

    fun setCheckUpgradeForceable(value: Boolean) = this.checkUpgradeForceable.setValue(this, properties[106], value)

    fun setGcmToken(value: String) = this.gcmToken.setValue(this, properties[4], value)

    fun setGiftTabConfigCache(value: String) = this.giftTabConfigCache.setValue(this, properties[185], value)

    fun setGooglePurchaseDrop(value: Boolean) = this.googlePurchaseDrop.setValue(this, properties[50], value)

    fun setHadShownUserGuide(value: Boolean) = this.hadShownUserGuide.setValue(this, properties[166], value)

    /**
     * Index 295 belongs only to this flag among the accessors here; reusing it for another setter
     * would give that setter this property's metadata.
     */
    fun setHasAgreePrivacyTerms(value: Boolean) = this.hasAgreePrivacyTerms.setValue(this, properties[295], value)

    fun setHasCheckNotificationSettingItem(value: Boolean) = this.hasCheckNotificationSettingItem.setValue(this, properties[148], value)

    fun setHasClickFamilyJoinTypeNew(value: Boolean) = this.hasClickFamilyJoinTypeNew.setValue(this, properties[54], value)

    fun setHasInitNotificationChannel(value: Boolean) = this.hasInitNotificationChannel.setValue(this, properties[141], value)

    fun setHasJump2NuxLanguageActivity(value: Boolean) = this.hasJump2NuxLanguageActivity.setValue(this, properties[187], value)

    fun setHasLoadPopular(value: Boolean) = this.hasLoadPopular.setValue(this, properties[140], value)

    /**
     * Index 310 is the highest one used here, so it sets the minimum length of the properties
     * array.
     */
    fun setIsFullReplaceHalfLogin(value: Boolean) = this.isFullReplaceHalfLogin.setValue(this, properties[310], value)

    fun setIsLoveCandyEntryFirstClick(value: Boolean) = this.isLoveCandyEntryFirstClick.setValue(this, properties[60], value)

    fun setIsPayTestBox(value: Boolean) = this.isPayTestBox.setValue(this, properties[221], value)

    /**
     * The three record-preview guide setters use 306, 305 and 304, which runs opposite to their
     * order in the file: adjust-delay 306, publish 305, scroll 304.
     */
    fun setIsShowRecordPreviewAdjustDelayGuide(value: Boolean) = this.isShowRecordPreviewAdjustDelayGuide.setValue(this, properties[306], value)

    fun setIsShowRecordPreviewPublishGuide(value: Boolean) = this.isShowRecordPreviewPublishGuide.setValue(this, properties[305], value)

    fun setIsShowRecordPreviewScrollGuide(value: Boolean) = this.isShowRecordPreviewScrollGuide.setValue(this, properties[304], value)

    fun setIsShowSocialDot(value: Boolean) = this.isShowSocialDot.setValue(this, properties[280], value)

    fun setIsShowfamilyReportGuide(value: Boolean) = this.isShowfamilyReportGuide.setValue(this, properties[238], value)

    /**
     * Forwards any Int unchanged. No range check happens in this object, so negative values reach
     * the delegate as they are.
     */
    fun setLiveKtvAudioMode(value: Int) = this.liveKtvAudioMode.setValue(this, properties[261], value)

    fun setLiveKtvCommentConfigProfile(value: String) = this.liveKtvCommentConfigProfile.setValue(this, properties[118], value)

    /**
     * Shares index 182 with getLiveScrollDialogLastShowTime. The Long is passed as given; this
     * object does not compute or adjust it.
     */
    fun setLiveScrollDialogLastShowTime(value: Long) = this.liveScrollDialogLastShowTime.setValue(this, properties[182], value)

    fun setLiveStreamTypeDebug(value: Boolean) = this.liveStreamTypeDebug.setValue(this, properties[76], value)

    fun setLocalTimestampForCheck(value: Long) = this.localTimestampForCheck.setValue(this, properties[300], value)

    /**
     * The switch and the switch-by-user flag are separate delegates at 97 and 98. Setting one does
     * not touch the other, so a caller that needs both in agreement must set each.
     */
    fun setLockerSwitch(value: Boolean) = this.lockerSwitch.setValue(this, properties[97], value)

    fun setLockerSwitchByUser(value: Boolean) = this.lockerSwitchByUser.setValue(this, properties[98], value)

    fun setLoginInviteCodeDialogText(value: String) = this.loginInviteCodeDialogText.setValue(this, properties[302], value)

    /**
     * Accepts null because the delegate is typed String?, matching the nullable getter on the same
     * index 30.
     */
    fun setLogRemoteConfig(value: String?) = this.logRemoteConfig.setValue(this, properties[30], value)

    fun setMainTabIconEnd(value: Long) = this.mainTabIconEnd.setValue(this, properties[231], value)

    fun setMainTabIconStart(value: Long) = this.mainTabIconStart.setValue(this, properties[230], value)

    fun setPartyShareTipCount(value: Int) = this.partyShareTipCount.setValue(this, properties[93], value)

    fun setPartyShareTipTime(value: Long) = this.partyShareTipTime.setValue(this, properties[92], value)

    fun setPhoneRegisterSupport(value: Boolean) = this.phoneRegisterSupport.setValue(this, properties[41], value)

    fun setPlayBackgroundClose(value: Boolean) = this.playBackgroundClose.setValue(this, properties[202], value)

    fun setPlayerShowResolution(value: Boolean) = this.playerShowResolution.setValue(this, properties[77], value)

    fun setPopularShowLogDuration(value: Long) = this.popularShowLogDuration.setValue(this, properties[193], value)

    /**
     * Three popup interval setters use indices 271, 268 and 267. Each one writes only its own
     * delegate.
     */
    fun setPopupFollowDialogInterval(value: Int) = this.popupFollowDialogInterval.setValue(this, properties[271], value)

    fun setPopupLoginButtonInterval(value: Int) = this.popupLoginButtonInterval.setValue(this, properties[268], value)

    fun setPopupLoginDialogInterval(value: Int) = this.popupLoginDialogInterval.setValue(this, properties[267], value)

    /**
     * Follows the naming rule, with 253 both in the name and as the index.
     */
    fun setStringPref253(value: String) = this.stringPref253.setValue(this, properties[253], value)

    fun setBooleanPref309(value: Boolean) = this.booleanPref309.setValue(this, properties[309], value)

    fun setBooleanPref154(value: Boolean) = this.booleanPref154.setValue(this, properties[154], value)

    fun setBooleanPref183(value: Boolean) = this.booleanPref183.setValue(this, properties[183], value)

    fun setBooleanPref184(value: Boolean) = this.booleanPref184.setValue(this, properties[184], value)

    /**
     * Like every setter here, forwards its argument unchanged and adds no validation. Any String,
     * including one of length zero, reaches the delegate at index 40 as given.
     */
    fun setStringPref40(value: String) = this.stringPref40.setValue(this, properties[40], value)
}
