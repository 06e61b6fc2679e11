/*
 * Adds content display, refresh enabling and a loading-finished hook to LifecyclePresenter.
 */
package com.lorrenia.quasato.contract;

import com.lorrenia.framework.base.LifecyclePresenter;

public interface SwitchableView extends LifecyclePresenter {
    void showContent();

    void setRefreshEnabled(boolean enable);

    void onLoadingFinish();
}
