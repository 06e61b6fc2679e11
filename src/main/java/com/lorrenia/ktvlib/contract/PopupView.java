/*
 * Marker view with no members of its own beyond LifecyclePresenter.
 */
package com.lorrenia.ktvlib.contract;

import com.lorrenia.framework.base.LifecyclePresenter;

public interface PopupView extends LifecyclePresenter {
}
