package com.lorrenia.quasato.user.model

import androidx.annotation.Keep

/**
 * 主动调用退出登录的时候触发。
 */
@Keep
data class LogoutEvent(
    val user: UserModel? = null,
    val accessToken: String? = null,
    val oauthTokenSecret: String? = null,
    val accountType: Int? = null,
    val logoutAll: Boolean
)
