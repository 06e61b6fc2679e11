package com.lorrenia.quasato.nativead.model

/**
 * Posted when a song-detail tab becomes visible to the user; it has no fields.
 */
class SwitchTabEvent
