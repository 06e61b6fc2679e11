package com.lorrenia.quasato.user.model

import androidx.annotation.Keep

/**
 * Posted when a login page or dialog closes while the user is still anonymous.
 */
@Keep
data class LoginCancelEvent(val playCloseAnim: Boolean)
