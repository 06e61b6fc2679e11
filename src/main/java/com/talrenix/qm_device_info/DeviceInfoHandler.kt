package com.talrenix.qm_device_info

import android.content.Context
import android.os.Build
import android.provider.Settings
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Answers the plugin's calls from Dart with facts about the device and the installed app.
 */
class DeviceInfoHandler(private val context: Context) : MethodChannel.MethodCallHandler {

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "getPlatformVersion" -> result.success("Android ${Build.VERSION.RELEASE}")
            "getDeviceInfo" -> result.success(deviceInfo())
            else -> result.notImplemented()
        }
    }

    private fun deviceInfo(): Map<String, Any?> {
        val packageInfo = try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: Exception) {
            null
        }
        return mapOf(
            "brand" to Build.BRAND,
            "manufacturer" to Build.MANUFACTURER,
            "model" to Build.MODEL,
            "device" to Build.DEVICE,
            "sdkInt" to Build.VERSION.SDK_INT,
            "release" to Build.VERSION.RELEASE,
            "androidId" to Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID),
            "packageName" to context.packageName,
            "versionName" to packageInfo?.versionName
        )
    }
}
