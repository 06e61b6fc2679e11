package com.lorrenia.quasato.discover.contract;

import com.lorrenia.quasato.bean.RegionsBean;

import java.util.List;

public interface RegionSwitchView {

    void onLoadMoreFinish(boolean canLoadMore);

    void onLoading();

    /**
     * Takes a raw List, so element type is unchecked, unlike jumpRegionSwitch's RegionsBean
     * parameter.
     */
    void onDataChanged(List regionsBeens);

    void onLoadFinish();

    void onJumpFinish();

    void onShowTitle(String title);

    void onShowRule(String ruleTitle, String rule);

    void handleNetError();

    void handleErrorMsg(int code, String msg);

    void jumpRegionSwitch(RegionsBean location);
}
