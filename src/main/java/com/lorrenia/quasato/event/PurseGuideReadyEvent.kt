package com.lorrenia.quasato.event

/**
 * The purse guide can be shown now (after login).
 */
class PurseGuideReadyEvent
