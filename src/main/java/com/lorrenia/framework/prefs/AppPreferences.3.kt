/*
 * Gives typed getters and setters for a large set of app settings, each backed by a
 * PropertyDelegate held in the companion object. Every accessor hands the delegate's getValue or
 * setValue the AppPreferences instance plus one KProperty, taken from the companion's properties
 * array by a fixed literal index. Getters return what the delegate yields and setters pass their
 * argument on as given. Each body sits between an AppMethodBeat.i and AppMethodBeat.o call
 * carrying the same id, so Matrix's trace sees matched entry and exit marks around the delegate
 * call.
 */
package com.lorrenia.framework.prefs

import com.tencent.matrix.trace.core.AppMethodBeat
import kotlin.reflect.KProperty

/**
 * Declares no instance fields, so an instance only serves as the thisRef argument to the
 * delegates; the values themselves are reached through the companion.
 */
class AppPreferences {

    /**
     * Every AppPreferences instance works against these same delegate objects, so whether two
     * instances see different values depends on how PropertyDelegate treats thisRef, not on
     * anything stored here.
     */
    companion object {

        /**
         * Indexed by literals in the accessors, from 1 up to 309, so it must hold at least 310
         * entries or the higher-index accessors throw ArrayIndexOutOfBoundsException. An index is
         * not the field's position in this list: isShowSocialDot is declared well down the list
         * yet uses properties[280], while prefString150 uses 150.
         */
        val properties: Array<KProperty<*>>

        // Preference delegates, each read and written through its entry in [properties].
        private val neverUsedRongChat: PropertyDelegate<Boolean>

        /**
         * getDeviceId reads this with properties[3].
         */
        private val deviceId: PropertyDelegate<String>

        private val prefBool7: PropertyDelegate<Boolean>

        private val lastAccountType: PropertyDelegate<Int>

        /**
         * getLastCloseTime and setLastCloseTime both use properties[12], so the delegate receives
         * the same KProperty whether it is read or written.
         */
        private val lastCloseTime: PropertyDelegate<Long>

        private val debugVersionName: PropertyDelegate<String>

        private val notifyCheckLastShowTime: PropertyDelegate<Long>

        private val lastLocationUploadTime: PropertyDelegate<Long>

        private val prefString33: PropertyDelegate<String>

        private val prefString34: PropertyDelegate<String>

        private val prefString35: PropertyDelegate<String>

        private val prefString36: PropertyDelegate<String>

        private val eventTrackDebug: PropertyDelegate<Boolean>

        private val prefBool38: PropertyDelegate<Boolean>

        private val prefBool39: PropertyDelegate<Boolean>

        private val prefString40: PropertyDelegate<String>

        private val phoneRegisterSupport: PropertyDelegate<Boolean>

        private val accountKitPhoneMessage: PropertyDelegate<String>

        private val prefString43: PropertyDelegate<String>

        private val debugTrendFeedOpen: PropertyDelegate<Boolean>

        private val debugTrendFeedImage: PropertyDelegate<Int>

        private val debugPageToastOpen: PropertyDelegate<Boolean>

        private val prefBool52: PropertyDelegate<Boolean>

        private val isSupportLineLogin: PropertyDelegate<Boolean>

        private val isSupportVkLogin: PropertyDelegate<Boolean>

        private val isSupportKakaoLogin: PropertyDelegate<Boolean>

        private val prefBool59: PropertyDelegate<Boolean>

        private val prefBool62: PropertyDelegate<Boolean>

        private val prefBool63: PropertyDelegate<Boolean>

        private val developmentEnable: PropertyDelegate<Boolean>

        private val prefBool68: PropertyDelegate<Boolean>

        private val isSupportMultiple: PropertyDelegate<Boolean>

        private val prefString71: PropertyDelegate<String>

        private val prefBool72: PropertyDelegate<Boolean>

        private val prefString73: PropertyDelegate<String>

        private val ktvOptTest: PropertyDelegate<Boolean>

        /**
         * Count and time are separate delegates: setNoAvatarDotShowCounts writes slot 84 and
         * setNoAvatarDotShowTime slot 85, so updating both takes two independent calls.
         */
        private val noAvatarDotShowCounts: PropertyDelegate<Int>

        private val noAvatarDotShowTime: PropertyDelegate<Long>

        private val isNeedShowPartySingButtonGuide: PropertyDelegate<Boolean>

        private val isNeedShowPartyBottomGuide: PropertyDelegate<Boolean>

        private val isNeedShowPartySingQueueGuide: PropertyDelegate<Boolean>

        private val isNeedShowSliderChangeRoomGuide: PropertyDelegate<Boolean>

        private val isNeedShowSliderChangeLiveRoomGuide: PropertyDelegate<Boolean>

        /**
         * The share tip keeps its time at slot 92 and its count at slot 93, read by
         * getPartyShareTipTime and getPartyShareTipCount.
         */
        private val partyShareTipTime: PropertyDelegate<Long>

        private val partyShareTipCount: PropertyDelegate<Int>

        /**
         * The gift tip mirrors the share tip one pair higher: time at slot 94, count at slot 95.
         */
        private val partyGiftTipTime: PropertyDelegate<Long>

        private val partyGiftTipCount: PropertyDelegate<Int>

        private val isNeedShowPartyHistoryGuide: PropertyDelegate<Boolean>

        private val lockerSwitch: PropertyDelegate<Boolean>

        private val lockerSwitchByUser: PropertyDelegate<Boolean>

        private val lastShowLockScreenTime: PropertyDelegate<Long>

        private val enableCosUpload: PropertyDelegate<Boolean>

        private val adContentType: PropertyDelegate<String>

        private val oneLinkPreferContentLanguage: PropertyDelegate<String>

        private val adFirstStartMainTab: PropertyDelegate<String>

        private val adContentId: PropertyDelegate<String>

        private val dfReferrer: PropertyDelegate<String>

        /**
         * Written and read through properties[143] by setLastCloseLoginButtonTime and
         * getLastCloseLoginButtonTime.
         */
        private val lastCloseLoginButtonTime: PropertyDelegate<Long>

        private val prefString149: PropertyDelegate<String>

        private val prefString150: PropertyDelegate<String>

        private val lastShowDailyTaskTipTime: PropertyDelegate<Long>

        private val appPromotionOpenTime: PropertyDelegate<Long>

        /**
         * Typed PropertyDelegate<String>, yet getOpenPromotionDialogCache widens its result to
         * String?.
         */
        private val openPromotionDialogCache: PropertyDelegate<String>

        private val openPromotionDialogLastShowTime: PropertyDelegate<Long>

        /**
         * Holds a count of shows as a Long, returned as a Long by
         * getOpenPromotionDialogTodayShowTimes.
         */
        private val openPromotionDialogTodayShowTimes: PropertyDelegate<Long>

        private val prefString178: PropertyDelegate<String>

        private val liveScrollDialogLastShowTime: PropertyDelegate<Long>

        private val prefString183: PropertyDelegate<String>

        private val prefBool184: PropertyDelegate<Boolean>

        private val giftTabConfigCache: PropertyDelegate<String>

        private val needContentLanguageSet: PropertyDelegate<Int>

        private val hasJump2NuxLanguageActivity: PropertyDelegate<Long>

        private val prefLong192: PropertyDelegate<Long>

        private val enablePreviewGiftAnim: PropertyDelegate<Boolean>

        private val prefInt200: PropertyDelegate<Int>

        private val prefString204: PropertyDelegate<String>

        private val enableFirebaseDynamicLink: PropertyDelegate<Boolean>

        private val prefInt210: PropertyDelegate<Int>

        private val familyBuildCostCoins: PropertyDelegate<Int>

        private val lastContentClick: PropertyDelegate<Long>

        /**
         * setLastClickPushId and getLastClickPushId both pass properties[213]; keeping the two
         * literals equal keeps them on one KProperty.
         */
        private val lastClickPushId: PropertyDelegate<String>

        private val prefString214: PropertyDelegate<String>

        private val prefString215: PropertyDelegate<String>

        private val prefString216: PropertyDelegate<String>

        private val isNeedShowPartyQuickSoloGuide: PropertyDelegate<Boolean>

        private val isSupportSTMicrophone: PropertyDelegate<Boolean>

        private val emailOldUser: PropertyDelegate<String>

        private val mainTabIconEnd: PropertyDelegate<String>

        private val mainTabTexTColor: PropertyDelegate<String>

        private val prefInt233: PropertyDelegate<Int>

        private val prefString234: PropertyDelegate<String>

        private val lastPropsLoadTime: PropertyDelegate<Long>

        private val familyTitleGuideLastShowTime: PropertyDelegate<Long>

        private val isShowfamilyReportGuide: PropertyDelegate<Boolean>

        private val enterNewContentPageTimes: PropertyDelegate<Int>

        private val needShowNewContentPageSwipeLeftGuide: PropertyDelegate<Boolean>

        private val needShowNewContentPageSwipeRightGuide: PropertyDelegate<Boolean>

        private val needShowNewContentPageDoubleClickGuide: PropertyDelegate<Boolean>

        private val disableRecordRatio_9_16: PropertyDelegate<Boolean>

        /**
         * The only Float-typed delegate in the companion; setPrefFloat244 writes it through
         * properties[244].
         */
        private val prefFloat244: PropertyDelegate<Float>

        private val prefString248: PropertyDelegate<String>

        private val familyBackgroundPlayControl: PropertyDelegate<Boolean>

        private val partyDefaultTab: PropertyDelegate<String>

        private val prefString253: PropertyDelegate<String>

        private val prefBool257: PropertyDelegate<Boolean>

        private val familyHomeGuideLastShowTime: PropertyDelegate<Long>

        private val ktvLookRoundRedDotShowed: PropertyDelegate<Boolean>

        private val prefInt260: PropertyDelegate<Int>

        /**
         * Both accessors use properties[262].
         */
        private val lastLoadPushTime: PropertyDelegate<Long>

        private val keyStrategyNumberFunData: PropertyDelegate<String>

        private val keyStrategyNumberShowStatus: PropertyDelegate<Boolean>

        private val prefInt273: PropertyDelegate<Int>

        private val lastShowLoginDialogPlayTime: PropertyDelegate<Long>

        private val lastShowFollowDialogTime: PropertyDelegate<Long>

        private val nightNoDisturbingTime: PropertyDelegate<String>

        private val isShowSocialDot: PropertyDelegate<Boolean>

        /**
         * Both accessors use properties[281].
         */
        private val lastClickSocialDotTime: PropertyDelegate<Long>

        private val disableLiveRecord: PropertyDelegate<Boolean>

        private val fileDownloadCount: PropertyDelegate<Int>

        private val prefBool286: PropertyDelegate<Boolean>

        private val openChatGift: PropertyDelegate<Boolean>

        /**
         * Both accessors use properties[289].
         */
        private val notifyPermissionDialogInterval: PropertyDelegate<Long>

        private val prefBool290: PropertyDelegate<Boolean>

        private val annoyDraftEnable: PropertyDelegate<Boolean>

        private val annoyDraftRecordNum: PropertyDelegate<Int>

        private val needShowAppPersonalInfoAlert: PropertyDelegate<Boolean>

        private val hasAgreePrivacyTerms: PropertyDelegate<Boolean>

        private val admobSwitch: PropertyDelegate<Boolean>

        private val openIntimacy: PropertyDelegate<Boolean>

        private val isNewVerifyOpen: PropertyDelegate<Boolean>

        private val lastCheckLocalServerTimestamp: PropertyDelegate<Long>

        private val distortionPageClose: PropertyDelegate<Boolean>

        /**
         * Uses properties[309], the highest index any accessor passes, which fixes the minimum
         * size of properties.
         */
        private val prefBool309: PropertyDelegate<Boolean>
    }

