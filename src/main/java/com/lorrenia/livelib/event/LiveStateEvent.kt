/*
 * isActive compares the mutable state with ACTIVE (1): state 1 gives true, 2 gives false.
 */
package com.lorrenia.livelib.event

class LiveStateEvent(var state: Int) {
    companion object {
        const val ACTIVE = 1
    }

    val isActive: Boolean get() = state == ACTIVE
}
