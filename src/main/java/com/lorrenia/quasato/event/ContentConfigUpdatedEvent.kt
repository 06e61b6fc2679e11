package com.lorrenia.quasato.event

/**
 * Posted (sticky) once a country change has reloaded the content config, so pages that show
 * country-dependent content reload it.
 */
class ContentConfigUpdatedEvent
