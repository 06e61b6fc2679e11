package com.lorrenia.quasato.presenter;

import com.lorrenia.quasato.api.QuasatoApiClient;

/**
 * Writes the package-private api field directly, which is why that field is not private.
 */
public final class CategorySongsPresenterInjector {
    public static void bindApi(CategorySongsPresenter targetx, QuasatoApiClient api) {
        targetx.api = api;
    }
}
