/*
 * Adds an empty-state hook, a search-key and user-id update, and a load trigger to
 * LifecyclePresenter.
 */
package com.lorrenia.quasato.contract;

import com.lorrenia.framework.base.LifecyclePresenter;

public interface SongListView extends LifecyclePresenter {
    void showEmpty();

    void updateSearchKey(String SearchKey, String userId);

    void loadData();
}
