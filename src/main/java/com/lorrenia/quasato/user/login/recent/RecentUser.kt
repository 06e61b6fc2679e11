/*
 * Holds one remembered account for the recent-login list: email, avatar, password and the time of
 * its last logout, mapped to JSON keys through Gson names. The logout time decides both ordering
 * and expiry.
 */
package com.lorrenia.quasato.user.login.recent

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

class RecentUser {
    @SerializedName("user_password")
    private var password: String
    fun getPassword(): String {
        return password
    }

    fun setPassword(password: String) {
        AppMethodBeat.i(77774)
        this.password = password
        AppMethodBeat.o(77774)
    }

    @SerializedName("user_email")
    private var email: String

    fun getEmail(): String {
        return email
    }

    @SerializedName("user_avatar")
    private var avatar: String

    fun getAvatar(): String {
        return avatar
    }

    @SerializedName("user_logout_time")
    private var logoutTime: Long

    fun getLogoutTime(): Long {
        return logoutTime
    }

    fun setLogoutTime(logoutTime: Long) {
        this.logoutTime = logoutTime
    }

    /**
     * When no logoutTime is given, it is the moment of construction.
     */
    constructor(userEmail: String, userAvatar: String, userPassword: String, userLogoutTime: Long = System.currentTimeMillis()) {
        AppMethodBeat.i(77781)
        email = userEmail
        avatar = userAvatar
        password = userPassword
        logoutTime = userLogoutTime
        AppMethodBeat.o(77781)
    }

    /**
     * An account is expired when more than 30 days have passed: 1000L*60*60*24*30 = 2,592,000,000
     * ms, computed in Long. A future logoutTime gives a negative difference and never expires.
     */
    fun isExpired(): Boolean = System.currentTimeMillis() - logoutTime > 1000L * 60 * 60 * 24 * 30
}
