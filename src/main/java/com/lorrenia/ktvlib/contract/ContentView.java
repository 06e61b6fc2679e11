/*
 * Marker view with only the lifecycle methods it inherits from LifecyclePresenter.
 */
package com.lorrenia.ktvlib.contract;

import com.lorrenia.framework.base.LifecyclePresenter;

public interface ContentView extends LifecyclePresenter {
}
