/*
 * Presenter contract with lifecycle callbacks plus one action-click entry point.
 */
package com.lorrenia.ktvlib.contract;

import com.lorrenia.framework.base.LifecyclePresenter;

public interface ActionPresenter extends LifecyclePresenter {
    void onActionClick();
}
