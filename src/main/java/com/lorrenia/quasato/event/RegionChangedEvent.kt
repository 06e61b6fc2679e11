package com.lorrenia.quasato.event

/**
 * The user's region changed; region-dependent tabs refresh.
 */
class RegionChangedEvent
