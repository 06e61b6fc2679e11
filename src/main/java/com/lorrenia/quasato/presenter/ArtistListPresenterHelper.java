/*
 * Static setter that assigns the API client to an ArtistListPresenter's package-private field.
 */
package com.lorrenia.quasato.presenter;

import com.lorrenia.quasato.api.QuasatoApiClient;

public final class ArtistListPresenterHelper {

    public static void setApiService(ArtistListPresenter instance, QuasatoApiClient value) {
        instance.apiService = value;
    }
}
