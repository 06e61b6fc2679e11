/*
 * Footer or spacer item keyed by type. These numbers are separate from the header constants, so 5
 * means a top spacer here.
 */
package com.lorrenia.quasato.search.model

class SearchFooterViewModel(value: Int) {

    companion object {

        const val HEAD_TYPE_SONG = 1

        const val HEAD_TYPE_USER = 2

        const val HEAD_TYPE_TOPIC = 3

        const val HEAD_TYPE_ARTIST = 4

        const val HEAD_TYPE_TOP_SPACE = 5

        const val HEAD_TYPE_BEST = 6

        const val HEAD_TYPE_TAGS = 7
    }

    val type = value
}
