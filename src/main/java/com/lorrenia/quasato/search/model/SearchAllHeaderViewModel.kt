/*
 * Section header item holding a type, a title and an optional action. The constants 1 to 6 name
 * the header kinds that type can take.
 */
package com.lorrenia.quasato.search.model

class SearchAllHeaderViewModel(value: Int, title: CharSequence, action: String?) {

    companion object {

        const val HEAD_TYPE_SONG = 1

        const val HEAD_TYPE_USER = 2

        const val HEAD_TYPE_TOPIC = 3

        const val HEAD_TYPE_ARTIST = 4

        const val HEAD_TYPE_POST = 5

        const val HEAD_TYPE_TAGS = 6
    }

    val type = value

    val title = title

    val action = action
}
