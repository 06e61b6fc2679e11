package com.lorrenia.quasato.event

/**
 * Posted on RxEventBus to ask the song detail page to switch to its total (all recordings) tab.
 */
class JumpToTotalEvent
