/*
 * Decides whether each ad network may be used, builds rewarded-ad providers from placement
 * configs, and logs ad show and click events. Every availability check combines a private flag,
 * the Google Play services check and, for AppLovin and TopOn, a product or TheVoice build. The
 * TopOn flag starts false and only becomes true after the SDK initialisation started by init
 * reports success on a background thread. Because of that, TopOn checks return false until that
 * callback has run.
 */
package com.lorrenia.quasato

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.CountryRegionUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.SystemUtils
import com.lorrenia.quasato.ad.R
import com.lorrenia.quasato.ad.AdListener2
import com.lorrenia.quasato.ad.AdProvider
import com.lorrenia.quasato.ad.applovin.AppLovinRewardedAd
import com.lorrenia.quasato.ad.applovin.RewardAdGoogle
import com.lorrenia.quasato.ad.applovin.RewardAdTopOn
import com.lorrenia.quasato.ads.AdSdkType
import com.lorrenia.quasato.ads2.AdConfigManager
import com.lorrenia.quasato.bean.AdConfigBean
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import com.anythink.core.api.ATSDK
import com.anythink.core.api.ATSDKInitListener

object AdvHelper {

    /**
     * These flags start false. Only the TopOn init success callback below assigns toponReady.
     */
    private var googleEnabled = false
    private var applovinEnabled = false
    private var toponReady = false

    /**
     * Only starts TopOn, and it returns before the SDK is ready, so isToponAdEnabled can still be
     * false right after this call.
     */
    fun init(context: Context) {
        initTopOn(context)
    }

    /**
     * When no user props are stored, this does nothing. The init task calls it before ATSDK.init.
     */
    fun applyAdSettings() {
        val userProps = UserPrefs.getAdsUserProps()
        userProps?.let {
            ATSDK.initCustomMap(it)
        }
    }

    /**
     * Joins the prefix string with the count string formatted with num.
     */
    fun formatAdText(num: Int): String {
        return ResourceUtils.getString(R.string.ad_text_prefix) + ResourceUtils.getFormattedString(R.string.ad_text_count, num)
    }

    /**
     * VIP users get false for every type. GOOGLE uses isGoogleAdReady, which skips the Android
     * version check that isAdTypeEnabled applies through isGoogleAdEnabled.
     */
    fun isAdTypeAvailable(type: AdSdkType): Boolean {
        return when (type) {
            AdSdkType.GOOGLE -> isGoogleAdReady()
            AdSdkType.MOPUB -> isMopubAdEnabled()
            AdSdkType.TOPON -> isToponAdEnabled()
            else -> false
        } && !UserManager2.isVip()
    }

    /**
     * A null or unknown type string gives false.
     */
    fun isAdTypeEnabled(type: String?): Boolean {
        return when (type) {
            "google" -> isGoogleAdEnabled()
            "applovin" -> isApplovinAvailable()
            "topon" -> isToponAdEnabled()
            "mopub" -> isMopubAdEnabled()
            else -> false
        }
    }

    /**
     * Returns false on API levels 21 to 23 even when the flag is on and Play services are present.
     */
    fun isGoogleAdEnabled(): Boolean {
        val sdk = Build.VERSION.SDK_INT
        return googleEnabled
            && SystemUtils.isGooglePlayServicesAvailable()
            && !(sdk == 21 || sdk == 22 || sdk == 23)
    }

    fun isGoogleAdReady(): Boolean {
        return googleEnabled
            && SystemUtils.isGooglePlayServicesAvailable()
    }

    private fun isApplovinAvailable(): Boolean {
        return (AppConfig.isProduct() || AppConfig.isTheVoice()) && applovinEnabled && SystemUtils.isGooglePlayServicesAvailable()
    }

    fun isMopubAdEnabled(): Boolean {
        return false
    }

    fun isToponAdEnabled(): Boolean {
        return (AppConfig.isProduct() || AppConfig.isTheVoice()) && toponReady && SystemUtils.isGooglePlayServicesAvailable()
    }

