/*
 * Turns a language code into a display name. If the device language is supported, the name is
 * localised into the device locale, otherwise it is given in English. Regional Indian codes
 * instead return AppRouter's content language.
 */
@file:JvmName("LanguageNameUtils")

package com.lorrenia.framework.utils

import android.text.TextUtils
import com.lorrenia.framework.recorder.AppRouter
import java.util.Locale

private val supportedLanguages: ArrayList<String> =
    arrayListOf("en", "ar", "id", "fr", "es", "ja", "ko", "ms", "vi", "de", "pt-BR", "da",
            "zh-Hant", "it", "th", "hi", "te", "ta", "bn", "kn", "ml", "mr")

private val regionalLanguages: ArrayList<String> =
    arrayListOf("pa-IN", "bh-IN", "as-IN", "wed-IN", "gu-IN", "raj-IN","or-IN")


fun getDisplayLanguageName(lanCode: String): String {
    val defLocale = Locale.getDefault()
    // "zh-CN" maps to Locale.ENGLISH, so its name reads as English rather than Chinese.
    val diyLocale: Locale = when {
        // zh-CN 使用英文 Locale
        TextUtils.equals(lanCode, "zh-CN") -> Locale.ENGLISH
        // Regional codes keep their full tag as the locale language, and every other code is cut
        // to its first two letters, so "pt-BR" becomes "pt" and "zh-Hant" becomes "zh".
        regionalLanguages.contains(lanCode) -> Locale(lanCode)
        else  -> Locale(lanCode.substring(0, 2))

    }
    //当前国家地区
    var langTag = "${defLocale.language}-${defLocale.country}"

    //特殊处理繁体的情况
    if (langTag == "zh-TW" || langTag == "zh-HK"){
        langTag = "zh-Hant"
    }
    // 特殊处理zh和pt
    if (!langTag.startsWith("zh") && !langTag.startsWith("pt")) {
        // Only zh and pt keep their region, so a pt-BR device gives "pt-BR" while fr-CA reduces to
        // "fr". zh-TW and zh-HK were already folded into "zh-Hant" above.
        langTag = defLocale.language
    }


     return when (langTag) {
        in supportedLanguages -> when {
            // The !! turns a null content language into a NullPointerException.
            regionalLanguages.contains(lanCode) -> AppRouter.getContentLanguage()!!
            //支持的语言用当前地区的本地化名称来显示
            else -> diyLocale.getDisplayLanguage(defLocale)
        }
        else -> if (regionalLanguages.contains(lanCode)) {
            AppRouter.getContentLanguage()!!
        } else {
            //不支持的语言用英文名称来显示
            diyLocale.getDisplayLanguage(Locale.ENGLISH)
        }
    }.let { if (TextUtils.isEmpty(it)) "English" else it }
}
