package com.lorrenia.ktvlib.event

/**
 * Posted when the room PK result dialog is shown.
 */
class RoomPkResultShowEvent
