package com.lorrenia.livelib.contract;

import java.util.List;

/**
 * Admin list callbacks; ids is a raw List with unfixed element type.
 */
public interface LiveAdminListView {
    void onDataChanged(List ids);
    void onCancelAdmin(String id);
    void handleErrorMsg(int code, String msg);
    void onLoading();
    void onShowEmpty();
}
