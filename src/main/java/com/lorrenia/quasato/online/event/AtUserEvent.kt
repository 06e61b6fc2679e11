package com.lorrenia.quasato.online.event

/**
 * Asks the room's chat input to mention the user: uid and the name shown after the @.
 */
data class AtUserEvent(val uid: Long, val name: String?)
