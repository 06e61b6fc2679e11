/*
 * Callbacks a list screen implements so its loader can report loading, first-page and more-page
 * results, detail changes and errors.
 */
package com.lorrenia.quasato.general.collab;

import java.util.List;

public interface ListLoadView<T> {
    void onLoadFinish();
    void onLoading();
    void onDataChanged(List<T> data);
    void onDetailChanged(List<T> data);
    void onLoadMoreFinish(boolean hasMore);
    void handleErrorMsg(String message);
    void handleNetError();
}
