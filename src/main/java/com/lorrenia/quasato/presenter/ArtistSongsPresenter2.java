/*
 * Loads an artist's songs page by page and pushes them to a ListLoadView. start injects the API
 * client and resets the list, then loadData fetches the first page. loadNextPage then follows the
 * server's callback token to append further pages. The isPopular flag picks one of two API
 * variants for both first and later pages. Every request's observer goes into one shared
 * CompositeDisposable, so stop cancels whatever is still pending, and every received song is
 * stamped with its page and its index within that page.
 */
package com.lorrenia.quasato.presenter;

import android.text.TextUtils;

import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.component.MySongsFragmentComponent;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.general.bean.ArtistSongs;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.general.collab.DataPresenter;
import com.lorrenia.quasato.general.collab.ListLoadView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ArtistSongsPresenter2 implements DataPresenter {
    @Inject
    QuasatoApiClient api;

    private CompositeDisposable disposables;
    private ListLoadView<ArtistSongs.SongListBean> view;

    private List<ArtistSongs.SongListBean> songs;
    private String artistId;
    /**
     * Paging token from the most recent response; null or empty means no further page, which
     * loadNextPage checks before issuing any request.
     */
    private String nextPageCallback;
    private boolean isPopular;

    /**
     * Page number stamped onto songs; loadData resets it to 1, loadNextPage raises it before
     * requesting and lowers it again on error, so after pages 1 and 2 succeed and page 3 fails it
     * is back at 2.
     */
    private int page = 1;

    public ArtistSongsPresenter2(String id, boolean isPopular, ListLoadView<ArtistSongs.SongListBean> view) {
        this.artistId = id;
        this.isPopular = isPopular;
        this.view = view;
        disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        // start must run before loadNextPage, since both api and songs are set up here.
        MySongsFragmentComponent.builder().setAppComponent(QuasaToApplication.getComponent()).build().injectArtistSongsPresenter2(this);
        songs = new ArrayList<>();
        loadData();
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    @Override
    public void loadNextPage() {
        // With no token there is nothing to fetch, so the view is told at once that no more pages
        // exist.
        if (TextUtils.isEmpty(nextPageCallback)) {
            view.onLoadMoreFinish(false);
        } else {
            DisposableCacheObserver<ArtistSongs> observer = new DisposableCacheObserver() {
                @Override
                public void onResult(Object o) {
                    handleSongs((ArtistSongs) o);
                }

                public void handleSongs(ArtistSongs list) {
                    // page is read when the response arrives, so it already holds the value raised
                    // just before the request.
                    fillSongPositions(list, page);
                    nextPageCallback = list.callback;
                    songs.addAll(list.songList);
                    view.onDataChanged(songs);
                }

                @Override
                public void onError(Throwable e) {
                    // Undoing the increment lets a retry reuse the same page number; true keeps
                    // loading more possible because the token is unchanged.
                    page--;
                    view.onLoadMoreFinish(true);
                }

                @Override
                public void onComplete() {
                    // Reports whether another page exists, judged from the token that handleSongs
                    // just stored.
                    view.onLoadMoreFinish(!TextUtils.isEmpty(nextPageCallback));
                }
            };
            // Raised before the request so the arriving songs are stamped with the new page
            // number.
            page++;
            if (isPopular) {
                api.loadMoreArtistSongs2(nextPageCallback, observer);
            } else {
                api.loadMoreArtistSongs(nextPageCallback, observer);
            }
            disposables.add(observer.getDisposable());
        }
    }

    @Override
    public void loadData() {
        view.onLoading();
        DisposableCacheObserver<ArtistSongs> observer = new DisposableCacheObserver() {
            @Override
            public void onResult(Object o) {
                handleSongs((ArtistSongs) o);
            }

            public void handleSongs(ArtistSongs list) {
                fillSongPositions(list, page);
                nextPageCallback = list.callback;
                List<ArtistSongs.SongListBean> songLists = list.songList;
                if (songLists != null) {
                    // The first page replaces the list rather than appending, so a reload drops
                    // earlier pages; a null list keeps the previous songs on screen.
                    songs = songLists;
                    view.onDataChanged(songs);
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onLoadFinish();
                view.handleErrorMsg(e.getMessage());
            }

            @Override
            public void onComplete() {
                view.onLoadFinish();
            }

        };

        // Reset before requesting so the first page's songs are stamped as page 1 even after
        // earlier paging.
        page = 1;

        if (isPopular) {
            api.loadArtistSongs2(artistId, observer);
        } else {
            api.loadArtistSongs(artistId, observer);
        }
        disposables.add(observer.getDisposable());
    }

    /**
     * Gives each song its page and zero-based index, restarting at 0 for every page; for example,
     * a second page of 3 songs yields (2,0), (2,1), (2,2). A null list is skipped.
     */
    private void fillSongPositions(ArtistSongs bean, int page) {
        List<ArtistSongs.SongListBean> songLists = bean.songList;
        if (songLists == null) {
            return;
        }
        int size = songLists.size();
        SongBean song;
        for (int i = 0; i < size; i++) {
            song = songLists.get(i);
            song.setPage(page);
            song.setPos(i);

        }

    }

}
