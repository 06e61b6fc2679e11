/*
 * Describes a play list entry by id, name and list type, with helpers to snapshot or overwrite all
 * three.
 */
package com.lorrenia.quasato.player.playlist

import com.lorrenia.quasato.player.PlayExtras.PlayListType

interface PlayItem {
    var id: String?
    var name: String?
    var type: PlayListType?

    fun copy(): PlayItem {
        // The copy holds its own fields, so later changes to either side do not affect the other.
        return object : PlayItem {
            override var id: String? = null
            override var name: String? = null
            override var type: PlayListType? = null

            init {
                id = this@PlayItem.id
                name = this@PlayItem.name
                type = this@PlayItem.type
            }
        }
    }

    fun populate(id: String?, name: String?, type: PlayListType?) {
        this.id = id
        this.name = name
        this.type = type
    }
}
