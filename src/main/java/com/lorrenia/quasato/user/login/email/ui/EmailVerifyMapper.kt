/*
 * Turns each polling tick into a fresh verification check: the Long tick value is ignored and
 * every call asks UserHelper.checkEmailVerified2 about the stored email.
 */
package com.lorrenia.quasato.user.login.email.ui

import com.lorrenia.quasato.user.UserHelper
import com.lorrenia.quasato.user.login.email.model.EmailVerifyResult
import io.reactivex.functions.Function
import io.reactivex.ObservableSource

class EmailVerifyMapper(private val email: String) : Function<Long, ObservableSource<out EmailVerifyResult>> {
    override fun apply(t: Long): ObservableSource<out EmailVerifyResult> {
        return UserHelper.checkEmailVerified2(email)
    }

}
