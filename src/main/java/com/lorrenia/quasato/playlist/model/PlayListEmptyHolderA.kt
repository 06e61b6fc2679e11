/*
 * Declares an empty class with no fields, constructor arguments or behavior.
 */
package com.lorrenia.quasato.playlist.model

class PlayListEmptyHolderA
