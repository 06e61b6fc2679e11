/*
 * Wraps the Bugly crash SDK. initCrashReport builds a UserStrategy and starts the SDK.
 * setupUserData tags reports with a user or device id, a development-device flag, locale, build
 * and install details. It also subscribes to login events so later logins replace the user id.
 * When a crash is handled, CrashHandler reads the top page and source from StateManager, writes
 * them to the Bugly log and returns them as extra crash data. The remaining calls forward single
 * log lines, caught exceptions or key-value pairs to the SDK.
 */
package com.lorrenia.quasato.common.crash

import android.text.TextUtils
import androidx.collection.ArrayMap
import com.tencent.bugly.crashreport.BuglyLog
import com.tencent.bugly.crashreport.CrashReport
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.App
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.DeviceUtils
import com.lorrenia.framework.utils.ProcessUtils
import com.lorrenia.framework.utils.date.DatePattern
import com.lorrenia.framework.utils.date.DateUtils2
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.LoginEvent
import io.reactivex.functions.Consumer

object CrashReporter {

    /**
     * Uses the logged-in user id when it is non-empty, otherwise falls back to
     * DeviceUtils.getDeviceId(). Each call adds one more LoginEventConsumer subscription.
     */
    fun setupUserData() {
        val userId = UserManager2.getCurrentUserId()
        if (!TextUtils.isEmpty(userId)) {
            CrashReport.setUserId(userId)
        } else {
            CrashReport.setUserId(DeviceUtils.getDeviceId())
        }

        // A report counts as coming from a development device in debug builds, or when
        // AppPreferences marks the device as a test device.
        CrashReport.setIsDevelopmentDevice(App.INSTANCE,
                AppConfig.isDebug() || AppPreferences.isTestDevice()
        )

        CrashReport.putUserData(App.INSTANCE, "language", CommonUtils.getDeviceLanguage())
        CrashReport.putUserData(App.INSTANCE, "country", CommonUtils.getDeviceId())
        CrashReport.putUserData(App.INSTANCE, "debug", AppConfig.isDebug().toString())
        CrashReport.putUserData(App.INSTANCE, "commitId", "257ec66")

        // Any exception while reading packageCodePath only leaves that key unset, and the rest of
        // the setup still runs.
        try {
            CrashReport.putUserData(App.INSTANCE, "packageCodePath", App.INSTANCE.packageCodePath)
        } catch (ignored: Exception) {
        }
        // Both timestamps use the same pattern. They are joined into one value of the form
        // "install // update".
        val installTime = DateUtils2.formatTimestampWithType(DeviceInfoUtils.getAppFirstInstallTime(), DatePattern.YYYY_MM_DD_HH_MM_SS)
        val updateTime = DateUtils2.formatTimestampWithType(DeviceInfoUtils.getAppLastUpdateTime(), DatePattern.YYYY_MM_DD_HH_MM_SS)
        CrashReport.putUserData(App.INSTANCE, "installAndUpdate", "$installTime // $updateTime")
        // From here on, every emitted LoginEvent overwrites the Bugly user id with the event's
        // userID.
        UserManager2.observeLoginEvent().subscribe(LoginEventConsumer)
    }

    fun logDebug(tag: String, text: String?) {
        BuglyLog.d(tag, text)
    }

    fun reportException(ex: Throwable) {
        CrashReport.postCatchedException(ex)
    }

    /**
     * Upload is enabled only when ProcessUtils reports the main process. The version string ends
     * with the app's version code, and the SDK's debug flag follows AppConfig.isDebug().
     */
    fun initCrashReport() {
        CrashReport.UserStrategy(App.INSTANCE).apply {
            isUploadProcess = ProcessUtils.isMainProcess(App.INSTANCE)
            setCrashHandleCallback(CrashHandler())
            appVersion = "8.1.0_${DeviceInfoUtils.getAppVersionCode()}"
            appPackageName = "com.horadrim.android.sargam"
            CrashReport.initCrashReport(App.INSTANCE, "YOUR_BUGLY_APP_ID", AppConfig.isDebug(), this)
        }
    }

    fun setUserId(userId: String) {
        CrashReport.setUserId(userId)
    }

    fun setPsVersionCode(psVersionCode: String) {
        CrashReport.putUserData(App.INSTANCE, "psVersionCode", psVersionCode)
    }

    fun trackPage2(page: String, source: String) {
        BuglyLog.d("CrashReporter", "trackPage(page=$page source=$source)")
    }

    private class CrashHandler : CrashReport.CrashHandleCallback() {
        /**
         * A missing page or source becomes "", so the returned map never holds nulls. The pair is
         * logged through trackPage2 before the map is returned as data for this crash.
         */
        override fun onCrashHandleStart(crashType: Int, errorType: String?, errorMessage: String?, errorStack: String?): MutableMap<String, String> {
            val page = StateManager.getInstance().topPageName ?: ""
            val source = StateManager.getInstance().currentSourceName ?: ""

            trackPage2(page, source)

            val map: MutableMap<String, String> = ArrayMap()
            map["page"] = page
            map["source"] = source
            return map
        }

    }

    /**
     * A single shared instance is passed to every subscription made by setupUserData.
     */
    private object LoginEventConsumer : Consumer<LoginEvent> {
        override fun accept(t: LoginEvent) {
            setUserId(t.userID)
        }
    }
}
