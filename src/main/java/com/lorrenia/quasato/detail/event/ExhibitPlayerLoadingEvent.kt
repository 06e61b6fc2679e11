/*
 * Data class pairing a position with a loading flag; equals and hashCode compare both values.
 */
package com.lorrenia.quasato.detail.event

data class ExhibitPlayerLoadingEvent(val position: Int, val loading: Boolean)
