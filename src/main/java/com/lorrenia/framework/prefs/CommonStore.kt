package com.lorrenia.framework.prefs

/**
 * App-wide switches that the server configures for every user.
 */
object CommonStore {

    /** Whether the notification settings entry is turned on by the content config. */
    val isOpenNotificationSetting: Boolean
        get() = AppPreferences.getNotificationOpenStatus()
}
