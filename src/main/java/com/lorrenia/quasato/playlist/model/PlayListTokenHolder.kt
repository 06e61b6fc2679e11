/*
 * Wraps a single nullable token string in a read-only property.
 */
package com.lorrenia.quasato.playlist.model

class PlayListTokenHolder(val token: String?) {
}
