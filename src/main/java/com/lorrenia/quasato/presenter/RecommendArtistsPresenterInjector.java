/*
 * Package-level static setters that assign the cache and the API client directly to
 * RecommendArtistsPresenter's injected fields, one method per field.
 */
package com.lorrenia.quasato.presenter;

import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.invite.RecommendArtistCache;

public final class RecommendArtistsPresenterInjector {
    public static void bindDataSource(RecommendArtistsPresenter targetx, RecommendArtistCache dataSource) {
        targetx.dataSource = dataSource;
    }
    public static void bindApi(RecommendArtistsPresenter targetx, QuasatoApiClient api) {
        targetx.api = api;
    }
}
