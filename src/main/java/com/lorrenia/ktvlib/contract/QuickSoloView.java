/*
 * Display callbacks for a quick-solo list: refresh start and completion with success and has-more
 * flags, loaded data, loading, error and empty states, and a jump to a room by id and code.
 */
package com.lorrenia.ktvlib.contract;

import java.util.List;

public interface QuickSoloView {

    void onRefreshStart(boolean success, boolean hasMore);

    void onRefreshComplete(boolean success, boolean hasMore);

    void showQuickSoloLoadView();

    void onDataLoadFinished(List<Object> data, boolean hasMore);

    void hideQuickSoloLoadView();

    /**
     * The only method here that returns a value; it reports the view's visibility back to the
     * caller.
     */
    boolean isVisibleToUser();

    void showNetWorkError(String code, String message);

    void jumpQuickSoloRoom(long id, String code);

    /**
     * Error codes here are strings, unlike the int code taken by BlockerListView.showLoadError.
     */
    void showError(String code, String message);

    void showEmpty();

    void showLoading();
}
