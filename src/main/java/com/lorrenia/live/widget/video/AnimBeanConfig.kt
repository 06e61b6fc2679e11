/*
 * Gson-mapped animation settings holding a resource path and a showSender flag, both settable only
 * through deserialization. Gson builds it through the no-arg constructor, so showSender stays
 * false when the JSON omits it.
 */
package com.lorrenia.live.widget.video

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

class AnimBeanConfig {

    @SerializedName("path")
    var path: String? = null
        private set

    @SerializedName("showSender")
    var showSender: Boolean = false
        private set

    override fun equals(other: Any?): Boolean {
        AppMethodBeat.i(71569)
        val result = if (this === other) {
            true
        } else if (other is AnimBeanConfig) {
            path == other.path && showSender == other.showSender
        } else {
            false
        }
        AppMethodBeat.o(71569)
        return result
    }

    override fun hashCode(): Int {
        AppMethodBeat.i(71567)
        // Consistent with equals: e.g. a null path with showSender true gives 0 * 31 + 1 = 1.
        val result = (path?.hashCode() ?: 0) * 31 + (if (showSender) 1 else 0)
        AppMethodBeat.o(71567)
        return result
    }

    override fun toString(): String {
        AppMethodBeat.i(71562)
        val result = "AnimBeanConfig(path=$path, showSender=$showSender)"
        AppMethodBeat.o(71562)
        return result
    }

}
