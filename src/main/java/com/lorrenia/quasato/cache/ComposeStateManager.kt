/*
 * Tracks, per key that doubles as a file path, whether composing and cover selection are finished.
 * updateState is the entry point: an unseen key gets a new entry with compose not done, and a
 * known key gets its cover flag updated before cleanupEntry runs. Every read and write of the
 * shared map happens while holding the map's lock.
 */
package com.lorrenia.quasato.cache

import androidx.collection.ArrayMap
import java.io.File

object ComposeStateManager {

    fun updateState(key: String?, coverSelected: Boolean) {
        // A null key is ignored and nothing is recorded.
        if (key == null) return
        synchronized(stateMap) {
            val state = stateMap[key]
            if (state != null) {
                state.isCoverSelected = coverSelected
                cleanupEntry(key)
            } else {
                // A first call only stores the flag; cleanup is not attempted on this path.
                stateMap[key] = createState(false, coverSelected)
            }
        }
    }

    // Once compose and cover selection are both done, the file at the key's path is deleted and the entry dropped.
    private fun cleanupEntry(key: String) {
        val state = stateMap[key] ?: return
        if (state.isComposeDone && state.isCoverSelected) {
            if (key.isNotEmpty()) {
                try {
                    val file = File(key)
                    if (file.exists()) {
                        CacheFileManager.getInstance().deleteFile(file)
                    }
                } catch (e: Exception) {

                }
            }
            // The entry is removed even when the key is empty or deleting threw, because
            // exceptions are swallowed above.
            stateMap.remove(key)
        }
    }

    private fun createState(composeDone: Boolean, coverSelected: Boolean): State = State(composeDone, coverSelected)

    private val stateMap: ArrayMap<String, State> by lazy {
        ArrayMap<String, State>()
    }

    private data class State(val isComposeDone: Boolean = false, var isCoverSelected: Boolean = false)
}
