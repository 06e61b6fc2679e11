/*
 * Declares the navigation callbacks a search screen exposes: starting a keyword search of a given
 * type, opening user, singer, song or sing pages from result beans, showing a hot word, reporting
 * the selected result page and opening feedback.
 */
package com.lorrenia.quasato.search;

import com.lorrenia.quasato.general.bean.SearchArtist;
import com.lorrenia.quasato.general.bean.SearchSong;
import com.lorrenia.quasato.general.bean.SearchUser;

public interface SearchNavigator {
    void goSearch(String keywords, int type);

    void goUserDetail(SearchArtist searchArtist);

    void goUserDetail(SearchUser searchUser);

    void goSing(SearchSong searchSong);

    void showHotWord(String hotWord);

    void onSearchResultPageSelected(String page);

    void goFeedBack();

    void goSingerDetail(SearchArtist searchArtist);

    void goSongDetail(SearchSong searchSong);
}
