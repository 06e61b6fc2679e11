/*
 * Plain artist result item; it differs from SearchBestArtistModel only by class.
 */
package com.lorrenia.quasato.search.model

import com.lorrenia.quasato.general.bean.SearchArtist

class SearchArtistModel(value: SearchArtist) : SearchBaseArtistModel(value)
