/*
 * Holds SDK-wide settings that are filled by chained setters and then pushed into the logging and
 * session layers by apply(). The fingerprint, package name, version and locale are read from the
 * platform on first access unless a setter filled them first, with an empty string meaning unset.
 * Upload and error hooks are kept as function values wrapping the listener interfaces, and
 * companion defaults fail uploads or log errors only in debug mode. apply() publishes this object
 * as the shared instance; setters called later still change what the uploader, errorHandler and
 * httpGateway getters return, but not values already passed to IMLog, IMService or ImSession.
 */
package com.lorrenia.imsdk

import android.os.Build
import android.util.Log
import androidx.annotation.CheckResult
import com.lorrenia.imsdk.api.model.MissiveList
import com.lorrenia.imsdk.api.model.ServerList
import com.lorrenia.imsdk.api.model.SessionList
import com.lorrenia.imsdk.internal.ImSdkGlobals
import com.lorrenia.imsdk.internal.IMException
import com.lorrenia.imsdk.internal.IMLog
import com.lorrenia.imsdk.internal.ImSession
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.Locale

class IMConfig {

    interface UploadCallback {
        /**
         * Upload success.
         */
        fun onSuccess(url: String)

        /**
         * Upload failure.
         */
        fun onFailure(e: Exception)

        /**
         * Upload cancel.
         */
        fun onCancel()

        /**
         * Upload progress.
         */
        fun onProgress(present: Long, total: Long)
    }

    /**
     * Interface of Uploader.
     */
    interface Uploader {
        /**
         * Uploads [path] of the given [type] and reports the result to [callback].
         */
        fun upload(type: String, path: String, callback: UploadCallback)
    }

    interface HttpGateway {
        fun getOfflineMissiveList(url: String): Observable<MissiveList>
        fun getOfflineSessionList(): Observable<SessionList>
        fun getOfflineSessionList(url: String): Observable<SessionList>
        fun getServerList(): Single<ServerList>
    }

    interface ErrorListener {
        fun onError(t: Throwable)
    }

    val buildFingerprint: String
        get() {
            // Setting an empty string through setBuildFingerprint therefore falls back to
            // Build.FINGERPRINT, and the value is cached after the first read.
            if (buildFingerprint0.isEmpty()) {
                buildFingerprint0 = Build.FINGERPRINT
            }
            return buildFingerprint0
        }
    val appPackageName: String
        get() {
            if (appPackageName0.isEmpty()) {
                // Needs ImSdkGlobals.application to be ready on first read unless
                // setAppPackageName supplied a non-empty value.
                appPackageName0 = ImSdkGlobals.application.packageName
            }
            return appPackageName0
        }
    val appVersion: String
        get() {
            if (appVersion0.isEmpty()) {
                val context = ImSdkGlobals.application
                // Looks up this app's own package with flags 0 and caches its versionName, so
                // later reads skip the package manager.
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                appVersion0 = packageInfo.versionName
            }
            return appVersion0
        }
    val locale: String
        get() {
            if (locale0.isEmpty()) {
                // Locale.toString joins language and country, for example "en_US".
                locale0 = Locale.getDefault().toString()
            }
            return locale0
        }

    val errorHandler
        get() = errorHandler0
    val httpGateway
        get() = httpGateway0
    val debug
        get() = debug0

    private var buildFingerprint0: String = ""

    private var appVersion0: String = ""


    /**
     * Every setter returns this same object, so calls chain and end with apply().
     */
    @CheckResult
    fun setAppPackageName(value: String): IMConfig {
        this.appPackageName0 = value
        return this
    }

    @CheckResult
    fun setAppVersion(value: String): IMConfig {
        this.appVersion0 = value
        return this
    }


    private var appPackageName0 = ""
    private var debug0 = false
    private var locale0 = ""
    /**
     * Defaults come from the companion, so a config that never calls the matching setter rejects
     * uploads, logs errors only in debug mode and uses the logging-only gateway.
     */
    private var errorHandler0: (Throwable) -> Unit = errorLogger
    private var uploader0: (String, String, UploadCallback) -> Unit = rejectUpload
    private var httpGateway0: HttpGateway = defaultHttpGateway


    /**
     * Set build fingerprint, default is Build.FINGERPRINT.
     */
    @CheckResult
    fun setBuildFingerprint(value: String): IMConfig {
        this.buildFingerprint0 = value
        return this
    }


    /**
     * Set debug true, print more message.
     */
    @CheckResult
    fun enableDebug(enable: Boolean): IMConfig {
        debug0 = enable
        return this
    }

    @CheckResult
    fun setErrorHandler(value: ErrorListener): IMConfig {
        this.errorHandler0 = ErrorCallbackWrapper(value)
        return this
    }

    /**
     * Adapts the listener to a plain function type so errorHandler exposes the same kind of value
     * as the default errorLogger.
     */
    private class ErrorCallbackWrapper internal constructor(private val value: ErrorListener) : (Throwable) -> Unit {

        override fun invoke(t: Throwable) {
            value.onError(t)
        }

    }

