/*
 * Presenter contract for loading the next page and showing a message.
 */
package com.lorrenia.quasato.general.collab;

import com.lorrenia.framework.base.LifecyclePresenter;

public interface LoadMorePresenter extends LifecyclePresenter {

    void loadMore();

    void showMessage(String message);
}
