/*
 * Presenter side of the online list contract: start, load data, load more and primary-state
 * changes, on top of lifecycle callbacks.
 */
package com.lorrenia.quasato.online.contract;

import com.lorrenia.framework.base.LifecyclePresenter;

public interface OnlinePresenter extends LifecyclePresenter {
    void start();

    void loadData();

    void loadMore();

    void onPrimary(boolean isPrimary);
}
