package com.lorrenia.ktvlib.contract;

import com.lorrenia.framework.base.mvp.BasePresenter;

/**
 * Toggles content visibility through two calls that take no arguments.
 */
public interface ContentPresenter extends BasePresenter {
    void showContent();

    void hideContent();
}
