package com.lorrenia.quasato.general.contentlanguage

/**
 * Holds a boolean given at construction and exposes it read-only.
 */
class SelectionState(private var selected: Boolean) {
    val isSelected: Boolean
        get() = selected
}
