/*
 * Implements a Sentry event processor that fills the device, operating-system, browser and app
 * contexts of every event and transaction it receives. The values come from Android system
 * services, Build constants and the SentryAppOptions it was given, and only events also get tags
 * and a user. Each context already on the event is reused, otherwise a new one is created, and the
 * result is written back, so fields not touched here keep their values. The emulator check, the
 * two system services and the kernel version are computed lazily once per enricher and then
 * shared. Battery, memory, storage, network and screen values are read fresh on each call. Every
 * method opens with AppMethodBeat.i and calls AppMethodBeat.o with the same number on each normal
 * return path.
 */
package com.lorrenia.smsentry.enrich

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.os.SystemClock
import android.webkit.WebView

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.smsentry.SentryAppOptions

import io.sentry.EventProcessor
import io.sentry.SentryEvent
import io.sentry.protocol.App
import io.sentry.protocol.Browser
import io.sentry.protocol.Contexts
import io.sentry.protocol.Device
import io.sentry.protocol.OperatingSystem
import io.sentry.protocol.SentryTransaction
import io.sentry.protocol.User

import java.io.File
import java.util.Calendar
import java.util.Date

/**
 * ContextEnricher
 *
 * 补充 Sentry Event & Transaction 的自定义字段，包括：
 * 1. 填充 Contexts（Device、System、Browser 等）
 * 2. 添加 Tag（String 类型，用于过滤）
 * 3. 设置 User 对象
 */
class ContextEnricher(val context: Context, val options: SentryAppOptions) : EventProcessor {
    /**
     * Holds the result of the emulator check: lazy runs evaluateEmulator once on first use and
     * then keeps the answer, including null when the check threw.
     */
    private val emulatorFlag by lazy { evaluateEmulator() }
    /**
     * The service is resolved on first access through the inner initializer class. A null result
     * is cached as well, so later calls skip the dependent fill step instead of looking the
     * service up again.
     */
    private val activityManager by lazy(ActivityManagerLazy())
    /**
     * Delegates to the OsVersionProvider singleton, so the system property is read at most once
     * per enricher instance.
     */
    private val kernelVersion by lazy(OsVersionProvider)
    private val connectivityManager by lazy(ConnectivityManagerLazy())

    /**
     * A function object used as a lazy initializer; being an inner class gives it access to the
     * enclosing context.
     */
    private inner class ConnectivityManagerLazy : () -> ConnectivityManager? {

        private fun loadConnectivityManager(): ConnectivityManager? {
            AppMethodBeat.i(2528)
            val service = context.getSystemService(Context.CONNECTIVITY_SERVICE)
            // The safe cast yields null instead of throwing when the service is missing or of
            // another type.
            val result = service as? ConnectivityManager
            AppMethodBeat.o(2528)
            return result
        }

        override fun invoke(): ConnectivityManager? {
            AppMethodBeat.i(2530)
            val result = loadConnectivityManager()
            AppMethodBeat.o(2530)
            return result
        }
    }

    private inner class ActivityManagerLazy : () -> ActivityManager? {

        private fun loadActivityManager(): ActivityManager? {
            AppMethodBeat.i(2522)
            val service = context.getSystemService(Context.ACTIVITY_SERVICE)
            // The safe cast gives null rather than an exception if the returned service is absent
            // or not an ActivityManager.
            val result = service as? ActivityManager
            AppMethodBeat.o(2522)
            return result
        }

        override fun invoke(): ActivityManager? {
            AppMethodBeat.i(2524)
            val result = loadActivityManager()
            AppMethodBeat.o(2524)
            return result
        }
    }

    /**
     * Returns true when any listed Build marker matches, false otherwise, and null if reading or
     * matching throws. Because && binds tighter than ||, brand and device must both start with
     * generic, while each later test is enough on its own. For example, a product of
     * sdk_gphone_x86 matches contains("sdk") and yields true.
     */
    private fun evaluateEmulator(): Boolean? {
        AppMethodBeat.i(2617)
        val result: Boolean? = try {
            val brand = Build.BRAND
            val device = Build.DEVICE
            val fingerprint = Build.FINGERPRINT
            val hardware = Build.HARDWARE
            val model = Build.MODEL
            val manufacturer = Build.MANUFACTURER
            val product = Build.PRODUCT

            brand.startsWith("generic") && device.startsWith("generic") ||
                    fingerprint.startsWith("generic") || fingerprint.startsWith("unknown")
                    || hardware.contains("goldfish") || hardware.contains("ranchu")
                    || model.contains("google_sdk") || model.contains("Emulator")
                    || model.contains("Android SDK built for x86") || manufacturer.contains("Genymotion")
                    || product.contains("sdk_google") || product.contains("google_sdk")
                    || product.contains("sdk") || product.contains("sdk_x86")
                    || product.contains("vbox86p") || product.contains("emulator")
                    || product.contains("simulator")
        } catch (e: Exception) {
            null
        }
        AppMethodBeat.o(2617)
        return result
    }

