package com.lorrenia.ktvlib.event

/**
 * Posted when the user accepts to join a chorus and the chorus singing starts.
 */
class ChorusStartSingEvent
