/*
 * On any Boolean result, true or false, marks IM as initialized, then connects IMSDK with the
 * stored IM credentials.
 */
package com.lorrenia.chatlib

import com.lorrenia.imsdk.IMSDK
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import io.reactivex.functions.Consumer

internal class ReadStatusHandler(
    private val accessToken: String
) : Consumer<Boolean> {

    override fun accept(t: Boolean) {
        UserPrefs.setImInitialized(true)
        val token = UserManager2.getCurrentUserId()
        // Skips connecting unless accessToken still equals the current user id.
        if (accessToken == token) {
            IMSDK.connect(UserPrefs.getImUserId(), UserPrefs.getImToken())
        }
    }
}
