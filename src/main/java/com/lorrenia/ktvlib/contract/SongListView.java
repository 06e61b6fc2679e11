/*
 * Display callbacks for a paged song list: new SongBean data, whether more pages remain, and
 * error, success and empty states.
 */
package com.lorrenia.ktvlib.contract;

import com.lorrenia.quasato.general.bean.SongBean;

import java.util.List;

public interface SongListView {
    void showChangedData(List<SongBean> datas);


    void showLoadFinish(boolean isHasMore);


    void showLoadError();


    void showLoadSuccess();


    void showLoadEmpty();
}