    /**
     * Set http gateway, default logs that the called method is not implemented.
     */
    @CheckResult
    fun setHttpGateway(value: HttpGateway): IMConfig {
        this.httpGateway0 = value
        return this
    }


    @CheckResult
    fun setLocale(value: String): IMConfig {
        this.locale0 = value
        return this
    }

    private var threadCount //Thread count.
            = 2
    private var maxRetries //Max count of retries.
            = 2
    private var timeout //Timeout.
            = 20
    private var dbName //Database name.
            : String? = null
    private var cacheDir //Base directory.
            : File? = null

    /**
     * The defaults match the field initializers, so a call with no arguments resets all five
     * values, including dbName and baseDir back to null.
     */
    @CheckResult
    fun configureNetwork(
        threadCount: Int = 2,
        maxRetries: Int = 2,
        timeout: Int = 20,
        dbName: String? = null,
        baseDir: File? = null
    ): IMConfig {
        this.threadCount = threadCount
        this.maxRetries = maxRetries
        this.timeout = timeout
        this.dbName = dbName
        this.cacheDir = baseDir
        return this
    }

    @CheckResult
    fun setOptions(enableCE: Boolean, enableZip: Boolean = enableCE, autoRetries: Boolean = enableCE): IMConfig {
        this.enableCE = enableCE
        this.enableZip = enableZip
        this.autoRetries = autoRetries
        return this
    }

    private var enableCE //Enable encrypt
            = false
    private var enableZip //Enable compression
            = false
    private var autoRetries //Auto retry
            = false

    /**
     * Set uploader.
     */
    @CheckResult
    fun setUploader(value: Uploader): IMConfig {
        this.uploader0 = UploaderWrapper(value)
        return this
    }


    /**
     * Lets the uploader getter expose a function value whatever listener was given.
     */
    private class UploaderWrapper internal constructor(private val value: Uploader) : (String, String, UploadCallback) -> Unit {

        override fun invoke(type: String, path: String, callback: UploadCallback) {
            value.upload(type, path, callback)
        }

    }

    val uploader
        get() = uploader0


    /**
     * Apply IM configs.
     */
    fun apply() {
        // Published first, so errorLogger and other readers of instance see this config's debug
        // flag and hooks.
        instance = this
        val log = IMLog
        log.setEncrypted(enableCE)
        log.setCompressible(enableZip)
        log.setAutoretry(autoRetries)
        log.setThreadCount(threadCount)
        log.setMaxRetries(maxRetries)
        log.setTimeout(timeout)
        // The local copy allows a smart cast, which a mutable property does not.
        val dbName = dbName
        if (dbName != null) log.setDatabase(dbName)
        val cacheDir = cacheDir
        // mkdirs is tried only when the directory is missing; if creation fails or the path is not
        // a writable directory, IMLog keeps its previous base directory and nothing is reported.
        if (null != cacheDir && (cacheDir.exists() || cacheDir.mkdirs())
            && cacheDir.isDirectory && cacheDir.canWrite()
        ) log.setBaseDir(cacheDir)
        IMService.setDebug(debug0)
        ImSession.setDebug(debug0)
    }

    /**
     * Every method called on the default gateway only logs its own name and returns an inert value
     * of its return type (a Single fails at once); no request is made.
     */
    private object UnimplementedHandler : InvocationHandler {
        @Throws(Throwable::class)
        override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any {
            // Log.e returns an Int, which becomes the result for any return type not matched
            // below, such as hashCode.
            val code = Log.e("imsdk-HTTP_GATEWAY", method.name + " not implement")
            return when (method.returnType) {
                Observable::class.java -> Observable.empty<Any>()
                // A Single cannot complete empty, so it fails at once with the method name in the
                // message.
                Single::class.java -> Single.error<Any>(UnsupportedOperationException(method.name + " not implement"))
                String::class.java -> "HttpGateway(not implement)"
                // equals is true only when its argument is this very proxy.
                java.lang.Boolean.TYPE -> proxy === args?.firstOrNull()
                else -> code
            }
        }
    }

    companion object {
        /**
         * Created once and shared by every config that never calls setHttpGateway.
         */
        private val defaultHttpGateway: HttpGateway by lazy {
            Proxy.newProxyInstance(HttpGateway::class.java.classLoader,
                    arrayOf<Class<*>>(HttpGateway::class.java), UnimplementedHandler
            ) as HttpGateway
        }

        /**
         * The failure goes to the callback synchronously rather than being thrown to the caller.
         */
        private val rejectUpload: (String, String, UploadCallback) -> Unit = { _, _, callback ->
            callback.onFailure(UnsupportedOperationException("NO uploader implement"))
        }

        /**
         * Reads debug from the current shared instance when called; for errors that are not
         * IMException it logs reason 0 and an empty message.
         */
        private val errorLogger: (Throwable) -> Unit = { error ->
            if (instance.debug)
                Log.e("imsdk-ERROR_REPORT", "${(error as? IMException)?.reason ?: 0}: ${(error as? IMException)?.message ?: ""}")
        }

        /**
         * Starts as a default config so reads before apply() get default values; only apply()
         * replaces it.
         */
        var instance: IMConfig = IMConfig()
            private set
    }
}
