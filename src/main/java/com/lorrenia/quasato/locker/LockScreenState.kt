/*
 * Top-level checks that LockScreenControllerImpl uses to pick which locker to show; each reads a
 * shared singleton on every call.
 */
package com.lorrenia.quasato.locker

import android.app.KeyguardManager
import android.content.Context
import com.lorrenia.framework.App
import com.lorrenia.quasato.ktvinterfacelib.KtvRouter
import com.lorrenia.quasato.liveinterfacelib.LiveRouter2
import com.lorrenia.quasato.systemstate.BatteryPlugChecker
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.user.UserManager2

fun isKtvPlaying(): Boolean {
    return KtvRouter.isLoginPartyRoom()
}

fun isLivePlaying(): Boolean {
    return LiveRouter2.isLoginLiveRoom()
}

fun isPlayerPlaying(): Boolean {
    return PlayerController.get().isPlaying
}

fun isRecommendAvailable(): Boolean {
    // Both conditions must hold. A charger must be plugged in and a user must be logged in, or the
    // result is false.
    return BatteryPlugChecker.isPlugged(App.INSTANCE) && UserManager2.isLoggedIn
}

fun isKeyguardSecure(): Boolean {
    // True when the system keyguard needs a PIN, pattern or password, or when the SIM is locked.
    val keyguardManager = App.INSTANCE.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
    return keyguardManager.isKeyguardSecure
}
