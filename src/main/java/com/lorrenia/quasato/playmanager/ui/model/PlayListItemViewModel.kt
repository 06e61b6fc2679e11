/*
 * Plain holder pairing an id with a MediaItem and its list position.
 */
package com.lorrenia.quasato.playmanager.ui.model

import com.lorrenia.quasato.player.playlist.MediaItem

class PlayListItemViewModel(
    @JvmField var id: String,
    @JvmField var mediaSrcEntity: MediaItem,
    @JvmField var index: Int = 0
)
