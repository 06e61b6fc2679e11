/*
 * Lifecycle-aware view with just a pair of calls to show and hide a loading indicator.
 */
package com.lorrenia.ktvlib.contract;

import com.lorrenia.framework.base.LifecyclePresenter;

public interface LoadingView2 extends LifecyclePresenter {

    void hideLoadingIndicator();

    void showLoadingIndicator();
}
