package com.lorrenia.quasato.event

/**
 * A sing tweet sub-page has finished refreshing.
 */
class RefreshCompleteEvent
