package com.lorrenia.ktvlib.guard

import android.content.Context
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.quasato.user.UserManager

/**
 * Gates what the room's user card may do. A guest may not act in the room; a user who is singing
 * does not leave the room for another page.
 */
object PartyGuard {

    /** True when the current user is a guest. */
    fun isActionBlocked(context: Context): Boolean = UserManager.isGuest()

    /** True while the current user is singing in the room. */
    fun isStateBlocked(): Boolean = KtvRoomManager.roomState.isMeInMic()
}
