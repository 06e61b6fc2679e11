package com.lorrenia.quasato.search.bean

/**
 * The "no results" row of a search result tab. [hideDivider] is true when the divider under the
 * hint is hidden.
 */
class SearchNoContent(private val hideDivider: Boolean) {

    fun isDividerHidden(): Boolean = hideDivider
}
