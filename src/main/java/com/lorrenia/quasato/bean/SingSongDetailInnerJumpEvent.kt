package com.lorrenia.quasato.bean

/**
 * Posted on RxEventBus to ask the song detail page to switch to its collab tab.
 */
class SingSongDetailInnerJumpEvent
