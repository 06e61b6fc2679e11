/*
 * Static setter that assigns the search client into SearchPresenter's package-private
 * searchService field.
 */
package com.lorrenia.quasato.search.presenter;

import com.lorrenia.quasato.api.QuasatoApiClient;

public final class SearchPresenterInjector {
  public static void injectSearchService(SearchPresenter target, QuasatoApiClient searchService) {
    target.searchService = searchService;
  }
}
