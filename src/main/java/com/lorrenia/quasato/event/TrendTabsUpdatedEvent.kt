package com.lorrenia.quasato.event

/**
 * Posted (sticky) after the billboard country or area changed and the moment tab config was
 * reloaded, so the moment tabs rebuild.
 */
class TrendTabsUpdatedEvent
