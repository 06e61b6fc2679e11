/*
 * Declares the display calls a search presenter makes: results, recommendations, a suggestion,
 * per-song added state, errors, progress and whether load-more stays enabled.
 */
package com.lorrenia.quasato.search.view;

public interface SearchSongView<T> {
    public void showSuggest(String suggest);

    public void showSearchData(T data);

    public void showSearchRecommendData(T data);

    public void updateSongStatus(String songId, boolean added);

    public void showSearchError();

    public void showSearchNetError();

    public void showProgressBar();

    public void hideProgressBar();

    public void onLoadMoreFinish(boolean loadMoreEnable);
}
