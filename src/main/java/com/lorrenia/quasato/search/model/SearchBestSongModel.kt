/*
 * Best-match song item; it differs from SearchSongModel only by class.
 */
package com.lorrenia.quasato.search.model

import com.lorrenia.quasato.general.bean.SearchSong

class SearchBestSongModel(value: SearchSong) : SearchBaseSongModel(value)
