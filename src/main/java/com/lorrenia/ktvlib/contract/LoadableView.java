/*
 * View contract for a loadable list: start-of-load indicator, finish with fill flag, changed data,
 * a reload hook and a generic error.
 */
package com.lorrenia.ktvlib.contract;

import java.util.List;

public interface LoadableView {
    void showLoadingOnStart();

    void showLoadFinish(boolean isDataFill);

    void showChangedData(List<Object> data);

    void loadData();

    void showLoadError();
}
