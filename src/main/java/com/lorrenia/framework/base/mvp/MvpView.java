/*
 * Empty marker type that an MVPActivity must implement to host a presenter.
 */
package com.lorrenia.framework.base.mvp;

public interface MvpView {
}
