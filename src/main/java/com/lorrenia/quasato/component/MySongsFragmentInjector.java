/*
 * Lists the ten injection entry points that MySongsFragmentComponent implements: one for
 * MySongsFragment and one for each of nine presenter classes. Each call takes an already
 * constructed target and, in that component, fills its fields in place and returns nothing. A
 * target injected through one method gets nothing from any other method.
 */
package com.lorrenia.quasato.component;

import com.lorrenia.quasato.fragment.MySongsFragment;
import com.lorrenia.quasato.presenter.ArtistListPresenter;
import com.lorrenia.quasato.presenter.ArtistSongsPresenter;
import com.lorrenia.quasato.presenter.ArtistSongsPresenter2;
import com.lorrenia.quasato.presenter.CategorySongsPresenter;
import com.lorrenia.quasato.presenter.MySongsPresenter;
import com.lorrenia.quasato.presenter.PlaylistSongsPresenter;
import com.lorrenia.quasato.presenter.RecommendArtistsPresenter;
import com.lorrenia.quasato.presenter.SongChartPresenter;
import com.lorrenia.quasato.presenter.SongDetailPresenter;

public interface MySongsFragmentInjector {
    void injectPlaylistSongsPresenter(PlaylistSongsPresenter targt);

    void injectArtistListPresenter(ArtistListPresenter targt);

    void injectSongChartPresenter(SongChartPresenter targt);

    void injectArtistSongsPresenter(ArtistSongsPresenter targt);

    void injectCategorySongsPresenter(CategorySongsPresenter targt);

    void injectSongDetailPresenter(SongDetailPresenter targt);

    void injectMySongsPresenter(MySongsPresenter targt);

    void injectRecommendArtistsPresenter(RecommendArtistsPresenter targt);

    void injectArtistSongsPresenter2(ArtistSongsPresenter2 targt);

    void injectFragment(MySongsFragment targt);
}
