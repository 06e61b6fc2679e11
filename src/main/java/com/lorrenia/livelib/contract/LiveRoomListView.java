package com.lorrenia.livelib.contract;

import java.util.List;

/**
 * Paged room list callbacks; ids is a raw, untyped List.
 */
public interface LiveRoomListView {
    void onDataChanged(List ids);
    void onLoadMoreFinish(boolean result);
    void handleErrorMsg(int code, String msg);
    void onLoadFinish();
    void onLoading();
    void onShowEmpty();
}
