package com.lorrenia.ktvlib.contract;

import com.lorrenia.framework.base.LifecyclePresenter;

/**
 * 空的View 只包含页面的生命周期 LifecyclePresenter
 */
public interface SimpleView extends LifecyclePresenter {
}
