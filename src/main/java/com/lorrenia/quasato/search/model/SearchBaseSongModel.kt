/*
 * Shared holder of a SearchSong for the plain and best song items.
 */
package com.lorrenia.quasato.search.model

import com.lorrenia.quasato.general.bean.SearchSong

abstract class SearchBaseSongModel(value: SearchSong) {

    val value = value
}
