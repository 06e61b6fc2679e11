package com.lorrenia.quasato.event

/**
 * A sing pager refresh has finished.
 */
class SingRefreshFinishedEvent
