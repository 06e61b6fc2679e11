/*
 * Answers three Flutter queries: the supported language codes, the stored app language and
 * country, and a color resource value. Any other method gets the default not-implemented reply.
 */
package com.lorrenia.quasato.flutter.handler

import com.horadrim.android.sargam.R
import com.lorrenia.common.device.LanguageHelper
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.ResourceUtils
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel.Result

internal object LanguageInfoHandler : MethodCallHandler {
    override fun handleMethodCall(call: MethodCall, result: Result) {
        when (call.method) {
            "qmSupportedLanguageCode" -> result.success(LanguageHelper.getSupportedLanguageCodes())
            "qmLanguageCode" -> result.success("${AppPreferences.getAppLanguage()}-${AppPreferences.getAppCountry()}")
            "qmAccentColor" -> result.success(ResourceUtils.getColor(R.color.i9))
            else -> super.handleMethodCall(call, result)
        }
    }
}
