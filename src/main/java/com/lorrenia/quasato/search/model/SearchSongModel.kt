/*
 * Plain song result item; it differs from SearchBestSongModel only by class.
 */
package com.lorrenia.quasato.search.model

import com.lorrenia.quasato.general.bean.SearchSong

class SearchSongModel(value: SearchSong) : SearchBaseSongModel(value)
