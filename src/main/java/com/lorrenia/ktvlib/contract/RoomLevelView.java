/*
 * View contract that switches among data, error and loading states for room level information.
 */
package com.lorrenia.ktvlib.contract;

import com.lorrenia.quasato.ktv.bean.RoomLevelBean;

public interface RoomLevelView {

    void showDataView(RoomLevelBean roomLevelBean);

    void showErrorView();

    void showLoadingView();

}
