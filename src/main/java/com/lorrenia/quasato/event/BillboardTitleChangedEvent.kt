package com.lorrenia.quasato.event

/**
 * Posted when the billboard area changes, so the moment tab renames its billboard tab.
 */
class BillboardTitleChangedEvent
