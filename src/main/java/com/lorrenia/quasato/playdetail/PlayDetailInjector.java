/*
 * Sets a PlayDetailGiftPresenter's api field to the given client from outside the class.
 */
package com.lorrenia.quasato.playdetail;

import com.lorrenia.quasato.api.QuasatoApiClient;

public final class PlayDetailInjector {

    public static void injectApi(PlayDetailGiftPresenter target, QuasatoApiClient api) {
        target.api = api;
    }
}
