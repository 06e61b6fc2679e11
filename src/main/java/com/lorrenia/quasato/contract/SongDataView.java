/*
 * Callbacks for a song detail screen: song data, error text, singers, live items for a song id,
 * and a sing action; setPresenter supplies the RefreshableView whose refreshData it can call.
 */
package com.lorrenia.quasato.contract;

import com.lorrenia.quasato.bean.Artist;
import com.lorrenia.quasato.sing.bean.SongBean;
import com.lorrenia.quasato.trend.bean.LivePartyItem;

import java.util.ArrayList;
import java.util.List;

public interface SongDataView {
    void onDataChanged(SongBean data);

    void handleErrorMsg(String msg);

    void showSinger(ArrayList<Artist> artists);

    void showSongLiveData(List<LivePartyItem> live, String songId);

    void showSing(String songId, String videoId);

    void setPresenter(RefreshableView presenter);
}
