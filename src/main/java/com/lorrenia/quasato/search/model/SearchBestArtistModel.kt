/*
 * Best-match artist item; it differs from SearchArtistModel only by class.
 */
package com.lorrenia.quasato.search.model

import com.lorrenia.quasato.general.bean.SearchArtist

class SearchBestArtistModel(value: SearchArtist) : SearchBaseArtistModel(value)
