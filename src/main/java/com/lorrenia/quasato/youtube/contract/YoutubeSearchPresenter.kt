/*
 * A search presenter contract: it loads the default suggestions, asks for suggestions on a keyword
 * and runs a search, all reported through YoutubeSearchView.
 */
package com.lorrenia.quasato.youtube.contract

import com.lorrenia.framework.base.mvp.BasePresenter

/**
 * Youtube搜索
 */
abstract class YoutubeSearchPresenter : BasePresenter<com.lorrenia.quasato.youtube.contract.YoutubeSearchView>() {

    override fun getViewClass(): Class<YoutubeSearchView> = YoutubeSearchView::class.java

    abstract fun loadDefaultSuggest()

    abstract fun requestSuggestions(keyword: String?)

    abstract fun requestSearch(keyword: String?)
}
