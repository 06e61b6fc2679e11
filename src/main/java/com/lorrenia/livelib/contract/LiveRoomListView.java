package com.lorrenia.livelib.contract;

import java.util.List;

/**
 * Paged list callbacks of the live user/room lists.
 *
 * @param <T> item type of the list
 */
public interface LiveRoomListView<T> {
    void onDataChanged(List<T> ids);
    void onLoadMoreFinish(boolean result);
    void handleErrorMsg(int statusCode, String message);
    void onLoadFinish();
    void onLoading();
    void onShowEmpty();
}
