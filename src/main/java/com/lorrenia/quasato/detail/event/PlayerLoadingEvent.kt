package com.lorrenia.quasato.detail.event

/**
 * The player of the detail card at position started (isLoading) or stopped loading.
 */
class PlayerLoadingEvent(val position: Int, val isLoading: Boolean)
