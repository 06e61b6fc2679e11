/*
 * Adapter for the member list, with DiffUtil diffing and move detection, rendering
 * CreateConversationComponent and LoadMoreComponent items.
 */
package com.lorrenia.chatlib.create

import com.quavarex.lego.LegoAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.component.LoadMoreComponent

class CreateConversationAdapter : LegoAdapter() {
    init {
        AppMethodBeat.i(141389)
        setDiffUtilEnabled(true)
        setDiffUtilDetectMoves(true)
        register(CreateConversationComponent())
        register(LoadMoreComponent())
        AppMethodBeat.o(141389)
    }
}
