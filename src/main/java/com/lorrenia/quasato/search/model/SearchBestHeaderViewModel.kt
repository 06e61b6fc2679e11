/*
 * Header item for the best-match section that holds only its title text.
 */
package com.lorrenia.quasato.search.model

class SearchBestHeaderViewModel(title: CharSequence) {
    val title: CharSequence

    init {
        this.title = title
    }
}
