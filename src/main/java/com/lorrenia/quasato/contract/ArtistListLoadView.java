/*
 * Callbacks a paged artist list implements for loading state, new data, load-more completion and
 * error text.
 */
package com.lorrenia.quasato.contract;

import com.lorrenia.quasato.bean.Artist;

import java.util.List;

public interface ArtistListLoadView {
    void onLoadMoreFinish(boolean noMore);

    void onDataChanged(List<Artist> data);

    void onLoading();

    void onLoadingFinish();

    void handleErrorMsg(String msg);
}
