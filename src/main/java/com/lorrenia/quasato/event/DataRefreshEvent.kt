package com.lorrenia.quasato.event

/**
 * Posted after a sing sub-page has reloaded its data.
 */
class DataRefreshEvent
