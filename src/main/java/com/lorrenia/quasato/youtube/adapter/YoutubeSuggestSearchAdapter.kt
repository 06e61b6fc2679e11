/*
 * Backs the YouTube search suggestion list with one item component. updateData hands it the
 * current suggest text first and then commits the suggestion list, which may be null.
 */
package com.lorrenia.quasato.youtube.adapter

import com.quavarex.lego.LegoAdapter
import com.lorrenia.quasato.bean.local.SearchSuggestBean
import com.lorrenia.quasato.youtube.component.YoutubeSearchSuggestItemComponent

class YoutubeSuggestSearchAdapter(suggestItemListener: YoutubeSearchSuggestItemComponent.SuggestClickListener) : LegoAdapter() {

    private val youtubeSuggest = YoutubeSearchSuggestItemComponent(suggestItemListener)

    init {
        register(youtubeSuggest)
    }

    fun updateData(searchSuggestBeen: List<SearchSuggestBean>?, suggestText: String) {
        youtubeSuggest.setSuggestText(suggestText)
        commitData(searchSuggestBeen)
    }

}
