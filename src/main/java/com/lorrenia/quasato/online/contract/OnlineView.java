package com.lorrenia.quasato.online.contract;

import java.util.List;

public interface OnlineView<T> {
    /**
     * Element types are agreed between presenter and view through T.
     */
    void onDataChanged(List<T> data);

    void onShowEmpty();

    void onLoadFinish();

    void onLoading();

    void handleErrorMsg(int code, String msg);

    void onLoadMoreFinish(boolean end);

    void handleNetError();

    void setPresenter(OnlinePresenter presenter);
}
