/*
 * Callbacks a search screen implements: results, recommended results, extra pages, suggestions for
 * input, progress bar, load-more completion, and errors.
 */
package com.lorrenia.quasato.general.collab;

public interface SearchView<T> {
    void showSearchData(T data);
    void showSearchRecommendData(T data);
    void showSearchNetError();
    void notifyAllData(T data);
    void showSuggest(String input);
    void hideProgressBar();
    void showProgressBar();
    void onLoadMoreFinish(boolean hasMore);
    void showSearchDataMore(T data);

    void showSearchError();

}