    /**
     * Reads slot 150; the result is held in str so the delegate read happens before the exit mark
     * and is covered by the trace.
     */
    fun getPrefString150(): String {
        AppMethodBeat.i(64677)
        val str = prefString150.getValue(this, properties[150]);
        AppMethodBeat.o(64677)
        return str
    }

    /**
     * Returns the Boolean the delegate yields for properties[280], an index unrelated to where the
     * field is declared.
     */
    fun getIsShowSocialDot(): Boolean {
        AppMethodBeat.i(65872)
        val booleanValue = isShowSocialDot.getValue(this, properties[280]);
        AppMethodBeat.o(65872)
        return booleanValue
    }

    /**
     * Stores under properties[117] and returns Unit, so the caller learns nothing back from
     * setValue beyond any exception it throws.
     */
    fun setEnableCosUpload(value: Boolean) {
        AppMethodBeat.i(64380)
        enableCosUpload.setValue(this, properties[117], value)
        AppMethodBeat.o(64380)
    }

    fun setLastClickPushId(value: String) {
        AppMethodBeat.i(65235)
        lastClickPushId.setValue(this, properties[213], value)
        AppMethodBeat.o(65235)
    }

    /**
     * Uses slot 88; the sing-button and sing-queue guide setters use the neighbouring slots 87 and
     * 89.
     */
    fun setIsNeedShowPartyBottomGuide(value: Boolean) {
        AppMethodBeat.i(64129)
        isNeedShowPartyBottomGuide.setValue(this, properties[88], value)
        AppMethodBeat.o(64129)
    }

