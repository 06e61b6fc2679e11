package com.lorrenia.quasato.search.presenter;

import com.lorrenia.quasato.general.bean.SearchArtistsBean;

import i.b.c0.f_2;

public final class ArtistCacheConsumer implements f_2 {
    public final SearchArtistPresenter target;

    public ArtistCacheConsumer(SearchArtistPresenter searchArtistPresenter) {
        this.target = searchArtistPresenter;
    }

    /**
     * Passes the bean to prepareMoreArtists for its side effects, then returns the same object so
     * the chain gets it unchanged.
     */
    @Override
    public final Object apply(Object obj) {
        target.prepareMoreArtists((SearchArtistsBean) obj);
        return obj;
    }
}
