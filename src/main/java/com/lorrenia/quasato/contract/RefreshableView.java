/*
 * Adds one refreshData callback to LifecyclePresenter, which SongDataView receives through
 * setPresenter.
 */
package com.lorrenia.quasato.contract;

import com.lorrenia.framework.base.LifecyclePresenter;

public interface RefreshableView extends LifecyclePresenter {
    void refreshData();
}
