/*
 * Static setters that assign SearchPresenter2's package-visible injected fields, api and
 * historyStore, from outside that class; they work only because neither field is private.
 */
package com.lorrenia.quasato.search.presenter;

import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.general.db2.SearchHistoryManager;

/**
 * Sets the injected dependencies of {@link SearchPresenter2}.
 */
public final class SearchPresenterFields {

    public static void setApi(SearchPresenter2 presenter, QuasatoApiClient api) {
        presenter.api = api;
    }

    public static void setHistoryStore(SearchPresenter2 presenter, SearchHistoryManager historyStore) {
        presenter.historyStore = historyStore;
    }
}
