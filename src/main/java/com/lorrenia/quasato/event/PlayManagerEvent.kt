package com.lorrenia.quasato.event

/**
 * Posted on RxEventBus to ask the floating player to toggle playback of the play list, or to open
 * the play manager when the list is empty.
 */
class PlayManagerEvent
