package com.lorrenia.quasato.flutter.f

import io.flutter.plugin.common.BinaryMessenger
import java.util.WeakHashMap

/**
 * Binds a HostApi to a Flutter engine's messenger, so the Dart pages of that engine reach it;
 * setUp with a null api unbinds it.
 */
object PigeonApiSetup {

    private val apis = WeakHashMap<BinaryMessenger, PigeonMessages.HostApi>()

    @JvmStatic
    @Synchronized
    fun setUp(binaryMessenger: BinaryMessenger, api: PigeonMessages.HostApi?) {
        if (api == null) {
            apis.remove(binaryMessenger)
        } else {
            apis[binaryMessenger] = api
        }
    }

    /** The api bound to a messenger, or null. */
    @JvmStatic
    @Synchronized
    fun hostApiOf(binaryMessenger: BinaryMessenger): PigeonMessages.HostApi? = apis[binaryMessenger]
}
