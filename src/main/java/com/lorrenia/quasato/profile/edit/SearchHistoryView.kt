package com.lorrenia.quasato.profile.edit

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.general.bean.SearchHistoryBean

/** The search history of the moments search. */
interface SearchHistoryView : MvpView {
    fun showHistory(list: List<SearchHistoryBean>)
}
