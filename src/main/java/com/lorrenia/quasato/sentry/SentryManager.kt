/*
 * Starts crash reporting through SentryBootstrap, but only when the remote flag
 * sentry_main_enabled is true; otherwise init returns without doing anything. The DSN and sample
 * rate are read from remote config at call time, so those values must be available before init
 * runs. User details, the device fingerprint and fixed build labels are filled into the options
 * inside the same callback.
 */
package com.lorrenia.quasato.sentry

import android.app.Application
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.ddns.DdnsManager
import com.lorrenia.framework.prefs.RemoteConfigManager
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.DeviceUtils
import com.lorrenia.smsentry.SentryAppOptions
import com.lorrenia.smsentry.SentryBootstrap
import com.lorrenia.quasato.user.UserManager

object SentryManager {

    fun init(app: Application) {
        if (!isEnabled()) {
            return
        }
        // Both values are combined into dist and environment; for v and 12 these become v_12 and
        // v_12-sargam-release.
        val versionName = DeviceInfoUtils.getChannel()
        val versionCode = DeviceInfoUtils.getAppVersionCode()
        SentryBootstrap.init(app) { options ->
            options.setDebug(false)
            options.dsn = getDsn()
            options.sampleRate = getSampleRate()
            options.release = "257ec66"
            options.dist = "${versionName}_${versionCode}"
            options.fingerprint = android.os.Build.FINGERPRINT
            // The user fields are read once, when this object is built, so later account changes
            // do not update it. With no current user, sid.toString() yields the text "null", which
            // is what getEmail then returns.
            options.user = object : SentryAppOptions.UserInfo2 {
                private val userId = UserManager.getCurrentUserId()
                private val userName = UserManager.getStageName()
                private val userSid = UserManager.getCurrentUser()?.sid.toString()

                override fun getEmail(): String? {
                    return userSid
                }

                override fun getName(): String? {
                    return userName
                }

                override fun getId(): String? {
                    return userId
                }
            }
            options.serverName = DdnsManager.replaceDomain("api.vocalapp.example")
            options.environment = "${versionName}_${versionCode}-sargam-release"
            options.appName = AppConfig.appPackage
            options.appVersion = versionName
            options.buildTag = "2021-11-05-12-51_257ec66_release"
            options.buildType = "release"
        }
    }

    fun isEnabled(): Boolean {
        return RemoteConfigManager.getBoolean("sentry_main_enabled")
    }

    fun getDsn(): String {
        return RemoteConfigManager.getString("sentry_reporter_dsn")
    }

    fun getSampleRate(): Double {
        return RemoteConfigManager.getDouble("sentry_sample_rate")
    }

}
