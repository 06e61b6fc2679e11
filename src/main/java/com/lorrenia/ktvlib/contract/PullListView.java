/*
 * Generic paged-list view contract: deliver items, report coded errors, and signal loading, load
 * finish, load-more with a has-next flag, and empty states.
 */
package com.lorrenia.ktvlib.contract;

import java.util.List;

public interface PullListView<T> {
    void onDataChanged(List<T> danTimes);

    void handleErrorMsg(int code, String msg);

    void onLoading();


    void onLoadFinish();

    void onLoadMoreFinish(boolean hasNext);

    void showReasonButton();

    void onShowEmpty();
}
