package com.lorrenia.ktvlib.event

/**
 * Posted when the room PK settings changed, so the PK panel reloads them.
 */
class KtvRoomPkConfigChangedEvent