    /**
     * The Int is handed to setValue with no range check, so zero or negative values reach the
     * delegate as given.
     */
    fun setPrefInt200(value: Int) {
        AppMethodBeat.i(65142)
        prefInt200.setValue(this, properties[200], value)
        AppMethodBeat.o(65142)
    }

    /**
     * Slot 63 sits right after setPrefBool62's slot 62; the two flags are written by separate
     * calls.
     */
    fun setPrefBool63(value: Boolean) {
        AppMethodBeat.i(63873)
        prefBool63.setValue(this, properties[63], value)
        AppMethodBeat.o(63873)
    }

    /**
     * Reads properties[49], between the trend-feed debug slots 47 and 48 and prefBool52 at 52.
     */
    fun getDebugPageToastOpen(): Boolean {
        AppMethodBeat.i(63760)
        val booleanValue = debugPageToastOpen.getValue(this, properties[49]);
        AppMethodBeat.o(63760)
        return booleanValue
    }

    /**
     * Returns the String at slot 263; getKeyStrategyNumberShowStatus reads the companion flag at
     * 264.
     */
    fun getKeyStrategyNumberFunData(): String {
        AppMethodBeat.i(65775)
        val str = keyStrategyNumberFunData.getValue(this, properties[263]);
        AppMethodBeat.o(65775)
        return str
    }

    /**
     * Returns the Long stored under properties[289], so a get after
     * setNotifyPermissionDialogInterval asks for the same KProperty.
     */
    fun getNotifyPermissionDialogInterval(): Long {
        AppMethodBeat.i(65963)
        val longValue = notifyPermissionDialogInterval.getValue(this, properties[289]);
        AppMethodBeat.o(65963)
        return longValue
    }

