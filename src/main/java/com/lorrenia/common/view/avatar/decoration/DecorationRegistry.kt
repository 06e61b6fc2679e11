/*
 * Process-wide registry that maps integer keys to Decoration instances in a SparseArray created on
 * first use. With a null key, get returns null and set does nothing; setting an existing key
 * replaces its decoration.
 */
package com.lorrenia.common.view.avatar.decoration

import android.util.SparseArray

object DecorationRegistry {
    private val decorationsLazy = lazy { SparseArray<Decoration>() }

    private val decorations : SparseArray<Decoration> get() = decorationsLazy.value

    operator fun get(key : Int?) : Decoration? = key?.let { decorations[it] }

    operator fun set(key : Int?, decoration: Decoration) {
        key?.let { decorations.put(it, decoration) }
    }
}
