/*
 * Has the same loading and data callbacks as DataChangeView, plus a getter through which the view
 * hands back its RoomBean.
 */
package com.lorrenia.ktvlib.contract;

import com.lorrenia.quasato.ktv.bean.RoomBean;

public interface RoomMessageView<T> {
    void handleNetError();

    void onLoadFinish();

    void onLoading();

    void onDataChanged(T o);

    void handleErrorMsg(int errorCode, String message);

    RoomBean getRoomBean();
}