    /**
     * Reads slot 149, one below getPrefString150.
     */
    fun getPrefString149(): String {
        AppMethodBeat.i(64668)
        val str = prefString149.getValue(this, properties[149]);
        AppMethodBeat.o(64668)
        return str
    }

    /**
     * Reads slot 238; setEnterNewContentPageTimes writes the next slot, 239.
     */
    fun getIsShowfamilyReportGuide(): Boolean {
        AppMethodBeat.i(65489)
        val booleanValue = isShowfamilyReportGuide.getValue(this, properties[238]);
        AppMethodBeat.o(65489)
        return booleanValue
    }

    fun setEnableFirebaseDynamicLink(value: Boolean) {
        AppMethodBeat.i(65198)
        enableFirebaseDynamicLink.setValue(this, properties[207], value)
        AppMethodBeat.o(65198)
    }

    /**
     * Passes the Long on unchanged, so zero or negative times go to the delegate as given.
     */
    fun setLastClickSocialDotTime(value: Long) {
        AppMethodBeat.i(65881)
        lastClickSocialDotTime.setValue(this, properties[281], value)
        AppMethodBeat.o(65881)
    }

    fun setIsNeedShowPartyQuickSoloGuide(value: Boolean) {
        AppMethodBeat.i(65298)
        isNeedShowPartyQuickSoloGuide.setValue(this, properties[220], value)
        AppMethodBeat.o(65298)
    }

    fun setPrefBool290(value: Boolean) {
        AppMethodBeat.i(65979)
        prefBool290.setValue(this, properties[290], value)
        AppMethodBeat.o(65979)
    }

    /**
     * Slot 210 is followed by familyBuildCostCoins at 211.
     */
    fun setPrefInt210(value: Int) {
        AppMethodBeat.i(65219)
        prefInt210.setValue(this, properties[210], value)
        AppMethodBeat.o(65219)
    }

    /**
     * Returns an Int from slot 48, while getDebugTrendFeedOpen at slot 47 returns a Boolean.
     */
    fun getDebugTrendFeedImage(): Int {
        AppMethodBeat.i(63754)
        val intValue = debugTrendFeedImage.getValue(this, properties[48]);
        AppMethodBeat.o(63754)
        return intValue
    }

    fun getKeyStrategyNumberShowStatus(): Boolean {
        AppMethodBeat.i(65781)
        val booleanValue = keyStrategyNumberShowStatus.getValue(this, properties[264]);
        AppMethodBeat.o(65781)
        return booleanValue
    }

    /**
     * Reads slot 127; the ad content setters nearby use 125, 132 and 134.
     */
    fun getOneLinkPreferContentLanguage(): String {
        AppMethodBeat.i(64452)
        val str = oneLinkPreferContentLanguage.getValue(this, properties[127]);
        AppMethodBeat.o(64452)
        return str
    }

    fun getPrefString216(): String {
        AppMethodBeat.i(65255)
        val str = prefString216.getValue(this, properties[216]);
        AppMethodBeat.o(65255)
        return str
    }

    /**
     * The Line, Vk and Kakao login flags use consecutive slots 55, 56 and 57, the same order as
     * their declarations.
     */
    fun getIsSupportKakaoLogin(): Boolean {
        AppMethodBeat.i(63826)
        val booleanValue = isSupportKakaoLogin.getValue(this, properties[57]);
        AppMethodBeat.o(63826)
        return booleanValue
    }

    fun setEnablePreviewGiftAnim(value: Boolean) {
        AppMethodBeat.i(65109)
        enablePreviewGiftAnim.setValue(this, properties[196], value)
        AppMethodBeat.o(65109)
    }

    /**
     * Writes slot 143, the same slot getLastCloseLoginButtonTime reads.
     */
    fun setLastCloseLoginButtonTime(value: Long) {
        AppMethodBeat.i(64628)
        lastCloseLoginButtonTime.setValue(this, properties[143], value)
        AppMethodBeat.o(64628)
    }

    fun setIsNeedShowPartySingButtonGuide(value: Boolean) {
        AppMethodBeat.i(64123)
        isNeedShowPartySingButtonGuide.setValue(this, properties[87], value)
        AppMethodBeat.o(64123)
    }

    fun setPrefString204(value: String) {
        AppMethodBeat.i(65178)
        prefString204.setValue(this, properties[204], value)
        AppMethodBeat.o(65178)
    }

    /**
     * Writes slot 233 without any check on the Int.
     */
    fun setPrefInt233(value: Int) {
        AppMethodBeat.i(65434)
        prefInt233.setValue(this, properties[233], value)
        AppMethodBeat.o(65434)
    }

    fun getDebugTrendFeedOpen(): Boolean {
        AppMethodBeat.i(63748)
        val booleanValue = debugTrendFeedOpen.getValue(this, properties[47]);
        AppMethodBeat.o(63748)
        return booleanValue
    }

