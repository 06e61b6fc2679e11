/*
 * Adapter for award items, all rendered by one TaskAwardComponent, with DiffUtil updates and move
 * detection turned on.
 */
package com.lorrenia.quasato.task.adapter

import com.quavarex.lego.LegoAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.task.component.TaskAwardComponent

class TaskAwardAdapter : LegoAdapter() {
    init {
        AppMethodBeat.i(46780)
        setDiffUtilEnabled(true)
        setDiffUtilDetectMoves(true)
        register(TaskAwardComponent())
        AppMethodBeat.o(46780)
    }
}
