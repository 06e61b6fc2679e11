/*
 * Writes a client into the package-private api field of a SongChartPresenter, which all of its
 * chart requests use.
 */
package com.lorrenia.quasato.presenter;

import com.lorrenia.quasato.api.QuasatoApiClient;

public final class SongChartApiBinder {
    public static void setApi(SongChartPresenter presenter, QuasatoApiClient api) {
        presenter.api = api;
    }
}
