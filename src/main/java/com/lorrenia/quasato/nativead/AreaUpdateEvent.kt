package com.lorrenia.quasato.nativead

/**
 * The billboard area setting was updated; the billboard page reloads its area list.
 */
class AreaUpdateEvent
