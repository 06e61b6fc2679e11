package com.lorrenia.quasato.general.collab;

import com.lorrenia.framework.base.LifecyclePresenter;

/**
 * Loads a paged list for a ListLoadView: loadData loads the first page, loadMore the next one.
 * Part of the presenters implement the next-page load under the name loadNextPage.
 */
public interface DataPresenter extends LifecyclePresenter {
    void loadData();

    default void loadMore() {
        loadNextPage();
    }

    default void loadNextPage() {
    }
}
