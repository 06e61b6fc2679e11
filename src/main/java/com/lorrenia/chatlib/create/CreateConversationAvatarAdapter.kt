/*
 * Adapter for the avatar row, with DiffUtil diffing but no move detection. Its single component
 * receives the given listener, so item taps reach onItemClick.
 */
package com.lorrenia.chatlib.create

import com.quavarex.lego.LegoAdapter
import com.tencent.matrix.trace.core.AppMethodBeat

class CreateConversationAvatarAdapter(listener: OnItemClickListener) : LegoAdapter() {
    init {
        AppMethodBeat.i(141391)
        setDiffUtilEnabled(true)
        val component: CreateConversationAvatarComponent = CreateConversationAvatarComponent()
        component.listener = listener
        register(component)
        AppMethodBeat.o(141391)
    }
}
