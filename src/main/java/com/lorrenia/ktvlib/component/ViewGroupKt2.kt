/*
 * Removes trailing children until at most childCount remain.
 */
package com.lorrenia.ktvlib.component

import android.view.ViewGroup

fun ViewGroup.trimChildTo(childCount: Int) {
    while (this.childCount > childCount) {
        this.removeViewAt(childCount)
    }
}
