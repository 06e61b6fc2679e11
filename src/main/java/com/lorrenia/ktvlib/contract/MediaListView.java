/*
 * Display callbacks for a media list, with a cache flag on new data and separate loading, network,
 * server and empty states.
 */
package com.lorrenia.ktvlib.contract;

import java.util.List;

public interface MediaListView {
    void showChangedData(List<Object> datas, boolean isCache);

    void showLoading();

    void showLoadFinish(boolean isEmpty);

    void showNetError();

    void showServerError();

    void showEmpty();
}
