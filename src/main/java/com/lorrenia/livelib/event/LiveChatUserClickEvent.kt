/*
 * Data class event wrapping a UserInfo; equality and hashing delegate to it.
 */
package com.lorrenia.livelib.event

import com.lorrenia.quasato.online.smgateway.bean.UserInfo

data class LiveChatUserClickEvent(val userInfo: UserInfo)
