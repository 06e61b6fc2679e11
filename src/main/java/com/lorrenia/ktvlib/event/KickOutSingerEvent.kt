/*
 * Data class holding one private Boolean; equals and hashCode compare that flag.
 */
package com.lorrenia.ktvlib.event

data class KickOutSingerEvent(private val event: Boolean)
