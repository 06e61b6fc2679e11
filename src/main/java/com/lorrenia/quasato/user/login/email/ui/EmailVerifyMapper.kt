package com.lorrenia.quasato.user.login.email.ui

import com.lorrenia.quasato.user.UserHelper
import com.lorrenia.quasato.user.login.email.model.EmailVerifyResult
import i.b.c0.f
import i.b.r

class EmailVerifyMapper(private val email: String) : f<Long, r<out EmailVerifyResult>> {
    /**
     * The Long argument is unused. Every call checks the same email's verification again.
     */
    override fun apply(t: Long): r<out EmailVerifyResult> {
        return UserHelper.checkEmailVerified(email)
    }

}
