/*
 * Adds to LifecyclePresenter a refresh request and a callback receiving a list of String ids.
 */
package com.lorrenia.livelib.contract;

import com.lorrenia.framework.base.LifecyclePresenter;

import java.util.List;

public interface LiveUserListView extends LifecyclePresenter {
    void refresh();
    void showUserIds(List<String> ids);
}
