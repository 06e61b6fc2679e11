/*
 * Sets SongDetailPresenter's package-visible api field directly to the given client.
 */
package com.lorrenia.quasato.presenter;

import com.lorrenia.quasato.api.QuasatoApiClient;

public final class SongDetailPresenterInjector {
    public static void bindApi(SongDetailPresenter targetx, QuasatoApiClient api) {
        targetx.api = api;
    }
}
