/*
 * Holds a mutable integer id, defaulting to zero, and an optional name.
 */
package com.quasato.lorrenia.capturelib.pickbgm.component

class ItemInfo {
    var id: Int = 0
    var name: String? = null
}
