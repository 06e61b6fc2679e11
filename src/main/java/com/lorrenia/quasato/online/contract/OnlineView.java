package com.lorrenia.quasato.online.contract;

import java.util.List;

public interface OnlineView {
    /**
     * The list is untyped, so element types are agreed between presenter and view.
     */
    void onDataChanged(List data);

    void onShowEmpty();

    void onLoadFinish();

    void onLoading();

    void handleErrorMsg(int code, String msg);

    void onLoadMoreFinish(boolean end);

    void handleNetError();
}