    /**
     * Returns null for an unknown adType or a failed check, so callers must handle null. VIP
     * status is not checked here.
     */
    fun createAdProvider(bean: AdConfigBean, callback: AdListener2): AdProvider? {
        return when (bean.adType) {
            "google" -> {
                if (isGoogleAdEnabled()) RewardAdGoogle(bean, callback) else null
            }
            "applovin" -> {
                if (isApplovinAvailable()) AppLovinRewardedAd(bean, callback) else null
            }
            "topon" -> {
                if (isToponAdEnabled()) RewardAdTopOn(bean, callback) else null
            }
            else -> {
                null
            }
        }
    }

    /**
     * Returns the first config whose place matches. A null or empty list, or no match, gives null.
     */
    fun findAdConfigByPlace(place: String): AdConfigBean? {
        AdConfigManager.getAdConfigs()?.let {
            if (it.isNotEmpty()) {
                it.forEach { config ->
                    if (TextUtils.equals(config.place, place)) {
                        return config
                    }
                }
            }
        }
        return null
    }

    /**
     * When the provider has no config, both params are null rather than missing.
     */
    fun logAdShow(provider: AdProvider, page: String) {
        val params = HashMap<String, Any?>(2)
        params["key"] = provider.adConfig?.adUnitId
        params["index"] = provider.adConfig?.customData
        AppEventLogger.getInstance().trackShow(page, "ad_show", "", params)
    }

    fun logAdClick(provider: AdProvider, page: String) {
        val params = HashMap<String, Any?>(2)
        params["key"] = provider.adConfig?.adUnitId
        params["index"] = provider.adConfig?.customData
        AppEventLogger.getInstance().trackClick(page, "ad_click", "", params)
    }

    /**
     * The empty check means place is non-null by the time of the !!. A config is returned only if
     * it has an adUnitItem whose type passes isAdTypeEnabled.
     */
    fun getValidAdConfig(place: String?): AdConfigBean? {
        if (TextUtils.isEmpty(place)) return null

        findAdConfigByPlace(place!!)?.let {
            val adUnitItem = it.adUnitItem
            if (adUnitItem != null && isAdTypeEnabled(adUnitItem.type)) {
                return it
            }
        }
        return null
    }

    /**
     * In other builds TopOn is never initialised, so toponReady stays false. The work runs on a
     * new RxJava thread so the caller is not blocked.
     */
    private fun initTopOn(context: Context) {
        if (AppConfig.isProduct() || AppConfig.isTheVoice()) {
            io.reactivex.schedulers.Schedulers.newThread().scheduleDirect(TopOnInitTask(context))
        }
    }

    private class TopOnInitTask(private val context: Context) : Runnable {

        private class TopOnInitCallback : ATSDKInitListener {
            override fun onSuccess() {
                // This flag is read by isToponAdEnabled, createAdProvider and isAdTypeAvailable.
                toponReady = true
                Logger.verboseTagged("AdvHelper", "TopOn init onSuccess")
            }

            override fun onFail(msg: String) {
                // On failure the event is only logged, so toponReady stays false and TopOn ads
                // remain unavailable.
                Logger.verboseTagged("AdvHelper", "TopOn init onFail")
            }
        }

        override fun run() {
            try {
                Logger.verboseTagged("AdvHelper", "initTopOn")
                // With the debug preference on, network logging and the integration check are
                // enabled.
                if (AppPreferences.isAdSdkDebugEnabled()) {
                    ATSDK.setNetworkLogDebug(true)
                    ATSDK.integrationChecking(context)
                } else {
                    ATSDK.setNetworkLogDebug(false)
                }
                // Users in the EU get the non-personalized data level, set before ATSDK.init.
                if (CountryRegionUtils.isEuCountry()) {
                    ATSDK.setGDPRUploadDataLevel(context, ATSDK.NONPERSONALIZED)
                }

                // User props and the EU setting are applied before ATSDK.init starts the SDK.
                applyAdSettings()
                // The app id and key come from string resources.
                val appId = context.getString(R.string.ad_topon_app_id)
                val appKey = context.getString(R.string.ad_topon_app_key)
                ATSDK.init(
                    context,
                    appId,
                    appKey,
                    TopOnInitCallback()
                )
            } catch (e: Exception) {
                // Any exception during setup or init is logged and swallowed, so toponReady stays
                // false.
                Logger.verboseTagged("AdvHelper", "TopOn init with Exception")
            }
        }
    }

}
