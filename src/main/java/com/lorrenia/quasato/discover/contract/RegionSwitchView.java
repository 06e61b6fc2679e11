/*
 * Generic view callbacks for a paged region chart, where T is the element type of the list that
 * onDataChanged hands to the view. They cover loading and finish states, title and rule display,
 * network and coded errors, and jumping to a chosen RegionsBean location.
 */
package com.lorrenia.quasato.discover.contract;

import com.lorrenia.quasato.bean.RegionsBean;

import java.util.List;

public interface RegionSwitchView<T> {

    void onLoadMoreFinish(boolean canLoadMore);

    void onLoading();

    /**
     * Gets the chart's items, typed by the view's element type.
     */
    void onDataChanged(List<T> regionsBeens);

    void onLoadFinish();

    void onJumpFinish();

    void onShowTitle(String title);

    void onShowRule(String ruleTitle, String rule);

    void handleNetError();

    void handleErrorMsg(int code, String msg);

    void jumpRegionSwitch(RegionsBean location);
}
