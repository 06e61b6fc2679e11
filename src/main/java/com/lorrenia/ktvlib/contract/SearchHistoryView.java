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

    /** Loads the first page of rooms for the current keyword again. */
    void refresh();

    /** Loads the next page of rooms for the current keyword. */
    void loadMore();
}
