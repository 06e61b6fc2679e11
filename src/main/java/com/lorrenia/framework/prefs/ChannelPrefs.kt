package com.lorrenia.framework.prefs

/**
 * Preferences tied to the install channel and its limits (downloads, drafts, notifications,
 * privacy consent), read through AppPreferences' stored values.
 */
object ChannelPrefs {

    /** A file was downloaded from a share: counts it against the download limit. */
    fun recordDownloadSuccess() = AppPreferences.markShareFileDownloaded()

    /** Night do-not-disturb periods as a JSON list. */
    fun getNightNoDisturbingTimes(): String = AppPreferences.nightNoDisturbingTime

    private var guideVideoShownValue: Boolean by AppPreferences.PropertyDelegate("guide_video_shown", false)

    fun isGuideVideoShown(): Boolean = guideVideoShownValue

    fun setGuideVideoShown(shown: Boolean) {
        guideVideoShownValue = shown
    }

    fun setPrivacyAgreed(agreed: Boolean) {
        AppPreferences.hasAgreePrivacyTerms = agreed
    }

    /** Whether visitors may keep only a limited number of drafts. */
    fun isDraftLimitEnabled(): Boolean = AppPreferences.annoyDraftEnable

    fun getDraftLimitCount(): Int = AppPreferences.annoyDraftRecordNum
}
