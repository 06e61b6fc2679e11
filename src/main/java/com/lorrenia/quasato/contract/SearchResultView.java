/*
 * Toggles a search screen's suggestion list, hot-and-history panel, result panel for a keyword and
 * int type, and live song list, and reports whether results show.
 */
package com.lorrenia.quasato.contract;

import com.lorrenia.quasato.bean.local.SearchSuggestBean;

import java.util.List;

public interface SearchResultView {
    void showSearchSuggest(List<SearchSuggestBean> suggests, String name);

    void hideSearchSuggest();

    void showSearchHotAndHistory();

    void hideSearchHotAndHistory();

    void showSearchResult(String keyWord, int type);

    void hideSearchResult();

    boolean isShowSearchResult();

    void showLiveSongList();

    void hideLiveSongList();
}
