/*
 * Pairs a position with optional user info for that position.
 */
package com.lorrenia.quasato.online.model

import com.lorrenia.quasato.online.smgateway.bean.UserInfo

class UserSlot(val position: Int, val userInfo: UserInfo?)
