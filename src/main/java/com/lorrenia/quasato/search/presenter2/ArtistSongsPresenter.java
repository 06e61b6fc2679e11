/*
 * Loads one artist's song list page by page for a list view. start resets the list and calls
 * loadData, which requests the first page with 0 as the second argument and replaces the list.
 * loadMore sends the cursor string from the previous response and appends the new songs.
 * nextCallback holds that cursor: every response overwrites it, and an empty value ends paging.
 * Each subscription goes into one composite, so stop can cancel any request still running.
 */
package com.lorrenia.quasato.search.presenter2;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.general.bean.ArtistSongs;
import com.lorrenia.quasato.general.collab.DataPresenter;
import com.lorrenia.quasato.general.collab.ListLoadView;

import java.util.ArrayList;
import java.util.List;

public class ArtistSongsPresenter implements DataPresenter {
    private ListLoadView<ArtistSongs.SongListBean> view;

    private String artistId;
    /**
     * Paging cursor from the newest response; it stays null until the first page arrives, so an
     * earlier loadMore only reports that no page is left.
     */
    private String nextCallback;

    /**
     * start must run before loading: if the first page has no songList, later appends go into the
     * ArrayList created in start.
     */
    private List<ArtistSongs.SongListBean> songList;

    private io.reactivex.disposables.CompositeDisposable disposables;

    public ArtistSongsPresenter(String artistId, ListLoadView<ArtistSongs.SongListBean> view) {
        AppMethodBeat.i(61715);
        this.artistId = artistId;
        this.view = view;
        disposables = new io.reactivex.disposables.CompositeDisposable();
        AppMethodBeat.o(61715);
    }

    @Override
    public void start() {
        AppMethodBeat.i(61719);
        songList = new ArrayList<>();
        loadData();
        AppMethodBeat.o(61719);
    }

    @Override
    public void loadData() {
        AppMethodBeat.i(61728);
        // onLoading is called before subscribing; onComplete and onError both end it with
        // onLoadFinish.
        view.onLoading();
        DisposableCacheObserver<ArtistSongs> disposable = new DisposableCacheObserver<ArtistSongs>() {
            @Override
            public void onNext(ArtistSongs songs) {
                AppMethodBeat.i(61721);
                onSongsLoaded(songs);
                AppMethodBeat.o(61721);
            }

            @Override
            public void onComplete() {
                AppMethodBeat.i(61708);
                view.onLoadFinish();
                AppMethodBeat.o(61708);
            }

            @Override
            public void onError(Throwable e) {
                AppMethodBeat.i(61712);
                view.onLoadFinish();
                view.handleErrorMsg(e.getMessage());
                AppMethodBeat.o(61712);
            }

            public void onSongsLoaded(ArtistSongs songs) {
                AppMethodBeat.i(61717);
                // The cursor is overwritten even when the response carries no songList.
                nextCallback = songs.callback;
                if (songs.songList != null) {
                    // The list is replaced by the response's own list object, so loadMore later
                    // appends into that same object.
                    songList = songs.songList;
                    view.onDataChanged(songList);
                }
                AppMethodBeat.o(61717);
            }
        };
        QuasaToApplication.getComponent().getHttpClient().getApiService()
                .ktvArtlistSongs(artistId, 0).compose(CacheTransformers.defaultTransformer()).subscribe(disposable);
        // Kept in the composite so that stop can dispose of an unfinished first-page request.
        disposables.add(disposable.getDisposable());
        AppMethodBeat.o(61728);
    }

    @Override
    public void loadMore() {
        AppMethodBeat.i(61725);
        // With no cursor, no request is sent and no further page is offered.
        if (TextUtils.isEmpty(nextCallback)) {
            view.onLoadMoreFinish(false);
        } else {
            DisposableCacheObserver<ArtistSongs> disposable = new DisposableCacheObserver<ArtistSongs>() {

                @Override
                public void onNext(ArtistSongs songs) {
                    AppMethodBeat.i(61709);
                    appendSongs(songs);
                    AppMethodBeat.o(61709);
                }

                @Override
                public void onComplete() {
                    AppMethodBeat.i(61702);
                    // Load-more stays enabled only when the page just loaded carried a non-empty
                    // cursor.
                    view.onLoadMoreFinish(!TextUtils.isEmpty(nextCallback));
                    AppMethodBeat.o(61702);
                }

                @Override
                public void onError(Throwable e) {
                    AppMethodBeat.i(61704);
                    // On error nextCallback is unchanged and load-more stays enabled, so the next
                    // loadMore retries the same cursor.
                    view.onLoadMoreFinish(true);
                    AppMethodBeat.o(61704);
                }

                public void appendSongs(ArtistSongs songs) {
                    AppMethodBeat.i(61706);
                    nextCallback = songs.callback;
                    // A response without songList adds nothing.
                    if (songs.songList != null) {
                        // The whole list is passed on: 20 songs shown plus a 20-song page gives
                        // onDataChanged a 40-item list.
                        songList.addAll(songs.songList);
                        view.onDataChanged(songList);
                    }
                    AppMethodBeat.o(61706);
                }
            };
            QuasaToApplication.getComponent().getHttpClient().getApiService()
                    .ktvArtlistSongsMore(nextCallback).compose(CacheTransformers.defaultTransformer()).subscribe(disposable);
            disposables.add(disposable.getDisposable());
        }
        AppMethodBeat.o(61725);
    }

    @Override
    public void stop() {
        AppMethodBeat.i(61722);
        // clear disposes of every tracked request but leaves the composite usable, so start or
        // loadMore can run again afterwards.
        disposables.clear();
        AppMethodBeat.o(61722);
    }
}
