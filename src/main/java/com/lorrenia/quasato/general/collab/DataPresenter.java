package com.lorrenia.quasato.general.collab;

import com.lorrenia.framework.base.LifecyclePresenter;

/**
 * clear and loadData are separate calls, so clearing alone does not reload.
 */
public interface DataPresenter extends LifecyclePresenter {
    void clear();
    void loadData();
}
