package com.lorrenia.ktvlib.event

/**
 * Posted when a room rank page opens, so an older one already open closes.
 */
class RoomRankOpenEvent
