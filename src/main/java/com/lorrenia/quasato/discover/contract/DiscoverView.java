/*
 * Lifecycle-aware discover-screen contract for showing a title, retrying and loading more.
 */
package com.lorrenia.quasato.discover.contract;

import com.lorrenia.framework.base.LifecyclePresenter;

public interface DiscoverView extends LifecyclePresenter {
    void showTitle(String title);

    void onRetry();

    void onLoadMore();
}
