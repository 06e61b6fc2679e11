/*
 * Assigns a QuasatoApiClient to a SearchUserPresenter's package-private api field for field
 * injection.
 */
package com.lorrenia.quasato.search.presenter;

import com.lorrenia.quasato.api.QuasatoApiClient;

public final class SearchUserPresenterInjector {
  public static void injectApi(SearchUserPresenter target, QuasatoApiClient value) {
    target.api = value;
  }
}
