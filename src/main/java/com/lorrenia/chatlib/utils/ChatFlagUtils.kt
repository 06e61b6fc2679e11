package com.lorrenia.chatlib.utils

/**
 * The show flag of a chat page (ChatFragment.KEY_SHOW_FLAG). Each set bit hides one feature, so
 * the default 0 shows everything; the half-screen chat passes 15 and hides them all.
 */
object ChatFlagUtils {
    const val FLAG_HIDE_BUTTONS = 1
    const val FLAG_HIDE_CREATE_GROUP_GUIDE = 2
    const val FLAG_HIDE_USER_CARD = 4

    /**
     * Whether the side buttons of a group chat are shown.
     */
    @JvmStatic
    fun canShowButtons(flag: Int): Boolean = (flag and FLAG_HIDE_BUTTONS) == 0

    /**
     * Whether the guide to create a small family group may be shown.
     */
    @JvmStatic
    fun canShowCreateGroupGuide(flag: Int): Boolean = (flag and FLAG_HIDE_CREATE_GROUP_GUIDE) == 0
}
