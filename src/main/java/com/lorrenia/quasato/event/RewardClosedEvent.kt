package com.lorrenia.quasato.event

/**
 * Posted when a reward dialog is closed.
 */
class RewardClosedEvent
