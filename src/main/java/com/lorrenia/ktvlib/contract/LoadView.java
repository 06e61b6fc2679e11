/*
 * View callbacks for a list load: finish with a fill flag, deliver changed items, or show network,
 * server or empty states.
 */
package com.lorrenia.ktvlib.contract;

import java.util.List;

public interface LoadView {

    void showLoadFinish(boolean isDataFill);

    void showChangedData(List<Object> envelopeBeans);

    void showNetError();

    void showServerError();

    void showEmpty();
}
