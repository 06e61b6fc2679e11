/*
 * Routes a deep link string to the OneLink content handler or, if that does not match, to a
 * generic content-language parser. applyContentLanguage first lets handleOneLink try the link. On
 * a match it applies the app language once, guarded by openPromotionDialogCacheApplied, and stops.
 * Otherwise it stores any language code that DeepLinkUtils extracts. handleOneLink matches the
 * host exactly, saves each present query parameter, forwards a non-empty df_referrer to
 * ReferrerReporter, and returns false on any exception.
 */
package com.lorrenia.quasato.referrer

import android.net.Uri
import com.lorrenia.common.device.LanguageHelper
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.DeepLinkUtils

/**
 * OneLink 处理工具类
 */
object OneLinkHandler {

    /**
     * 处理 OneLink 链接，否则从链接中解析并保存内容语言
     */
    @JvmStatic
    fun applyContentLanguage(link: String) {
        if (handleOneLink(link)) {
            if (!AppPreferences.openPromotionDialogCacheApplied) {
                // The flag is set only when applyLanguage returns true, so a failed attempt is
                // tried again on the next OneLink.
                if (LanguageHelper.applyLanguage(AppPreferences.getAppLanguage(), false)) {
                    AppPreferences.openPromotionDialogCacheApplied = true
                }
            }
            return
        }

        val appLanguage = DeepLinkUtils.parseContentLanguage(link)
        // A null or empty result leaves the stored content language unchanged.
        if (!appLanguage.isNullOrEmpty()) {
            AppPreferences.contentLanguageCode = appLanguage
            val logMessage = "set preferContentLanguage: code = $appLanguage"
        }
    }

    /**
     * 处理OneLink
     * @param targetLink: OneLink 链接
     * @return Boolean，是否为 OneLink 链接并已处理
     */
    private fun handleOneLink(targetLink: String): Boolean {
        try {
            val uri = Uri.parse(targetLink)
            val host = uri.host
            if ("appsflyer_content_onelink_link" == host) {
                val languageCode = uri.getQueryParameter("language_code")
                if (languageCode != null) {
                    // Here language_code goes to the OneLink-specific setter, not to
                    // contentLanguageCode as in the Facebook content handler.
                    AppPreferences.setOneLinkLanguageCode(languageCode)
                }
                val songId = uri.getQueryParameter("song_id")
                if (songId != null) {
                    AppPreferences.setDeferredSongId(songId)
                }
                val channelExtra = uri.getQueryParameter("channel_extra")
                if (channelExtra != null) {
                    AppPreferences.channelExtra = channelExtra
                }
                val dfReferrer = uri.getQueryParameter("df_referrer")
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
}
