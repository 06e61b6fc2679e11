package com.lorrenia.ktvlib.contract;

import com.lorrenia.framework.base.mvp.BasePresenter;

/**
 * Loads data, can cancel the request in flight and supplies a page title.
 */
public interface DataPresenter extends BasePresenter {
    void loadData();

    void cancelRequest();

    String getPageTitle();
}
