/*
 * Login event holding the user ID and a mutable needs-activation flag.
 */
package com.lorrenia.quasato.user.model

import androidx.annotation.Keep

@Keep
data class LoginEvent(val userID: String, var isAccountNeedActive: Boolean)
