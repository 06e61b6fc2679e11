/*
 * Holds one non-null String songId, exposed to Java as a field without getter.
 */
package com.lorrenia.ktvlib.event

class SongIdEvent(@JvmField val songId: String)
