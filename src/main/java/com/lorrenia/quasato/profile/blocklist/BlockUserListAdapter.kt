/*
 * Renders BlockedUser rows and the trailing loading row, diffing each committed list against the
 * previous one and animating moves.
 */
package com.lorrenia.quasato.profile.blocklist

import com.quavarex.lego.LegoAdapter
import com.lorrenia.common.component.LoadingItemComponent

class BlockUserListAdapter(callback: BlockUserComponent.Listener) : LegoAdapter() {
    init {
        isDiffUtilEnabled = true
        isDiffUtilDetectMoves = true
        register(BlockUserComponent(callback))
        register(LoadingItemComponent())
    }
}
