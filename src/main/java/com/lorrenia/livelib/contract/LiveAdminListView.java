package com.lorrenia.livelib.contract;

import java.util.List;

/**
 * Admin list callbacks; T is the type of the listed users.
 */
public interface LiveAdminListView<T> {
    void onDataChanged(List<T> ids);
    void onCancelAdmin(String id);
    void handleErrorMsg(int code, String msg);
    void onLoading();
    void onShowEmpty();
}
