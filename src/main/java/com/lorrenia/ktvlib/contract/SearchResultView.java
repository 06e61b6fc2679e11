/*
 * Display callbacks for search results that keep network and API errors apart from an empty
 * result, plus a list of SearchHistoryBean entries to show.
 */
package com.lorrenia.ktvlib.contract;

import com.lorrenia.quasato.general.bean.SearchHistoryBean;

import java.util.List;

public interface SearchResultView {
    void showChangedData(List<Object> datas);

    void showLoadFinish(boolean isEmpty);

    void showNetError();

    void showApiError();

    void showLoadEmpty();

    void showHistory(List<SearchHistoryBean> datas);
}
