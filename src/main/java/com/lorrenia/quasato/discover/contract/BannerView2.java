/*
 * Display callbacks a presenter drives for a pageable banner list, plus a page-source string the
 * view reports.
 */
package com.lorrenia.quasato.discover.contract;

import com.lorrenia.quasato.general.bean.BannerBean;

import java.util.List;

public interface BannerView2 {
    void showLoading();

    void showChangedData(List<BannerBean> bannerBeens);

    void showLoadFinish(boolean canLoadMore);

    void showLoadError();

    String pageSource();
}