    /**
     * Reads slot 259; familyHomeGuideLastShowTime sits one below at 258.
     */
    fun getKtvLookRoundRedDotShowed(): Boolean {
        AppMethodBeat.i(65749)
        val booleanValue = ktvLookRoundRedDotShowed.getValue(this, properties[259]);
        AppMethodBeat.o(65749)
        return booleanValue
    }

    /**
     * Reads slot 288, one below notifyPermissionDialogInterval's 289.
     */
    fun getOpenChatGift(): Boolean {
        AppMethodBeat.i(65955)
        val booleanValue = openChatGift.getValue(this, properties[288]);
        AppMethodBeat.o(65955)
        return booleanValue
    }

    fun getPrefString214(): String {
        AppMethodBeat.i(65238)
        val str = prefString214.getValue(this, properties[214]);
        AppMethodBeat.o(65238)
        return str
    }

    fun getIsSupportLineLogin(): Boolean {
        AppMethodBeat.i(63811)
        val booleanValue = isSupportLineLogin.getValue(this, properties[55]);
        AppMethodBeat.o(63811)
        return booleanValue
    }

    /**
     * Overwrites the stored count with value rather than adding to it, so any increment has to be
     * computed by the caller.
     */
    fun setEnterNewContentPageTimes(value: Int) {
        AppMethodBeat.i(65503)
        enterNewContentPageTimes.setValue(this, properties[239], value)
        AppMethodBeat.o(65503)
    }

    /**
     * Uses slot 12, matching getLastCloseTime.
     */
    fun setLastCloseTime(value: Long) {
        AppMethodBeat.i(63532)
        lastCloseTime.setValue(this, properties[12], value)
        AppMethodBeat.o(63532)
    }

    fun setIsNeedShowPartySingQueueGuide(value: Boolean) {
        AppMethodBeat.i(64137)
        isNeedShowPartySingQueueGuide.setValue(this, properties[89], value)
        AppMethodBeat.o(64137)
    }

    fun setPrefBool257(value: Boolean) {
        AppMethodBeat.i(65739)
        prefBool257.setValue(this, properties[257], value)
        AppMethodBeat.o(65739)
    }

    fun setPrefBool72(value: Boolean) {
        AppMethodBeat.i(63958)
        prefBool72.setValue(this, properties[72], value)
        AppMethodBeat.o(63958)
    }

    /**
     * Returns the String at slot 17 as the delegate gives it.
     */
    fun getDebugVersionName(): String {
        AppMethodBeat.i(63561)
        val str = debugVersionName.getValue(this, properties[17]);
        AppMethodBeat.o(63561)
        return str
    }

    fun getKtvOptTest(): Boolean {
        AppMethodBeat.i(63988)
        val booleanValue = ktvOptTest.getValue(this, properties[75]);
        AppMethodBeat.o(63988)
        return booleanValue
    }

    /**
     * The delegate's String widens to the declared String? return, so callers must handle null
     * even though this path gets its value from a String-typed delegate.
     */
    fun getOpenPromotionDialogCache(): String? {
        AppMethodBeat.i(64919)
        val str = openPromotionDialogCache.getValue(this, properties[174]);
        AppMethodBeat.o(64919)
        return str
    }

    fun getPrefString215(): String {
        AppMethodBeat.i(65245)
        val str = prefString215.getValue(this, properties[215]);
        AppMethodBeat.o(65245)
        return str
    }

    /**
     * Reads slot 70.
     */
    fun getIsSupportMultiple(): Boolean {
        AppMethodBeat.i(63934)
        val booleanValue = isSupportMultiple.getValue(this, properties[70]);
        AppMethodBeat.o(63934)
        return booleanValue
    }

    fun setPrefString43(value: String) {
        AppMethodBeat.i(63722)
        prefString43.setValue(this, properties[43], value)
        AppMethodBeat.o(63722)
    }

    /**
     * Slot 212 sits beside lastClickPushId at 213, but the two are written by separate setters.
     */
    fun setLastContentClick(value: Long) {
        AppMethodBeat.i(65229)
        lastContentClick.setValue(this, properties[212], value)
        AppMethodBeat.o(65229)
    }

    fun setIsNeedShowSliderChangeLiveRoomGuide(value: Boolean) {
        AppMethodBeat.i(64153)
        isNeedShowSliderChangeLiveRoomGuide.setValue(this, properties[91], value)
        AppMethodBeat.o(64153)
    }

    fun setPrefInt260(value: Int) {
        AppMethodBeat.i(65760)
        prefInt260.setValue(this, properties[260], value)
        AppMethodBeat.o(65760)
    }

    /**
     * Writes a Long through slot 192.
     */
    fun setPrefLong192(value: Long) {
        AppMethodBeat.i(65073)
        prefLong192.setValue(this, properties[192], value)
        AppMethodBeat.o(65073)
    }

    /**
     * Reads slot 66.
     */
    fun getDevelopmentEnable(): Boolean {
        AppMethodBeat.i(63898)
        val booleanValue = developmentEnable.getValue(this, properties[66]);
        AppMethodBeat.o(63898)
        return booleanValue
    }

