/*
 * Keeps a process-wide list of rooms gathered across loads, plus the most recent batch in
 * lastRooms. A null batch clears the list. An empty batch only replaces lastRooms. Position 0 puts
 * the batch at the head, and any other position appends it.
 */
package com.lorrenia.ktvlib.party

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.ktv.bean.RoomBean
import java.util.LinkedList

object RoomCache {
    private var lastRooms: List<RoomBean>? = null
    private val rooms = LinkedList<RoomBean>()

    fun cacheRooms(newRooms: List<RoomBean>?, position: Int) {
        AppMethodBeat.i(157532)
        if (newRooms != null) {
            lastRooms = newRooms
            if (newRooms.isNotEmpty()) {
                if (rooms.isEmpty()) {
                    rooms.addAll(newRooms)
                } else if (position == 0) {
                    val tmp = newRooms.toMutableList()
                    // Calling addFirst one item at a time reverses the batch, so [a, b] added onto
                    // [x] gives [b, a, x].
                    for (i in 0..(tmp.size - 1)) {
                        rooms.addFirst(tmp[i])
                    }
                } else {
                    for (i in 0..(newRooms.size - 1)) {
                        rooms.add(newRooms[i])
                    }
                }
            }
        } else {
            rooms.clear()
        }
        AppMethodBeat.o(157532)
    }

    fun onSelected(index: Int) {
    }
}
