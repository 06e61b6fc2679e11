/*
 * Lifecycle-aware contract for a full content reload and for incrementally loading more.
 */
package com.lorrenia.quasato.discover.contract;

import com.lorrenia.framework.base.LifecyclePresenter;

public interface ContentView extends LifecyclePresenter {

    void reload();

    void loadMore();
}
