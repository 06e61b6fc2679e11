/*
 * Starts Sentry with SentryAppOptions built by OptionsContainer. Inside the init callback,
 * configure registers the Matrix integration and the ContextEnricher event processor, then runs
 * the caller's customizer. After that it fills each identity field the customizer left null or
 * empty, using the running application and device.
 */
package com.lorrenia.smsentry

import android.app.Application
import android.content.pm.ApplicationInfo
import com.lorrenia.smsentry.integration.SentryMatrixIntegration
import com.lorrenia.smsentry.enrich.ContextEnricher
import io.sentry.OptionsContainer
import io.sentry.Sentry
import android.os.Build
import java.util.Locale

object SentryBootstrap {

    fun init(application: Application, customizer: ((SentryAppOptions) -> Unit)?) {
        val options = OptionsContainer.create(SentryAppOptions::class.java)
        Sentry.init(options) { configure(application, customizer, it) }
    }

    private fun configure(application: Application, customizer: ((SentryAppOptions) -> Unit)?, options: SentryAppOptions) {
        options.addIntegration(SentryMatrixIntegration(application))
        options.addEventProcessor(ContextEnricher(application, options))
        // This runs before fillDefaults, so any field set here is kept.
        customizer?.invoke(options)
        fillDefaults(application, options)
    }

    private fun fillDefaults(application: Application, options: SentryAppOptions) {
        if (options.packageName.isNullOrEmpty()) options.packageName = application.packageName
        if (options.appVersion.isNullOrEmpty()) {
            val pi = application.packageManager.getPackageInfo(application.packageName, 0)
            // Example: versionName "2.1" with versionCode 40 gives "2.1_40".
            options.appVersion = pi.versionName + "_" + pi.versionCode
        }
        // applicationInfo is read only when at least one of its two derived fields is missing.
        if (options.appName.isNullOrEmpty() || options.buildType.isNullOrEmpty()) {
            val ai = application.applicationInfo
            if (options.appName.isNullOrEmpty()) options.appName = application.packageManager.getApplicationLabel(ai).toString()
            if (options.buildType.isNullOrEmpty())
                // A set FLAG_DEBUGGABLE bit gives "debug"; otherwise the value is "release".
                options.buildType = if (ai.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) "debug" else "release"
        }
        if (options.fingerprint.isNullOrEmpty()) options.fingerprint = Build.FINGERPRINT
        if (options.locale.isNullOrEmpty()) options.locale = Locale.getDefault().toString()
    }
}
