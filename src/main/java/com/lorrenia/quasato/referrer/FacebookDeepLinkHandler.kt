/*
 * Parses two kinds of Facebook deferred deep links and copies their query parameters into
 * AppPreferences. Each handler matches the Uri host exactly. On a match it stores every parameter
 * that is present and returns true. Otherwise it returns false, so the caller can try another
 * handler. Any exception is swallowed and reported as false, even if some values were already
 * saved.
 */
package com.lorrenia.quasato.referrer

import android.net.Uri
import com.lorrenia.framework.prefs.AppPreferences

/**
 * Facebook deepLink 处理类
 */
object FacebookDeepLinkHandler {

    /**
     * 处理 Facebook Content deferred link 广告来源参数
     *
     * @param uri: 目标Uri
     * @return: Boolean，是否为该类链接并已处理
     */
    @JvmStatic
    fun handleContentDeferredLink(uri: Uri): Boolean {
        try {
            val host = uri.host
            if ("facebook_content_deferred_link" == host) {
                val showGuide = uri.getQueryParameter("show_guide")
                // show_guide changes the stored flag only for exactly "0" or "1". A missing or
                // different value leaves the previous setting untouched.
                when (showGuide) {
                    "0" -> AppPreferences.setShowGuide(false)
                    "1" -> AppPreferences.setShowGuide(true)
                }
                val adType = uri.getQueryParameter("ad_type")
                // A parameter missing from the link reads as null and is skipped, so earlier
                // values survive. A present but empty value such as "ad_type=" is still stored.
                if (adType != null) {
                    AppPreferences.setAdType(adType)
                }
                val languageCode = uri.getQueryParameter("language_code")
                if (languageCode != null) {
                    AppPreferences.contentLanguageCode = languageCode
                }
                val smId = uri.getQueryParameter("sm_id")
                if (smId != null) {
                    AppPreferences.setSmId(smId)
                }
                val songId = uri.getQueryParameter("song_id")
                if (songId != null) {
                    AppPreferences.setDeferredSongId(songId)
                }
                val uid = uri.getQueryParameter("uid")
                if (uid != null) {
                    AppPreferences.setDeferredUid(uid)
                }
                val firstStartTab = uri.getQueryParameter("first_start_tab")
                if (firstStartTab != null) {
                    StartupPrefs.applyFirstStartTab(firstStartTab)
                }
                val channelExtra = uri.getQueryParameter("channel_extra")
                if (channelExtra != null) {
                    AppPreferences.channelExtra = channelExtra
                }
                val dfReferrer = uri.getQueryParameter("df_referrer")
                // Unlike the other fields, df_referrer must be non-empty. It is saved and then
                // passed to ReferrerReporter, which itself skips repeat reports.
                if (dfReferrer != null && dfReferrer.isNotEmpty()) {
                    AppPreferences.dfReferrer = dfReferrer
                    ReferrerReporter.reportReferrer(dfReferrer)
                }

                return true
            }
        } catch (ignore: Exception) {
        }

        return false
    }

    /**
     * 处理 Facebook Nutw deferred link 广告来源参数
     *
     * @param uri: 目标Uri
     * @return: Boolean，是否为该类链接并已处理
     */
    @JvmStatic
    fun handleNutwDeferredLink(uri: Uri): Boolean {
        try {
            val host = uri.host
            if ("facebook_nutw_deferred_link" == host) {
                // The Nutw marker is set as soon as the host matches, before any parameter is
                // read, so it stays set even if a later step throws.
                AppPreferences.setFromNutwDeferredLink(true)
                val showGuide = uri.getQueryParameter("show_guide")
                when (showGuide) {
                    "0" -> AppPreferences.setShowGuide(false)
                    "1" -> AppPreferences.setShowGuide(true)
                }
                val smId = uri.getQueryParameter("sm_id")
                if (smId != null) {
                    AppPreferences.setSmId(smId)
                }
                return true
            }
        } catch (ignore: Exception) {
        }

        return false
    }
}
