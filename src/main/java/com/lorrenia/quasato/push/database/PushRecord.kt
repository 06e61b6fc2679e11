/*
 * Holds a push entry's ids, times, state, tag, category and raw bean string as mutable fields on a
 * DBFlow BaseModel. Every field starts at zero or null.
 */
package com.lorrenia.quasato.push.database

import com.raizlabs.android.dbflow.structure.BaseModel

class PushRecord : BaseModel() {
    var id: Long = 0

    var createdAt: Long = 0

    var state: Int = 0

    var lastShownAt: Long = 0

    var expireAt: Long = 0

    var tag: String? = null

    var myselfId: Long = 0

    var category: Int = 0

    var targetId: Long = 0

    var timestamp: Long = 0

    var bean: String? = null
}
