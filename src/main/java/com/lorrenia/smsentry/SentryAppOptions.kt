/*
 * Extends the Sentry options with app identity fields, which SentryBootstrap fills when they are
 * null or empty, and with an optional user accessor.
 */
package com.lorrenia.smsentry

import io.sentry.SentryOptions

class SentryAppOptions : SentryOptions() {
    var packageName: String? = null
    var appVersion: String? = null
    var appName: String? = null
    var distribution: String? = null
    var buildType: String? = null
    var buildTag: String? = null
    var fingerprint: String? = null
    var locale: String? = null
    var user: UserInfo2? = null

    interface UserInfo2 {
        fun getId(): String?
        fun getName(): String?
        fun getEmail(): String?
    }
}
