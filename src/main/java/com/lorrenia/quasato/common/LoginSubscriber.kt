/*
 * On each login event, resets the gift backpack state and swallows any exception the reset throws.
 */
package com.lorrenia.quasato.common

import com.lorrenia.live.asset.GiftBackpackState
import com.lorrenia.quasato.user.model.LoginEvent

internal object LoginSubscriber : io.reactivex.functions.Consumer<LoginEvent> {

    override fun accept(t: LoginEvent) {
        handleLogin(t)
    }

    fun handleLogin(it: LoginEvent) {
        try {
            GiftBackpackState.reset()
        } catch (e: Exception) {}
    }

}
