/*
 * Backs the member list and registers ChatUserIntroWithCheckComponent at construction, the only
 * component this adapter registers.
 */
package com.lorrenia.chatlib.group.edit

import com.quavarex.lego.LegoAdapter
import com.lorrenia.chatlib.create.ChatUserIntroWithCheckComponent

class ChatRemoveMemberAdapter : LegoAdapter() {
    init {
        com.tencent.matrix.trace.core.AppMethodBeat.i(142393)
        register(ChatUserIntroWithCheckComponent())
        com.tencent.matrix.trace.core.AppMethodBeat.o(142393)
    }
}
