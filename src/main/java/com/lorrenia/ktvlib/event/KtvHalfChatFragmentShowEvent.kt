/*
 * Data class holding a nullable UserModel; null is a valid payload here.
 */
package com.lorrenia.ktvlib.event

import com.lorrenia.quasato.user.model.UserModel

data class KtvHalfChatFragmentShowEvent(val userModel: UserModel?)
