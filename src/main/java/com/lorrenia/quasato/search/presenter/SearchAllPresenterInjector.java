/*
 * Static setters that assign the search client and the search history store into
 * SearchAllPresenter's package-private fields. They are the reason those two fields are not
 * private.
 */
package com.lorrenia.quasato.search.presenter;

import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.general.db2.SearchHistoryManager;

public final class SearchAllPresenterInjector {
  public static void injectSearchService(SearchAllPresenter target, QuasatoApiClient searchService) {
    target.searchService = searchService;
  }

  public static void injectSearchHistoryStore(SearchAllPresenter target, SearchHistoryManager searchHistoryStore) {
    target.searchHistoryStore = searchHistoryStore;
  }
}
