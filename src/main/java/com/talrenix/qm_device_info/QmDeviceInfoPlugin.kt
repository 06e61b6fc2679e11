/*
 * Flutter plugin that, on attach, opens a method channel and hands its calls to a
 * DeviceInfoHandler built with the application context; on detach it removes that handler.
 */
package com.talrenix.qm_device_info

import android.content.Context
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

/** QmDeviceInfoPlugin */
class QmDeviceInfoPlugin : FlutterPlugin {
    /**
     * This is assigned in setupChannel during attach, so reading it before attach throws.
     */
    private lateinit var channel: MethodChannel

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        val messenger = flutterPluginBinding.binaryMessenger
        val context = flutterPluginBinding.applicationContext
        setupChannel(messenger, context)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    private fun setupChannel(messenger: BinaryMessenger, context: Context) {
        // This name must match the channel string used on the Dart side.
        channel = MethodChannel(messenger, "com/talrenix/qm_device_info")
        channel.setMethodCallHandler(DeviceInfoHandler(context))
    }
}
