/*
 * Display callbacks for a paged list of SubListEntity items, covering the preload and reload
 * states, data changes, completion and errors.
 */
package com.lorrenia.quasato.discover.contract;

import com.lorrenia.quasato.general.entity.SubListEntity;

import java.util.List;

public interface SubListView {

    void showPreload();

    void showReload();

    void showChangedData(List<SubListEntity> entities);

    void showLoadFinish(boolean canLoadMore);

    void showLoadError();
}
