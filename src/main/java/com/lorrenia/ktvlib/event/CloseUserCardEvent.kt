package com.lorrenia.ktvlib.event

/**
 * Posted to close an open room user card (and its manager menu).
 */
class CloseUserCardEvent