    /**
     * Returns an Int from slot 8.
     */
    fun getLastAccountType(): Int {
        AppMethodBeat.i(63500)
        val intValue = lastAccountType.getValue(this, properties[8]);
        AppMethodBeat.o(63500)
        return intValue
    }

    /**
     * The open promotion dialog values take consecutive slots: cache 174, last show time 175,
     * today's show count 176.
     */
    fun getOpenPromotionDialogLastShowTime(): Long {
        AppMethodBeat.i(64930)
        val longValue = openPromotionDialogLastShowTime.getValue(this, properties[175]);
        AppMethodBeat.o(64930)
        return longValue
    }

    fun getPrefBool52(): Boolean {
        AppMethodBeat.i(63785)
        val booleanValue = prefBool52.getValue(this, properties[52]);
        AppMethodBeat.o(63785)
        return booleanValue
    }

    fun getIsSupportSTMicrophone(): Boolean {
        AppMethodBeat.i(65324)
        val booleanValue = isSupportSTMicrophone.getValue(this, properties[223]);
        AppMethodBeat.o(65324)
        return booleanValue
    }

    /**
     * Writes slot 37.
     */
    fun setEventTrackDebug(value: Boolean) {
        AppMethodBeat.i(63678)
        eventTrackDebug.setValue(this, properties[37], value)
        AppMethodBeat.o(63678)
    }

    fun setLastLoadPushTime(value: Long) {
        AppMethodBeat.i(65772)
        lastLoadPushTime.setValue(this, properties[262], value)
        AppMethodBeat.o(65772)
    }

    /**
     * Uses properties[1], the lowest index any accessor passes.
     */
    fun setNeverUsedRongChat(value: Boolean) {
        AppMethodBeat.i(63453)
        neverUsedRongChat.setValue(this, properties[1], value)
        AppMethodBeat.o(63453)
    }

    fun setPrefBool62(value: Boolean) {
        AppMethodBeat.i(63866)
        prefBool62.setValue(this, properties[62], value)
        AppMethodBeat.o(63866)
    }

    fun setPrefBool68(value: Boolean) {
        AppMethodBeat.i(63920)
        prefBool68.setValue(this, properties[68], value)
        AppMethodBeat.o(63920)
    }

    /**
     * Returns the String for slot 3 exactly as the delegate yields it, with no default or trimming
     * here.
     */
    fun getDeviceId(): String {
        AppMethodBeat.i(63467)
        val str = deviceId.getValue(this, properties[3]);
        AppMethodBeat.o(63467)
        return str
    }

    /**
     * Reads slot 301.
     */
    fun getLastCheckLocalServerTimestamp(): Long {
        AppMethodBeat.i(66051)
        val longValue = lastCheckLocalServerTimestamp.getValue(this, properties[301]);
        AppMethodBeat.o(66051)
        return longValue
    }

    /**
     * Returns a show count typed Long from slot 176.
     */
    fun getOpenPromotionDialogTodayShowTimes(): Long {
        AppMethodBeat.i(64937)
        val longValue = openPromotionDialogTodayShowTimes.getValue(this, properties[176]);
        AppMethodBeat.o(64937)
        return longValue
    }

    fun getIsSupportVkLogin(): Boolean {
        AppMethodBeat.i(63820)
        val booleanValue = isSupportVkLogin.getValue(this, properties[56]);
        AppMethodBeat.o(63820)
        return booleanValue
    }

    /**
     * Writes slot 250; getPartyDefaultTab reads the next slot, 251.
     */
    fun setFamilyBackgroundPlayControl(value: Boolean) {
        AppMethodBeat.i(65685)
        familyBackgroundPlayControl.setValue(this, properties[250], value)
        AppMethodBeat.o(65685)
    }

    fun setLastLocationUploadTime(value: Long) {
        AppMethodBeat.i(63644)
        lastLocationUploadTime.setValue(this, properties[31], value)
        AppMethodBeat.o(63644)
    }

    /**
     * Writes slot 298.
     */
    fun setIsNewVerifyOpen(value: Boolean) {
        AppMethodBeat.i(66035)
        isNewVerifyOpen.setValue(this, properties[298], value)
        AppMethodBeat.o(66035)
    }

    /**
     * The only setter taking a Float; it goes to slot 244.
     */
    fun setPrefFloat244(value: Float) {
        AppMethodBeat.i(65644)
        prefFloat244.setValue(this, properties[244], value)
        AppMethodBeat.o(65644)
    }

    fun setPrefBool59(value: Boolean) {
        AppMethodBeat.i(63848)
        prefBool59.setValue(this, properties[59], value)
        AppMethodBeat.o(63848)
    }

    /**
     * Returns the String at slot 138.
     */
    fun getDfReferrer(): String {
        AppMethodBeat.i(64574)
        val str = dfReferrer.getValue(this, properties[138]);
        AppMethodBeat.o(64574)
        return str
    }

