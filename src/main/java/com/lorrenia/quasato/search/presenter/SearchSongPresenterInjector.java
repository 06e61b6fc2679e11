/*
 * Assigns a QuasatoApiClient to a SearchSongPresenter's package-private api field for field
 * injection.
 */
package com.lorrenia.quasato.search.presenter;

import com.lorrenia.quasato.api.QuasatoApiClient;

public final class SearchSongPresenterInjector {
  public static void injectApi(SearchSongPresenter target, QuasatoApiClient value) {
    target.api = value;
  }
}
