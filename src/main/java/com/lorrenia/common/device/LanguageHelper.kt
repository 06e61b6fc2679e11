/*
 * Maps content-language codes to native display names and to Locale objects, tests whether the
 * device supports a code, and applies a first-time language choice. isLanguageSupported looks up a
 * code in the display-name map, runs a text-support check through ResourceUtils (with a fixed
 * payload pair for pa-IN), and records each result in a shared concurrent map. applyLanguage
 * writes the code and display name into AppPreferences, then converts the code with toLocale and
 * hands the locale to AppRouter. toLocale splits a code at the first hyphen and fills in a missing
 * region from getCountryForLanguage.
 */
package com.lorrenia.common.device

import com.lorrenia.framework.App
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.ResourceUtils
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * 语言相关帮助类
 */
object LanguageHelper {

    /**
     * isPayloadValid passes this fixed sample pair to ResourceUtils.isTextSupported, and pa-IN is
     * the only code checked with these instead of its display name.
     */
    private val payloadPrimary = "\u0a15\u0a3f\u0a30\u0a2a\u0a3e\u0a15\u0a30\u0a15\u0a47\u0a06\u0a2a\u0a23\u0a3e\u0a2b\u0a4b\u0a28\u0a28\u0a70\u0a2c\u0a30\u0a26\u0a30\u0a1c\u0a3c\u0a15\u0a30\u0a4b"
    private val payloadSecondary = "\u0a2b\u0a4b\u0a28\u0a28\u0a70\u0a2c\u0a30\u0a28\u0a42\u0a70\u0a38\u0a3e\u0a08\u0a28\u0a05\u0a71\u0a2a\u0a15\u0a40\u0a24\u0a3e\u0a17\u0a3f\u0a06\u0a39\u0a48\u0a24\u0a41\u0a38\u0a40\u0a02"

    /**
     * The map is built on first access and never changed. Its 39 keys are the codes accepted by
     * isLanguageSupported and applyLanguage, and each value is the name saved to
     * settingContentLanguageShowName. Every code in getSupportedLanguageCodes is a key here, but
     * keys such as gu-IN, en-PH or my-MM are not in that list.
     */
    private val displayNamesLazy = lazy {
        mapOf(
                "en" to "English",
                "ar" to "\u0627\u0644\u0639\u064e\u0631\u064e\u0628\u0650\u064a\u064e\u0651\u0629", // Arabic
                "id" to "Bahasa Indonesia", // Indonesian
                "fr" to "Français", // French
                "es" to "Español", // Spanish
                "ja" to "日本語", //Japanese
                "ko" to "한국어", // Korean
                "ms" to "Bahasa Melayu", // Malay
                "vi" to "Tiếng Việt", //Vietnamese
                "de" to "Deutsch", // German
                "pt-BR" to "Português", // Portuguese
                "da" to "Dansk", // Danish
                "zh-TW" to "繁體中文", // Traditional Chinese
                "zh-CN" to "简体中文", // Simplified
                "it" to "Italiano",  // Italian
                "th" to "ภาษาไทย", // Thai
                "hi-IN" to "हिन्दी",//Hindi
                "te-IN" to "తెలుగు",//Telugu
                "ta-IN" to "தமிழ்",//Tamil
                "bn-IN" to "বাংলা",// Bengali
                "kn-IN" to  "ಕನ್ನಡ",//Kannada
                "ml-IN" to  "മലയാളം",//Malayalam
                "mr-IN" to  "मराठी",//Marathi
                "pa-IN" to "ਪੰਜਾਬੀ",//Punjabi
                "gu-IN" to "ગુજરાતી",//Gujarati
                "as-IN" to "\u0985\u09b8\u09ae\u09c0\u09df\u09be", // Assamese
                "or-IN" to "\u0b13\u0b21\u0b3c\u0b3f\u0b06", //  Oriya
                "bho-IN" to "भोजपूरी", //Bhojpuri
                "hry-IN" to "हरियाणवी",//Haryanvi
                "raj-IN" to "राजस्थानी",// Rajasthani
                "ur-PK" to "اردو", //Urdu Pakistan
                "pa-PK" to "\u067e\u0646\u062c\u0627\u0628\u06cc",
                "tl-PH" to "Tagalog",//fil
                "ru-RU" to "русский язык",//Russian
                "my-MM" to "ဗမာ" ,// Myanmar
                "my" to "ဗမာ", // Myanmar
                "en-PH" to "Philipines",// English Philippines
                "en-IN" to "India",//English India
                "tr-TR" to "Türkçe"
        )
    }

    /**
     * 缓存
     */
    private val cacheLazy = lazy {
        // A concurrent map lets isLanguageSupported write results from different threads, keyed by
        // the code exactly as passed.
        ConcurrentHashMap<String, Boolean>()
    }

    /**
     * 当前所有支持的语言，Locale序列化
     */
    fun getSupportedLanguageCodes(): List<String> {
        // Builds a new 29-entry list on each call, using the language plus optional hyphenated
        // region form that toLocale parses.
        return listOf(
                "ar", "bn-IN", "da", "de", "en", "es",
                "fr", "hi-IN", "id", "it", "ja", "kn-IN",
                "ko", "ml-IN", "mr-IN", "ms", "my", "pa-IN",
                "pt-BR", "ru-RU", "ta-IN", "te-IN", "th",
                "tl-PH", "ur-PK", "vi", "zh-CN", "zh-TW",
                "tr-TR")
    }