    /**
     * Reads slot 213, the one setLastClickPushId writes.
     */
    fun getLastClickPushId(): String {
        AppMethodBeat.i(65232)
        val str = lastClickPushId.getValue(this, properties[213]);
        AppMethodBeat.o(65232)
        return str
    }

    fun getPartyDefaultTab(): String {
        AppMethodBeat.i(65689)
        val str = partyDefaultTab.getValue(this, properties[251]);
        AppMethodBeat.o(65689)
        return str
    }

    /**
     * Stores the Int cost at slot 211 with no check for negative values.
     */
    fun setFamilyBuildCostCoins(value: Int) {
        AppMethodBeat.i(65225)
        familyBuildCostCoins.setValue(this, properties[211], value)
        AppMethodBeat.o(65225)
    }

    fun setLastPropsLoadTime(value: Long) {
        AppMethodBeat.i(65458)
        lastPropsLoadTime.setValue(this, properties[235], value)
        AppMethodBeat.o(65458)
    }

    /**
     * The String goes to slot 278 as given; nothing here parses or validates it.
     */
    fun setNightNoDisturbingTime(value: String) {
        AppMethodBeat.i(65863)
        nightNoDisturbingTime.setValue(this, properties[278], value)
        AppMethodBeat.o(65863)
    }

    fun setPrefInt273(value: Int) {
        AppMethodBeat.i(65828)
        prefInt273.setValue(this, properties[273], value)
        AppMethodBeat.o(65828)
    }

    /**
     * Reads slot 282, one above lastClickSocialDotTime's 281.
     */
    fun getDisableLiveRecord(): Boolean {
        AppMethodBeat.i(65885)
        val booleanValue = disableLiveRecord.getValue(this, properties[282]);
        AppMethodBeat.o(65885)
        return booleanValue
    }

    fun getLastClickSocialDotTime(): Long {
        AppMethodBeat.i(65879)
        val longValue = lastClickSocialDotTime.getValue(this, properties[281]);
        AppMethodBeat.o(65879)
        return longValue
    }

    /**
     * Reads the gift tip count at slot 95; getPartyGiftTipTime reads the time at 94.
     */
    fun getPartyGiftTipCount(): Int {
        AppMethodBeat.i(64186)
        val intValue = partyGiftTipCount.getValue(this, properties[95]);
        AppMethodBeat.o(64186)
        return intValue
    }

    /**
     * Reads slot 309, the highest index used.
     */
    fun getPrefBool309(): Boolean {
        AppMethodBeat.i(66095)
        val booleanValue = prefBool309.getValue(this, properties[309]);
        AppMethodBeat.o(66095)
        return booleanValue
    }

    fun setAccountKitPhoneMessage(value: String) {
        AppMethodBeat.i(63712)
        accountKitPhoneMessage.setValue(this, properties[42], value)
        AppMethodBeat.o(63712)
    }

    /**
     * Writes a Long through slot 171.
     */
    fun setLastShowDailyTaskTipTime(value: Long) {
        AppMethodBeat.i(64890)
        lastShowDailyTaskTipTime.setValue(this, properties[171], value)
        AppMethodBeat.o(64890)
    }

    /**
     * Writes only the count at slot 84; the matching time needs its own call to
     * setNoAvatarDotShowTime.
     */
    fun setNoAvatarDotShowCounts(value: Int) {
        AppMethodBeat.i(64106)
        noAvatarDotShowCounts.setValue(this, properties[84], value)
        AppMethodBeat.o(64106)
    }

    fun setPrefString73(value: String) {
        AppMethodBeat.i(63967)
        prefString73.setValue(this, properties[73], value)
        AppMethodBeat.o(63967)
    }

    /**
     * Reads slot 243.
     */
    fun getDisableRecordRatio_9_16(): Boolean {
        AppMethodBeat.i(65633)
        val booleanValue = disableRecordRatio_9_16.getValue(this, properties[243]);
        AppMethodBeat.o(65633)
        return booleanValue
    }

    /**
     * Reads slot 143, the one setLastCloseLoginButtonTime writes.
     */
    fun getLastCloseLoginButtonTime(): Long {
        AppMethodBeat.i(64624)
        val longValue = lastCloseLoginButtonTime.getValue(this, properties[143]);
        AppMethodBeat.o(64624)
        return longValue
    }

    fun getPartyGiftTipTime(): Long {
        AppMethodBeat.i(64178)
        val longValue = partyGiftTipTime.getValue(this, properties[94]);
        AppMethodBeat.o(64178)
        return longValue
    }

    fun getPrefBool184(): Boolean {
        AppMethodBeat.i(65007)
        val booleanValue = prefBool184.getValue(this, properties[184]);
        AppMethodBeat.o(65007)
        return booleanValue
    }

    fun setAdContentId(value: String) {
        AppMethodBeat.i(64531)
        adContentId.setValue(this, properties[134], value)
        AppMethodBeat.o(64531)
    }

    /**
     * Writes slot 258.
     */
    fun setFamilyHomeGuideLastShowTime(value: Long) {
        AppMethodBeat.i(65747)
        familyHomeGuideLastShowTime.setValue(this, properties[258], value)
        AppMethodBeat.o(65747)
    }

