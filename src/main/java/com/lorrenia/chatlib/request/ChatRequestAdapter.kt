/*
 * Adapter rendering request and group-invite items, both reporting long presses to one listener.
 */
package com.lorrenia.chatlib.request

import com.quavarex.lego.LegoAdapter

class ChatRequestAdapter(interaction: ItemLongClickListener) : LegoAdapter() {
    init {
        register(ChatRequestComponent(interaction))
        register(ChatGroupInviteComponent(interaction))
    }
}
