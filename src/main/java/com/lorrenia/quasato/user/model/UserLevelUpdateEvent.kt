package com.lorrenia.quasato.user.model

import androidx.annotation.Keep

/**
 * Posted (sticky) when a user's level is reloaded.
 */
@Keep
data class UserLevelUpdateEvent(val level: Int?, val userId: String?)
