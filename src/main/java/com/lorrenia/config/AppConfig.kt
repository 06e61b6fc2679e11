package com.lorrenia.config

import android.content.Context
import android.content.SharedPreferences
import com.lorrenia.config.model.ConfigData
import com.lorrenia.framework.App

/**
 * Build configuration of the app: flavor, debug flag and version name, set once by
 * QuasaToApplication through configure(), plus the flavor's ConfigData (hosts, links, names).
 *
 * The backend base URL can be pointed elsewhere without a code change: the system property
 * "app.baseUrl" (or the environment variable APP_BASE_URL) replaces ConfigData.baseUrl, and
 * "app.baseQuicUrl" / APP_BASE_QUIC_URL replaces baseQuicUrl. Without its own setting, the QUIC
 * URL and the pay server's URL follow app.baseUrl too, so one setting points every client at it.
 *
 * Kotlin callers read the flags both as properties (AppConfig.isDebug) and as calls
 * (AppConfig.isDebug()); Java callers use AppConfig.INSTANCE.isDebug() or the static form.
 * Each flag is therefore a function plus a property of the same name.
 */
object AppConfig {
    const val FLAVOR_PRODUCT = "quasato"
    const val FLAVOR_SARGAM = "sargam"
    const val FLAVOR_SUARAKU = "suaraku"
    const val FLAVOR_THE_VOICE = "thevoice"
    const val FLAVOR_MELODI = "melodi"
    const val FLAVOR_STARM = "starm"
    const val FLAVOR_DESI = "desi"

    private const val PROP_BASE_URL = "app.baseUrl"
    private const val PROP_BASE_QUIC_URL = "app.baseQuicUrl"
    private const val PREFS_NAME = "app_config"
    private const val KEY_DEFAULT_MEDIA_TYPE = "default_media_type"
    private const val KEY_MIC_GUIDE_DONE = "mic_guide_done"

    private var flavor: String = FLAVOR_SARGAM
    private var debug: Boolean = false
    private var versionName: String = ""

    /** Whether the recording page has been opened in this process. */
    @JvmStatic
    var recordPageEntered: Boolean = false

    /**
     * Called once from Application.onCreate, before anything reads the configuration.
     */
    @JvmStatic
    fun configure(flavor: String, debug: Boolean, versionName: String) {
        this.flavor = flavor
        this.debug = debug
        this.versionName = versionName
        appConfigData = createConfigData(flavor)
    }

    @JvmField
    var appConfigData: ConfigData = createConfigData(FLAVOR_SARGAM)

    @JvmStatic
    fun getAppConfigData(): ConfigData = appConfigData

    private fun createConfigData(flavor: String): ConfigData {
        val showName = when (flavor) {
            FLAVOR_PRODUCT -> "Quasato"
            FLAVOR_THE_VOICE -> "The Voice"
            else -> flavor.replaceFirstChar { it.uppercaseChar() }
        }
        val webHost = "https://m.$flavor.example"
        return ConfigData(
                flavor = flavor,
                appName = flavor,
                appShowName = showName,
                baseUrl = setting(PROP_BASE_URL) ?: "https://api.service.example",
                baseQuicUrl = setting(PROP_BASE_QUIC_URL) ?: setting(PROP_BASE_URL) ?: "https://quic.example",
                payUrl = setting(PROP_BASE_URL) ?: "$webHost/pay",
                downloadUrl = "https://play.google.com/store/apps/details?id=$APP_PACKAGE",
                appsflyerDownloadUrl = "https://app.appsflyer.com/$APP_PACKAGE",
                externalStoragePath = showName,
                faq = "$webHost/v/faq?showBar=1&showNavigation=true&new=true",
                terms = "$webHost/v/terms?showBar=1&showNavigation=true&new=true",
                feedback = "mailto:feedback@$flavor.example",
                privacy = "$webHost/v/privacy?showBar=1&showNavigation=true&new=true"
        )
    }

