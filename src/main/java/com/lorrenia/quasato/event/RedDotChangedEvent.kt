package com.lorrenia.quasato.event

/**
 * Posted after a profile entry's red dot was cleared (the friendship entry), so views that show
 * the same dot can refresh it.
 */
class RedDotChangedEvent
