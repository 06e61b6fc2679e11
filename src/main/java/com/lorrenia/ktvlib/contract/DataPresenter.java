/*
 * Lifecycle presenter contract that loads data, cancels a pending request and supplies a page
 * title.
 */
package com.lorrenia.ktvlib.contract;

import com.lorrenia.framework.base.LifecyclePresenter;

public interface DataPresenter extends LifecyclePresenter {
    void loadData();

    void cancelRequest();

    String getPageTitle();
}
