package com.lorrenia.ktvlib.contract;

import com.lorrenia.framework.base.LifecyclePresenter;
import com.lorrenia.quasato.general.bean.SearchHistoryBean;

public interface SearchHistoryView extends LifecyclePresenter {

    void refreshHistory();

    void showEmptyView();

    void hideEmptyView();

    /**
     * deleteHistory removes one given entry, while clearHistory takes no argument.
     */
    void deleteHistory(SearchHistoryBean message);

    void clearHistory();

    void searchKeyword(String keyword);
}
