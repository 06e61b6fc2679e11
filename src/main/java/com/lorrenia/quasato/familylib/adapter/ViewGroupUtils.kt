package com.lorrenia.quasato.familylib.adapter

import android.view.ViewGroup

/** Removes child views until at most [count] remain. */
fun ViewGroup.trimChildTo(count: Int) {
    // Removing at index count keeps the first count children; five children trimmed to 2 loses
    // three.
    while (childCount > count) {
        removeViewAt(count)
    }
}
