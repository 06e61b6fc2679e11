/*
 * Lifecycle presenter contract with paired calls to show and hide content.
 */
package com.lorrenia.ktvlib.contract;

import com.lorrenia.framework.base.LifecyclePresenter;

public interface ContentPresenter extends LifecyclePresenter {
    void showContent();

    void hideContent();
}
