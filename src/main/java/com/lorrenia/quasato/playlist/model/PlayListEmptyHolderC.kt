/*
 * Declares a class with an empty body and no members.
 */
package com.lorrenia.quasato.playlist.model

class PlayListEmptyHolderC {
}