    /** A system property, else the environment variable of the same name in upper snake case. */
    private fun setting(property: String): String? {
        val value = System.getProperty(property)
                ?: System.getenv(property.replace(".", "_").replace(Regex("([a-z])([A-Z])"), "$1_$2").uppercase())
        return value?.takeIf { it.isNotBlank() }
    }

    private const val APP_PACKAGE = "com.horadrim.android.sargam"

    private val prefs: SharedPreferences by lazy {
        App.INSTANCE.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    // ---- build flags ----

    @JvmStatic
    fun isDebug(): Boolean = debug
    @get:JvmName("isDebugValue")
    val isDebug: Boolean get() = isDebug()

    fun isDebuggable(): Boolean = debug

    @JvmStatic
    fun getBuildFlavor(): String = flavor

    @JvmStatic
    fun getApiVersionName(): String = versionName

    @JvmStatic
    fun isProduct(): Boolean = flavor == FLAVOR_PRODUCT
    @get:JvmName("isProductValue")
    val isProduct: Boolean get() = isProduct()

    @JvmStatic
    fun isSargam(): Boolean = flavor == FLAVOR_SARGAM
    @get:JvmName("isSargamValue")
    val isSargam: Boolean get() = isSargam()

    @JvmStatic
    fun isSuaraku(): Boolean = flavor == FLAVOR_SUARAKU
    @get:JvmName("isSuarakuValue")
    val isSuaraku: Boolean get() = isSuaraku()

    @JvmStatic
    fun isTheVoice(): Boolean = flavor == FLAVOR_THE_VOICE
    @get:JvmName("isTheVoiceValue")
    val isTheVoice: Boolean get() = isTheVoice()

    @JvmStatic
    fun isMelodi(): Boolean = flavor == FLAVOR_MELODI
    @get:JvmName("isMelodiValue")
    val isMelodi: Boolean get() = isMelodi()

    @JvmStatic
    fun isStarm(): Boolean = flavor == FLAVOR_STARM
    @get:JvmName("isStarmValue")
    val isStarm: Boolean get() = isStarm()

    @JvmStatic
    fun isDesi(): Boolean = flavor == FLAVOR_DESI
    @get:JvmName("isDesiValue")
    val isDesi: Boolean get() = isDesi()

    /** The main product app. */
    @JvmStatic
    val isMainApp: Boolean get() = isProduct()

    /**
     * Full-featured flavors (the product app and Sargam); the others are lighter brands that
     * show an upgrade prompt instead of some party and chat features.
     */
    @JvmStatic
    fun isMainFlavor(): Boolean = isProduct() || isSargam()
    @get:JvmName("isMainFlavorValue")
    val isMainFlavor: Boolean get() = isMainFlavor()

    @JvmStatic
    fun isFullVersion(): Boolean = isMainFlavor()

    /** The South Asian edition (Desi): regional hosts. */
    @JvmStatic
    fun isRegionalFlavor(): Boolean = isDesi()

    @JvmStatic
    fun isRegionalEdition(): Boolean = isDesi()

    /** The music edition (Melodi): alternate hosts and brand. */
    @JvmStatic
    fun isAlternateFlavor(): Boolean = isMelodi()

    @JvmStatic
    fun isAlternateEdition(): Boolean = isMelodi()

    @JvmStatic
    fun isAlternateBrand(): Boolean = isMelodi()

    @JvmStatic
    fun isSecondaryApp(): Boolean = isMelodi()

    @JvmStatic
    fun isTvpChannel(): Boolean = "tvp".equals(com.lorrenia.framework.prefs.AppPreferences.channel, ignoreCase = true)

    /** QUIC is left to remote config and the developer preference in every flavor. */
    @JvmStatic
    fun isQuicDisabledBuild(): Boolean = false

    @JvmStatic
    fun isPreCheckDisabled(): Boolean = isSargam() || isSuaraku()

    @JvmStatic
    fun isHaveSongRecommend(): Boolean = isMainFlavor()

    @JvmStatic
    fun isSilverGiftDisabled(): Boolean = !isMainFlavor()

    @JvmStatic
    fun isDraftEnabled(): Boolean = true

    @JvmStatic
    fun isMicChooseEnabled(): Boolean = true

    @JvmStatic
    fun isMicGuideEnabled(): Boolean = isMicChooseEnabled()

    @JvmStatic
    fun isMicGuideShown(): Boolean = prefs.getBoolean(KEY_MIC_GUIDE_DONE, false)

    @JvmStatic
    fun setMicGuideDone(done: Boolean) {
        prefs.edit().putBoolean(KEY_MIC_GUIDE_DONE, done).apply()
    }

    /** Media category ("audio" or "video") the user last recorded in. */
    @JvmStatic
    fun getDefaultMediaType(): String = prefs.getString(KEY_DEFAULT_MEDIA_TYPE, "audio") ?: "audio"

    @JvmStatic
    fun setDefaultMediaType(type: String) {
        prefs.edit().putString(KEY_DEFAULT_MEDIA_TYPE, type).apply()
    }

    /** Lowest sentence score that counts as sung. */
    @JvmStatic
    fun getAvgValidScore(): Int = 60

    /** VIP type id of this app, matched against a user's comma-separated vip_type list. */
    @JvmStatic
    fun getVipType(): Int = when (flavor) {
        FLAVOR_PRODUCT -> 1
        FLAVOR_SARGAM -> 2
        FLAVOR_THE_VOICE -> 3
        FLAVOR_SUARAKU -> 4
        FLAVOR_MELODI -> 5
        FLAVOR_STARM -> 6
        else -> 7
    }

    // ---- names, hosts and links ----

    @JvmStatic
    fun getAppName(): String = appConfigData.appName
    @get:JvmName("appNameValue")
    val appName: String get() = getAppName()

    @JvmStatic
    fun getAppShowName(): String = appConfigData.appShowName

    @JvmStatic
    fun getAppDirName(): String = appConfigData.externalStoragePath

    @JvmStatic
    val appPackage: String get() = APP_PACKAGE

    @JvmStatic
    fun getWebHost(): String = "https://m.$flavor.example"

    /** Hosts whose pages may use the JS bridge. */
    @JvmStatic
    fun getTrustedHosts(): Set<String> = setOf("m.$flavor.example", "m-link.$flavor.example", "m.karaoke-app.example", "m.music-app.example")

    @JvmStatic
    fun getTestTrustedHosts(): Set<String> = setOf("m-test.$flavor.example")

    @JvmStatic
    fun getFaq(): String = appConfigData.faq

    @JvmStatic
    fun getTerms(): String = appConfigData.terms

    @JvmStatic
    fun getTermsOfServiceUrl(): String = getTerms()

    @JvmStatic
    fun getPrivacy(): String = appConfigData.privacy

    @JvmStatic
    fun getPrivacyPolicyUrl(): String = getPrivacy()

    @JvmStatic
    fun getFeedback(): String = appConfigData.feedback

    @JvmStatic
    fun getCommunityGuidelineUrl(): String = getWebHost() + "/v/community-guideline?showBar=1&showNavigation=true&new=true"

    @JvmStatic
    fun getDownloadLink(): String = appConfigData.downloadUrl

    /** Download link of the Starme app, offered where a feature needs it. */
    @JvmStatic
    fun getStarmeDownloadLink(): String = "https://play.google.com/store/apps/details?id=com.horadrim.android.starme"
    @get:JvmName("starmeDownloadLinkValue")
    val starmeDownloadLink: String get() = getStarmeDownloadLink()

    @JvmStatic
    fun buildAppsflyerDownloadUrl(pid: String): String = appConfigData.appsflyerDownloadUrl + "?pid=" + pid
}
