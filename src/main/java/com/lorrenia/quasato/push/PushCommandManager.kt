/*
 * Turns a JSON push body into a CommandBean and acts on its kind. Only "ddns" leads to work, which
 * hands the DDNS config host to DdnsManager.fetchListFrom. Every other outcome does nothing, and
 * is logged only when debug is true.
 */
package com.lorrenia.quasato.push

import android.util.Log
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import com.lorrenia.framework.ddns.DdnsManager
import com.lorrenia.framework.network.ddns.model.PreDdnsConfigBean
import com.lorrenia.framework.utils.Gsons

object PushCommandManager {
    private val debug = false
    private const val tag = "PushCommandManager"

    fun handleCommand(bodyStr: String?) {
        // A null or empty body stops here, before Gson sees it.
        if (bodyStr.isNullOrEmpty()) return
        val commandBean = try {
            Gsons.defaultGson().fromJson(bodyStr, CommandBean::class.java)
        } catch (e: JsonSyntaxException) {
            if (debug) Log.e(tag, "parse command failed", e)
            null
        }
        // A "ddns" command whose ddns object or configHost is missing also does nothing.
        when (commandBean?.kind) {
            "ddns" -> commandBean?.ddns?.configHost?.let { DdnsManager.fetchListFrom(it) }
            else -> if (debug) Log.e(tag, "unsupported command kind: ${commandBean?.kind}")
        }
    }

    class CommandBean {
        @SerializedName("kind")
        val kind: String? = null
        @SerializedName("ddns")
        val ddns: PreDdnsConfigBean? = null

        override fun toString(): String {
            return "CommandBean(kind=$kind, ddns=$ddns)"
        }

        /**
         * Two beans are equal when both kind and ddns are equal, and hashCode below uses the same
         * fields. For example, two beans with both fields null are equal and both hash to 0.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CommandBean) return false

            if (kind != other.kind) return false
            if (ddns != other.ddns) return false

            return true
        }

        override fun hashCode(): Int {
            var result = kind?.hashCode() ?: 0
            result = 31 * result + (ddns?.hashCode() ?: 0)
            return result
        }

    }
}
