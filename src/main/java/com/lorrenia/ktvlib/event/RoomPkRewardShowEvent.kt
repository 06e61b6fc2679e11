package com.lorrenia.ktvlib.event

/**
 * Posted when the room PK reward dialog is shown.
 */
class RoomPkRewardShowEvent
