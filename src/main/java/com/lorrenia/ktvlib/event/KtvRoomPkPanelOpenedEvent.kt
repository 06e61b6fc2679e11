package com.lorrenia.ktvlib.event

/**
 * Posted when the room PK panel opens.
 */
class KtvRoomPkPanelOpenedEvent
