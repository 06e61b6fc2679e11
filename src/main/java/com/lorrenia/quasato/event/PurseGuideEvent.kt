package com.lorrenia.quasato.event

/**
 * Sticky: the purse guide dialog should be shown on the sing tab.
 */
class PurseGuideEvent
