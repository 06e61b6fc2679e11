/*
 * Data class event; equality and hashing compare only its guideType integer.
 */
package com.lorrenia.livelib.event

data class LiveChatGuideClickEvent(val guideType: Int)
