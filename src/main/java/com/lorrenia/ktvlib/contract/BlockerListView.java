/*
 * Display callbacks for loading a list of KTVBlockerBean items, covering start, finish with an
 * empty flag, an integer error code, the empty state and new data.
 */
package com.lorrenia.ktvlib.contract;

import com.lorrenia.quasato.ktv.bean.KTVBlockerBean;

import java.util.List;

public interface BlockerListView {
    void showStartLoad();

    void showLoadFinish(boolean isEmpty);

    void showLoadError(int code);

    void showLoadEmpty();

    void showChangedData(List<KTVBlockerBean> datas);
}
