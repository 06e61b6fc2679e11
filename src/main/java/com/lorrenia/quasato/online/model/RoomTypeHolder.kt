/*
 * Wraps a single room type string in its own class.
 */
package com.lorrenia.quasato.online.model

class RoomTypeHolder(val type: String)
