package com.lorrenia.quasato.flutter.handler

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel.Result

/**
 * Handles a Flutter method call; calls it does not know are reported as not implemented.
 */
interface MethodCallHandler {
    /**
     * Default for every implementer; overrides send unmatched method names here through super.
     */
    fun handleMethodCall(call: MethodCall, result: Result) {
        result.notImplemented()
    }
}
