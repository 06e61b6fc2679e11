package com.lorrenia.ktvlib.contract;

import com.lorrenia.framework.base.mvp.BasePresenter;

/**
 * A single entry point for a click, with no arguments.
 */
public interface ActionPresenter extends BasePresenter {
    void onActionClick();
}
