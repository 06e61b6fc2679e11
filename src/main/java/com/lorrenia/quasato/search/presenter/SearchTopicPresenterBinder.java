/*
 * Static setter that writes the given API client into the presenter's package-private apiService
 * field.
 */
package com.lorrenia.quasato.search.presenter;

import com.lorrenia.quasato.api.QuasatoApiClient;

public final class SearchTopicPresenterBinder {
  public static void setApiService(SearchTopicPresenter presenter, QuasatoApiClient apiService) {
    presenter.apiService = apiService;
  }
}
