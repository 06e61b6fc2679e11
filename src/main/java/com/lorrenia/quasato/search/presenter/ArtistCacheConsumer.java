package com.lorrenia.quasato.search.presenter;

import com.lorrenia.quasato.general.bean.SearchArtistsBean;

import io.reactivex.functions.Function;

public final class ArtistCacheConsumer implements Function {
    public final SearchArtistPresenter target;

    public ArtistCacheConsumer(SearchArtistPresenter searchArtistPresenter) {
        this.target = searchArtistPresenter;
    }

    /**
     * Passes the bean to fillArtistPages (current page) for its side effects, then returns the same object so
     * the chain gets it unchanged.
     */
    @Override
    public final Object apply(Object artistsBean) {
        target.fillArtistPages((SearchArtistsBean) artistsBean, target.page);
        return artistsBean;
    }
}
