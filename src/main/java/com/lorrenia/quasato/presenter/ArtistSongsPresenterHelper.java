/*
 * Static setter that assigns the API client to an ArtistSongsPresenter's package-private
 * apiService field.
 */
package com.lorrenia.quasato.presenter;

import com.lorrenia.quasato.api.QuasatoApiClient;

public final class ArtistSongsPresenterHelper {

    public static void setApiService(ArtistSongsPresenter instance, QuasatoApiClient value) {
        instance.apiService = value;
    }
}
