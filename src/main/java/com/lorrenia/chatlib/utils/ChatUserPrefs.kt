@file:JvmName("ChatUserPrefs")

package com.lorrenia.chatlib.utils

import com.lorrenia.quasato.user.UserPrefs

/**
 * The chat settings kept in the current user's preferences (UserPrefs' store): whether messages
 * from strangers and stranger recalls are ignored, whether the family entry's message snackbars are
 * hidden, and the check-in notification reminders. Read and written as UserPrefs members.
 */
private object ChatPrefStore {
    var strangerSilent: Boolean by UserPrefs.PrefProperty("chat_stranger_silent", false)
    var strangerRecallSilent: Boolean by UserPrefs.PrefProperty("chat_stranger_recall_silent", false)
    var familyEntryHidden: Boolean by UserPrefs.PrefProperty("chat_family_entry_hidden", false)
    var checkInNotificationNag: Int by UserPrefs.PrefProperty("checkin_notification_nag", 0)
    var lastRequestedNotificationTime: Long by UserPrefs.PrefProperty("last_requested_notification_time", 0L)
}

/** True when the user ignores messages from strangers. */
fun UserPrefs.isStrangerSilent(): Boolean = ChatPrefStore.strangerSilent

fun UserPrefs.saveAcceptStrangerSetting(silent: Boolean) {
    ChatPrefStore.strangerSilent = silent
}

/** True when the user ignores recall messages from strangers. */
fun UserPrefs.isRecallSilent(): Boolean = ChatPrefStore.strangerRecallSilent

fun UserPrefs.FamilyPrefs.setAcceptStrangers(silent: Boolean) {
    ChatPrefStore.strangerRecallSilent = silent
}

fun UserPrefs.isFamilyEntryHidden(): Boolean = ChatPrefStore.familyEntryHidden

/** How many times the user has been asked to turn notifications on for check-in. */
fun UserPrefs.getCheckinNotificationNag(): Int = ChatPrefStore.checkInNotificationNag

/** When notifications were last requested for check-in (ms). */
val UserPrefs.sp_key_LAST_REQUESTED_NOTIFICATION_TIME: Long
    get() = ChatPrefStore.lastRequestedNotificationTime

/** The user's last check-in (ms). */
val UserPrefs.sp_key_LAST_CHECKIN: Long
    get() = userLastCheckInTime
