package com.lorrenia.ktvlib.event

/**
 * Asks the room play centre to reload its groups.
 */
class KtvPlayCenterRefreshEvent