    /**
     * Slot 276 follows setLastShowLoginDialogPlayTime's 275.
     */
    fun setLastShowFollowDialogTime(value: Long) {
        AppMethodBeat.i(65848)
        lastShowFollowDialogTime.setValue(this, properties[276], value)
        AppMethodBeat.o(65848)
    }

    fun setNoAvatarDotShowTime(value: Long) {
        AppMethodBeat.i(64109)
        noAvatarDotShowTime.setValue(this, properties[85], value)
        AppMethodBeat.o(64109)
    }

    fun setPrefString71(value: String) {
        AppMethodBeat.i(63947)
        prefString71.setValue(this, properties[71], value)
        AppMethodBeat.o(63947)
    }

    /**
     * Reads slot 303.
     */
    fun getDistortionPageClose(): Boolean {
        AppMethodBeat.i(66059)
        val booleanValue = distortionPageClose.getValue(this, properties[303]);
        AppMethodBeat.o(66059)
        return booleanValue
    }

    /**
     * Reads slot 12, the one setLastCloseTime writes.
     */
    fun getLastCloseTime(): Long {
        AppMethodBeat.i(63529)
        val longValue = lastCloseTime.getValue(this, properties[12]);
        AppMethodBeat.o(63529)
        return longValue
    }

    /**
     * Reads the share tip count at slot 93.
     */
    fun getPartyShareTipCount(): Int {
        AppMethodBeat.i(64168)
        val intValue = partyShareTipCount.getValue(this, properties[93]);
        AppMethodBeat.o(64168)
        return intValue
    }

    fun getPrefString253(): String {
        AppMethodBeat.i(65701)
        val str = prefString253.getValue(this, properties[253]);
        AppMethodBeat.o(65701)
        return str
    }

    /**
     * Writes the String at slot 125.
     */
    fun setAdContentType(value: String) {
        AppMethodBeat.i(64443)
        adContentType.setValue(this, properties[125], value)
        AppMethodBeat.o(64443)
    }

    /**
     * Writes a Long through slot 104.
     */
    fun setLastShowLockScreenTime(value: Long) {
        AppMethodBeat.i(64271)
        lastShowLockScreenTime.setValue(this, properties[104], value)
        AppMethodBeat.o(64271)
    }

    /**
     * Writes a Long through slot 27.
     */
    fun setNotifyCheckLastShowTime(value: Long) {
        AppMethodBeat.i(63616)
        notifyCheckLastShowTime.setValue(this, properties[27], value)
        AppMethodBeat.o(63616)
    }

    fun setPrefBool7(value: Boolean) {
        AppMethodBeat.i(63497)
        prefBool7.setValue(this, properties[7], value)
        AppMethodBeat.o(63497)
    }

    /**
     * Returns the String at slot 227.
     */
    fun getEmailOldUser(): String {
        AppMethodBeat.i(65369)
        val str = emailOldUser.getValue(this, properties[227]);
        AppMethodBeat.o(65369)
        return str
    }

    /**
     * Reads slot 262, the one setLastLoadPushTime writes.
     */
    fun getLastLoadPushTime(): Long {
        AppMethodBeat.i(65768)
        val longValue = lastLoadPushTime.getValue(this, properties[262]);
        AppMethodBeat.o(65768)
        return longValue
    }

    /**
     * Reads the share tip time at slot 92.
     */
    fun getPartyShareTipTime(): Long {
        AppMethodBeat.i(64157)
        val longValue = partyShareTipTime.getValue(this, properties[92]);
        AppMethodBeat.o(64157)
        return longValue
    }

    fun getPrefString248(): String {
        AppMethodBeat.i(65671)
        val str = prefString248.getValue(this, properties[248]);
        AppMethodBeat.o(65671)
        return str
    }

    /**
     * Writes the String at slot 132.
     */
    fun setAdFirstStartMainTab(value: String) {
        AppMethodBeat.i(64510)
        adFirstStartMainTab.setValue(this, properties[132], value)
        AppMethodBeat.o(64510)
    }

    /**
     * Writes a Long through slot 236.
     */
    fun setFamilyTitleGuideLastShowTime(value: Long) {
        AppMethodBeat.i(65473)
        familyTitleGuideLastShowTime.setValue(this, properties[236], value)
        AppMethodBeat.o(65473)
    }

    /**
     * Writes a Long through slot 275.
     */
    fun setLastShowLoginDialogPlayTime(value: Long) {
        AppMethodBeat.i(65841)
        lastShowLoginDialogPlayTime.setValue(this, properties[275], value)
        AppMethodBeat.o(65841)
    }

    /**
     * Writes slot 289, the one getNotifyPermissionDialogInterval reads.
     */
    fun setNotifyPermissionDialogInterval(value: Long) {
        AppMethodBeat.i(65968)
        notifyPermissionDialogInterval.setValue(this, properties[289], value)
        AppMethodBeat.o(65968)
    }
}
