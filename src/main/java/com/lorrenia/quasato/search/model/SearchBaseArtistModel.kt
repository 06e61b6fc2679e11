/*
 * Shared holder of a SearchArtist for the plain and best artist items.
 */
package com.lorrenia.quasato.search.model

import com.lorrenia.quasato.general.bean.SearchArtist

abstract class SearchBaseArtistModel(value: SearchArtist) {

    val value = value
}
