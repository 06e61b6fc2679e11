/*
 * Holds an item id and optional text, with value equality and hashing over both fields; each
 * method pairs an AppMethodBeat entry call with an exit call on every return path.
 */
package com.lorrenia.quasato.user.component

import com.tencent.matrix.trace.core.AppMethodBeat

class ItemModel {
    @JvmField var itemId: Int = 0
    @JvmField var content: String? = null

    override fun equals(other: Any?): Boolean {
        AppMethodBeat.i(77252)
        if (this === other) {
            AppMethodBeat.o(77252)
            return true
        }

        val isEqual = if (other is ItemModel) {
            (itemId == other.itemId) && (content == other.content)
        } else {
            false
        }
        AppMethodBeat.o(77252)
        return isEqual
    }

    override fun hashCode(): Int {
        AppMethodBeat.i(77250)
        // Null content hashes as 0, so itemId 2 with null content gives 2 * 31 + 0 = 62.
        val result = itemId * 31 + (content?.hashCode() ?: 0)
        AppMethodBeat.o(77250)
        return result
    }

    override fun toString(): String {
        AppMethodBeat.i(77247)
        val result = "Model(itemId=$itemId, content=$content)"
        AppMethodBeat.o(77247)
        return result
    }
}
