/*
 * Decides whether the installed app is older than a minimum Android version sent in a
 * VersionNotifyMessage.
 */
package com.lorrenia.quasato.online.smgateway.bean.notify

import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.SystemUtils
import com.lorrenia.quasato.online.proto.VersionNotifyMessage

class VersionNotify {
    var type = 0
    @JvmField
    var androidVersion: String? = null
    fun parseProto(notify: VersionNotifyMessage): VersionNotify {
        type = notify.typeValue
        androidVersion = notify.androidVersion
        return this
    }

    fun isVersionLimit(): Boolean {
        // Dots are removed and the digits are read as one integer, so 2.10.0 becomes 2100 and
        // 2.9.9 becomes 299. A missing or non-numeric limit counts as 0 and never blocks.
        val limitVersion = androidVersion?.replace(".", "")?.toIntOrNull() ?: 0
        val part1: String = SystemUtils.getVersionName()
        val curVersion: Int = part1.replace(".", "").toIntOrNull() ?: 0
        Logger.verboseTagged("VersionNotify", "isVersionLimit: limitVersion=$limitVersion, curVersion=$curVersion")
        // True only when the current build is strictly lower. An unreadable current version counts
        // as 0, so any positive limit blocks it.
        return curVersion < limitVersion
    }
}
