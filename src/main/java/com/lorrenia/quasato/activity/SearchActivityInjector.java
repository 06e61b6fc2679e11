/*
 * Stores a RecommendArtistCache in SearchActivity's localRecommendArtistManager field with one
 * direct assignment and no check on the value.
 */
package com.lorrenia.quasato.activity;

import com.lorrenia.quasato.invite.RecommendArtistCache;

public final class SearchActivityInjector {
    public static void injectLocalRecommendArtistManager(SearchActivity target, RecommendArtistCache localRecommendArtistManager) {
        target.localRecommendArtistManager = localRecommendArtistManager;
    }
}
