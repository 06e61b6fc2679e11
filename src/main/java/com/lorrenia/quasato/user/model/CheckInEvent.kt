package com.lorrenia.quasato.user.model

/**
 * Posted on the event bus when the daily check-in state changes.
 */
class CheckInEvent
