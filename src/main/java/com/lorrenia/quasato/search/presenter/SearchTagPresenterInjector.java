/*
 * Assigns a QuasatoApiClient to a SearchTagPresenter's package-private api field for field
 * injection.
 */
package com.lorrenia.quasato.search.presenter;

import com.lorrenia.quasato.api.QuasatoApiClient;

public final class SearchTagPresenterInjector {
  public static void injectApi(SearchTagPresenter target, QuasatoApiClient value) {
    target.api = value;
  }
}