    fun toLocale(code: String): Locale {
        // With code as the fallback, substringBefore returns the whole code when there is no
        // hyphen, so "ko" gives language "ko" and country "" before the region lookup, ending as
        // Locale("ko","KR"). "pt-BR" gives Locale("pt","BR"). Only the first hyphen splits, so any
        // later hyphen stays in the country part.
        val language = code.substringBefore("-", code)
        var country = code.substringAfter("-", "")

        if (country.isEmpty()) {
            country = getCountryForLanguage(language)
        }
        // An empty code gives language "" and country "IN" from the fallback, so it reaches
        // Locale.getDefault().
        if (language.isNotEmpty() && country.isNotEmpty()) {
            return Locale(language, country)
        } else {
            return Locale.getDefault()
        }
    }

    private fun getCountryForLanguage(languageCode: String): String {
        // Only the bare language part is matched. Any unlisted language such as "xx" gets "IN", so
        // toLocale("xx") returns Locale("xx","IN") rather than the default locale.
        return when (languageCode) {
            "as" -> "IN"
            "tl" -> "PH"
            "de" -> "DE"
            "it" -> "IT"
            "ko" -> "KR"
            "fr" -> "FR"
            "es" -> "AR" // 西班牙语，阿根廷
            "in" -> "ID" // 印度尼西亚语，印度尼西亚
            "pt" -> "BR" // 葡萄牙语，巴西
            "da" -> "DK" // 丹麦语，丹麦
            "zh" -> "TW" // 中文，台湾
            "ja" -> "JP" // 日语，日本
            "th" -> "TH" // 泰语，泰国
            "hi" -> "IN" // 印地语，印度
            "te" -> "IN" // 泰卢固语，印度
            "ta" -> "IN" // 泰米尔语，印度
            "bn" -> "IN" // 孟加拉语，印度
            "kn" -> "IN" // 卡纳达语，印度
            "ml" -> "IN" // 马拉雅拉姆语，印度
            "mr" -> "IN" // 马拉地语，印度
            "pa" -> "IN" // 旁遮普语，印度
            "gu" -> "IN" // 古吉拉特语，印度
            "or" -> "IN" // 奥里亚语，印度
            "ur" -> "IN" // 乌尔都语，印度
            "ru" -> "RU" // 俄语，俄罗斯
            "vi" -> "VN" // 越南语，越南
            "ar" -> "SA" // 阿拉伯语，沙特阿拉伯
            "ms" -> "MY" // 马来语，马来西亚
            "my" -> "MM" // 缅甸语，缅甸
            "en" -> "US" // 英语，美国
            "tr" -> "TR" // 土耳其语，土耳其
            else -> "IN" // 默认地区，印度
        }
    }

    /**
     * 旁遮普语示例文本校验
     */
    fun isPayloadValid(): Boolean {
        return ResourceUtils.isTextSupported(payloadPrimary, payloadSecondary)
    }

    /**
     * 语言是否在支持列表
     */
    fun isLanguageSupported(language: String): Boolean {
        getCache().let {
            if (it.contains(language)) {
                return it[language]!!
            }
        }

        // Codes that are not display-name keys skip the check and fall through to the false result
        // below.
        getDisplayNames()[language]?.let {
            //pa-IN 列表数据校验
            val valid = when (language) {
                "pa-IN" -> isPayloadValid()
                else -> ResourceUtils.isTextSupported(it, it.trim())
            }

            // Each computed result is stored under its code, overwriting any earlier entry.
            getCache()[language] = valid

            return valid
        }

        // Unknown codes such as "xx" are recorded as false too.
        getCache()[language] = false

        return false
    }

    /**
     * Applies a language only once: when contentLanguageCode is still empty and code is a
     * display-name key. It stores the code and its display name before switching the locale, and
     * returns true only on that path. A null or empty code returns false without logging. Every
     * other call logs one nux_language_apply_defer event with its result.
     */
    fun applyLanguage(code: String?, resetApp: Boolean = true): Boolean {
        if (code != null
                && code.isNotEmpty()
        ) {
            if (AppPreferences.contentLanguageCode.isEmpty()) {
                // Membership is tested against the display-name keys, not
                // getSupportedLanguageCodes, so "gu-IN" or "en-PH" are applied here.
                if (getDisplayNames().keys.contains(code)) {
                    AppPreferences.contentLanguageCode = code
                    AppPreferences.settingContentLanguageShowName =
                            getDisplayNames()[code] ?: ""
                    AppEventLogger.getInstance().trackClickWithPage(
                            "nux_language_apply_defer",
                            CollectionUtils.buildMap("result", "success", "code", code)
                    )
                    val locale = toLocale(code)
                    // resetApp defaults to true, which selects AppRouter.setLanguageResetApp;
                    // false selects setAppLanguage with the same App.INSTANCE and locale.
                    if (resetApp) {
                        AppRouter.setLanguageResetApp(App.INSTANCE, locale)
                    } else {
                        AppRouter.setAppLanguage(App.INSTANCE, locale)
                    }
                    return true
                }else{

                    AppEventLogger.getInstance().trackClickWithPage(
                        "nux_language_apply_defer",
                        CollectionUtils.buildMap("result", "not_support", "code", code)
                    )
                }
            }else{
                AppEventLogger.getInstance().trackClickWithPage(
                    "nux_language_apply_defer",
                    CollectionUtils.buildMap("result", "already_have_content_language", "code", code)
                )
            }
        }
        return false
    }

    private fun getCache(): ConcurrentHashMap<String, Boolean> {
        return cacheLazy.value
    }

    private fun getDisplayNames(): Map<String, String> {
        return displayNamesLazy.value
    }

}
