package com.lorrenia.quasato.profile

import com.lorrenia.quasato.user.UserPrefs

/**
 * The follow tip of a profile is offered once per viewed user: this remembers whose profiles
 * already showed it.
 */
object UserIdChecker {
    private const val KEY_PREFIX = "profile_follow_tip_shown_"

    /** True while the tip has not been shown on this user's profile. */
    fun isValid(userId: String): Boolean = UserPrefs.getMmkv()?.getBoolean(KEY_PREFIX + userId, false) != true

    fun recordFollowTipShown(userId: String) {
        UserPrefs.getMmkv()?.putBoolean(KEY_PREFIX + userId, true)
    }
}