    /**
     * Mutates and returns the same event instance. Unlike the transaction overload, it also adds
     * tags and fills the user.
     */
    override fun process(event: SentryEvent, hint: Any?): SentryEvent {
        AppMethodBeat.i(2603)
        // 填充 Contexts（设备、操作系统、浏览器、应用信息）
        applyDeviceContext(event.contexts)
        applyOsContext(event.contexts)
        applyBrowserContext(event.contexts)
        applyAppContext(event.contexts)
        // 添加 Tag 到事件
        applyTags(event)
        // 设置用户信息
        applyUser(event)
        AppMethodBeat.o(2603)
        return event
    }

    /**
     * Transactions receive the same four contexts but no tags and no user.
     */
    override fun process(transaction: SentryTransaction, hint: Any?): SentryTransaction {
        AppMethodBeat.i(2604)
        applyDeviceContext(transaction.contexts)
        applyOsContext(transaction.contexts)
        applyBrowserContext(transaction.contexts)
        applyAppContext(transaction.contexts)
        AppMethodBeat.o(2604)
        return transaction
    }

    private fun applyAppContext(contexts: Contexts) {

        AppMethodBeat.i(2608)
        // All five fields below come straight from options and overwrite any values an existing
        // App context already held.
        val appContext = contexts.app ?: App()

        appContext.appIdentifier = options.packageName
        appContext.appVersion = options.release
        appContext.appName = options.appName
        appContext.appBuild = options.dist
        appContext.buildType = options.buildType
        contexts.setApp(appContext)
        AppMethodBeat.o(2608)
    }

    @SuppressLint("WebViewApiAvailability")
    private fun applyBrowserContext(contexts: Contexts) {
        AppMethodBeat.i(2607)
        // On API 26 and later the platform reports the active WebView provider. Older releases
        // look up one fixed package name and get null when it is not installed.
        val webViewInfo: PackageInfo? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WebView.getCurrentWebViewPackage()
        } else {
            try {
                context.packageManager.getPackageInfo("com.google.android.webview", 0)
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
        }
        val browserContext = contexts.browser ?: Browser()
        browserContext.name = "WebView"
        // With versionName 120.0 and versionCode 5 this gives 120.0(5). When no package was found,
        // both parts interpolate as null, giving null(null).
        browserContext.version = "${webViewInfo?.versionName}(${webViewInfo?.versionCode})"
        contexts.setBrowser(browserContext)
        AppMethodBeat.o(2607)
    }

    /**
     * 填充 Device 信息
     */
    private fun applyDeviceContext(contexts: Contexts) {
        AppMethodBeat.i(2605)
        // An existing Device context is reused so that unrelated fields survive. Each fill step
        // writes only its own fields, and the steps that return early leave theirs unchanged.
        val device = contexts.device ?: Device()
        fillDeviceIdentity(device)
        fillScreenInfo(device)
        fillBatteryInfo(device)
        fillMemoryInfo(device)
        fillStorageInfo(device)
        fillNetworkInfo(device)
        contexts.setDevice(device)
        AppMethodBeat.o(2605)
    }

