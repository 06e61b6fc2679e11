/*
 * Display callbacks for creatable-room data that tell cached results from fresh ones and keep
 * network errors apart from server errors with a code.
 */
package com.lorrenia.ktvlib.contract;

import androidx.annotation.Nullable;

import com.lorrenia.quasato.ktv.bean.CreatableBean;

import java.util.List;
import java.util.Map;

public interface CreatableRoomView {
    void showLoadFinish(String info, boolean isCache);

    /**
     * The model is marked nullable, so implementations must handle a null argument.
     */
    void showCreate(@Nullable CreatableBean model);

    void showChangedData(String message, Map<String, List<Object>> refreshDataListMap);

    void showNetError();

    void showServerError(int code);

    void hideLoadError();

    void showLoading();
}
