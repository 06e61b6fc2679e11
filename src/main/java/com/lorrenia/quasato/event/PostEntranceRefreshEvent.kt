package com.lorrenia.quasato.event

/**
 * Sticky: the post entrance (create button) of the moment tab should reload its entries.
 */
class PostEntranceRefreshEvent
