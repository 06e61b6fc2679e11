package com.lorrenia.quasato.online.event

/**
 * Asks the room to open its chat input.
 */
class ShowChatInputEvent
