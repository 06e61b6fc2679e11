package com.lorrenia.ktvlib.event

/**
 * Posted when the user leaves the party room.
 */
class RoomExitEvent
