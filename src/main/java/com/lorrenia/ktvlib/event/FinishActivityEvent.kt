package com.lorrenia.ktvlib.event

/**
 * Asks the open party list pages to close.
 */
class FinishActivityEvent
