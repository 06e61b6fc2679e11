/*
 * Reads the install channel stamped into the APK through Walle and turns it into the channel names
 * the app uses. getHuaweiChannel and getGlobalChannel read the channel again on every call and map
 * it through a fixed table. They return null when the channel is empty, cannot be read or is not
 * in the table. getChannelName keeps its first read in companion state, marked by a volatile flag,
 * and falls back to "google play". Every method wraps its body in a paired AppMethodBeat i/o call,
 * so each return path closes its trace.
 */
package com.lorrenia.quasato.config.channel

import com.meituan.android.walle.WalleChannelReader
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.Logger

class ChannelUtils {
    companion object {
        private var channel: String? = null

        @Volatile
        private var isInitialized: Boolean = false

        fun getHuaweiChannel(): String? {
            AppMethodBeat.i(40965)
            val channel = try {
                WalleChannelReader.getChannel(App.INSTANCE).apply {
                    Logger.verboseTagged("ChannelUtils", "channel$this")
                }
            } catch (e: Exception) {
                null
            }
            // Only the exact value "huawei" maps: "huawei" gives "Huawei", while "Huawei" or
            // "oppo" gives null.
            val huawei = if (channel.isNullOrEmpty()) null else mapOf("huawei" to "Huawei")[channel]
            AppMethodBeat.o(40965)
            return huawei
        }

        fun getGlobalChannel(): String? {
            AppMethodBeat.i(40962)
            val channel = try {
                WalleChannelReader.getChannel(App.INSTANCE).apply {
                    Logger.verboseTagged("ChannelUtils", "channel$this")
                }
            } catch (e: Exception) {
                null
            }
            // For example "vivo" gives "vivoglobal_int", while any other channel, "huawei"
            // included, gives null.
            val globalChannel = if (channel.isNullOrEmpty()) null else mapOf("xiaomi" to "xiaomiglobal_int", "vivo" to "vivoglobal_int", "oppo" to "oppoglobal_int")[channel]
            AppMethodBeat.o(40962)
            return globalChannel
        }

        // Reads the channel once and falls back to "google play" when none is set.
        @JvmStatic
        fun getChannelName(): String {
            AppMethodBeat.i(40969)
            // The flag is set even when the read throws, so a failed read is never retried and
            // later calls return the fallback.
            if (!isInitialized) {
                try {
                    channel = WalleChannelReader.getChannel(App.INSTANCE)
                    Logger.verboseTagged("ChannelUtils", "channel"+channel)
                } catch (e: Exception) {
                }
                isInitialized = true
            }
            if (channel.isNullOrEmpty()) {
                // The trace is closed before the early return, since the final o call below is not
                // reached on this path.
                AppMethodBeat.o(40969)
                return "google play"
            }
            // channel is a mutable property, so it cannot be smart-cast and needs the elvis; here
            // it is already known to be non-empty.
            val value = channel ?: ""
            AppMethodBeat.o(40969)
            return value
        }
    }

}