    @Suppress("DEPRECATION")
    private fun fillDeviceIdentity(device: Device) {
        AppMethodBeat.i(2611)
        //Unique identifier
        device.id = options.fingerprint
        device.setSimulator(emulatorFlag)
        device.language = options.locale
        // Boot time is wall-clock now minus the time since boot. For example, now at 1,000,000 ms
        // with 400,000 ms elapsed gives 600,000 ms, so changing the wall clock shifts this value.
        device.bootTime = Date(System.currentTimeMillis() - SystemClock.elapsedRealtime())
        device.timezone = Calendar.getInstance().timeZone
        // 设备名称
        device.name = Build.DEVICE
        device.manufacturer = Build.MANUFACTURER
        device.brand = Build.BRAND
        // Family is the first space-separated word of the model, so Pixel 7 gives Pixel; a model
        // without spaces is used whole.
        device.family = Build.MODEL.substringBefore(" ")
        device.model = Build.MODEL
        device.modelId = Build.ID

        // SUPPORTED_ABIS exists only from API 21, so earlier releases combine the two legacy ABI
        // fields.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            device.archs = Build.SUPPORTED_ABIS
        } else {
            device.archs = arrayOf(Build.CPU_ABI, Build.CPU_ABI2)
        }
        AppMethodBeat.o(2611)
    }

    private fun fillBatteryInfo(device: Device) {
        AppMethodBeat.i(2613)
        // Registering a null receiver for the sticky battery broadcast only returns its last
        // Intent without subscribing. A null result means no sticky value exists, and then no
        // battery fields are set.
        val batteryStatus: Intent? = IntentFilter(Intent.ACTION_BATTERY_CHANGED).let { filter ->
            context.registerReceiver(null, filter)
        }
        if (batteryStatus == null) {
            AppMethodBeat.o(2613)
            return
        }
        val level: Int = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale: Int = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1)

        if (level != -1 && scale != -1) {
            // The level is scaled to a percentage, so level 45 with scale 50 gives 90.0; -1 marks
            // a missing extra.
            device.batteryLevel = level * 100f / scale
        }

        // 获取电池温度 (原始单位是 1/10 摄氏度)
        val rawTemperature: Int = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1)
        if (rawTemperature != -1) {
            // The raw value is in tenths of a degree Celsius, so 315 becomes 31.5.
            device.batteryTemperature = rawTemperature / 10.0f
        }

        // 获取充电状态
        val status: Int = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
        // Maps the plug source: AC, USB or wireless gives true, 0 means unplugged, and a missing
        // extra (-1) or any other value gives null.
        device.setCharging(when (status) {
            BatteryManager.BATTERY_PLUGGED_AC,
            BatteryManager.BATTERY_PLUGGED_USB,
            BatteryManager.BATTERY_PLUGGED_WIRELESS -> true
            0 -> false
            else -> null
        })
        AppMethodBeat.o(2613)
    }

    private fun fillScreenInfo(device: Device) {
        AppMethodBeat.i(2612)
        // Metrics come from the held context's resources at call time, so width and height follow
        // its current orientation.
        val metrics = context.resources.displayMetrics
        device.screenWidthPixels = metrics.widthPixels
        device.screenHeightPixels = metrics.heightPixels
        device.screenDensity = metrics.density
        device.screenDpi = metrics.densityDpi

        val orientation = context.resources.configuration.orientation
        // Undefined or any other orientation value leaves the field null.
        device.orientation = when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> Device.DeviceOrientation.PORTRAIT
            Configuration.ORIENTATION_LANDSCAPE -> Device.DeviceOrientation.LANDSCAPE
            else -> null
        }
        AppMethodBeat.o(2612)
    }

    private fun fillMemoryInfo(device: Device) {

        AppMethodBeat.i(2614)
        try {
            // A missing ActivityManager ends the method early, and o is called here because the
            // return skips the call at the end.
            val actManager = activityManager ?: run {
                AppMethodBeat.o(2614)
                return
            }
            val memInfo = ActivityManager.MemoryInfo()
            actManager.getMemoryInfo(memInfo)
            // 以 MemoryInfo 为例，查看手机的总体内存信息
            device.memorySize = memInfo.totalMem
            device.freeMemory = memInfo.availMem
            device.setLowMemory(memInfo.lowMemory)
        } catch (e: Exception) {
            // Exceptions are only printed, and any memory fields set before the failure stay set.
            e.printStackTrace()
        }
        AppMethodBeat.o(2614)
    }


    @SuppressLint("MissingPermission")
    private fun fillNetworkInfo(device: Device) {
        AppMethodBeat.i(2616)
        // A null manager and the absence of an active network both leave online and connectionType
        // unset.
        val activeNetwork: NetworkInfo? = connectivityManager?.activeNetworkInfo
        if (activeNetwork == null) {
            AppMethodBeat.o(2616)
            return
        }
        //注意：此方法不保证网络实际上与外界连接
        device.setOnline(activeNetwork.isConnected)
        // Joins the type and subtype names, for example MOBILE-LTE.
        device.connectionType = "${activeNetwork.typeName}-${activeNetwork.subtypeName}"
        AppMethodBeat.o(2616)
    }

    private fun fillStorageInfo(device: Device) {
        AppMethodBeat.i(2615)
        // The app-specific external directory serves two purposes. It is measured as the main
        // storage, and its path is excluded when looking for another volume. It is null when
        // shared storage is unavailable.
        val privateDir = context.getExternalFilesDir(null)
        try {

            if (privateDir != null) {
                val stat = StatFs(privateDir.path)
                val blockSize = stat.blockSizeLong
                val totalBlocks = stat.blockCountLong
                val availableBlocks = stat.availableBlocksLong
                // Bytes are the block count times the block size, so 1,000,000 blocks of 4096
                // bytes give 4,096,000,000.
                device.storageSize = totalBlocks * blockSize
                device.freeStorage = availableBlocks * blockSize
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        try {
            // Emulated external storage shares the volume already measured above, so no separate
            // external figures are reported.
            if (Environment.isExternalStorageEmulated()) {
                AppMethodBeat.o(2615)
                return;
            }
            // The do-while(false) loop runs once and acts as a labelled block. Each break@detect
            // skips the external fields but still reaches the o call below.
            detect@ do {
                val state = Environment.getExternalStorageState()
                val isMounted = (state == Environment.MEDIA_MOUNTED || state == Environment.MEDIA_MOUNTED_READ_ONLY)
                if (!isMounted) {
                    break@detect // 存储卡未挂载
                }
                val externalDirs =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        context.getExternalFilesDirs(null)
                    } else {
                        arrayOf<File?>(context.getExternalFilesDir(null))
                    }
                val privatePath = privateDir?.absolutePath
                // Without a private path the first directory is taken. Otherwise the first
                // non-null directory whose path does not contain the private path is chosen, which
                // is a directory on another volume.
                val externalDir: File? = if (privatePath.isNullOrEmpty()) {
                    externalDirs?.getOrNull(0)
                } else {
                    externalDirs
                        ?.firstOrNull { dir ->
                            dir != null && !dir.absolutePath.contains(privatePath)
                        }
                }
                if (externalDir == null) {
                    break@detect // 存储卡不可用
                }
                val externalStat = StatFs(externalDir.path)
                val extBlockSize = externalStat.blockSizeLong
                val extTotalBlocks = externalStat.blockCountLong
                val extAvailableBlocks = externalStat.availableBlocksLong
                device.externalStorageSize = extTotalBlocks * extBlockSize
                device.externalFreeStorage = extAvailableBlocks * extBlockSize

            } while (false)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        AppMethodBeat.o(2615)
    }

    /**
     * 填充操作系统信息
     */
    private fun applyOsContext(contexts: Contexts) {
        AppMethodBeat.i(2606)
        val contextValue = contexts.operatingSystem ?: OperatingSystem()
        // The name is fixed. The version is the release string and the build is the display label,
        // while the kernel version comes from the shared lazy value.
        contextValue.name = "Android"
        contextValue.version = Build.VERSION.RELEASE
        contextValue.build = Build.DISPLAY
        contextValue.kernelVersion = kernelVersion
        contexts.setOperatingSystem(contextValue)
        AppMethodBeat.o(2606)
    }

    /**
     * 添加标签（Tag）到事件中
     */
    private fun applyTags(event: SentryEvent) {
        AppMethodBeat.i(2609)
        // The build-type tag is added only when it is set. The os.version tag holds the numeric
        // API level, such as 33, rather than the release string used in the OS context.
        options.buildType?.let { it ->
            event.setTag("app.buildType", it)
        }
        event.setTag("os.version", Build.VERSION.SDK_INT.toString())
        AppMethodBeat.o(2609)
    }

    /**
     * 设置用户对象
     */
    private fun applyUser(event: SentryEvent) {
        AppMethodBeat.i(2610)
        // All three user fields are overwritten from options. When options.user is null they
        // become null, which discards any user data already on the event.
        val userObj: User = event.user ?: User()
        userObj.id = options.user?.getId()
        userObj.username = options.user?.getName()
        userObj.email = options.user?.getEmail()
        event.user = userObj
        AppMethodBeat.o(2610)
    }

}
