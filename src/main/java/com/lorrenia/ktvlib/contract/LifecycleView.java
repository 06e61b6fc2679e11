/*
 * Adds explicit init, start and stop calls on top of the inherited LifecyclePresenter contract.
 */
package com.lorrenia.ktvlib.contract;

import com.lorrenia.framework.base.LifecyclePresenter;

public interface LifecycleView extends LifecyclePresenter {
    void init();

    void onStart();

    void onStop();
}
