/*
 * Drives a ListLoadView with a playlist's songs. start injects the API client and only then calls
 * loadData, which depends on it. The first request uses the playlist id when it is non-empty and
 * otherwise falls back to the playlist type. Both load methods share the song list and the paging
 * token, and stop cancels every tracked request.
 */
package com.lorrenia.quasato.presenter;

import android.text.TextUtils;

import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.bean.PlayListSongs;
import com.lorrenia.quasato.component.MySongsFragmentComponent;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.general.collab.DataPresenter;
import com.lorrenia.quasato.general.collab.ListLoadView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Presenter for one playlist's songs. loadData fetches the first page, and loadNextPage appends later
 * pages by following the server's paging callback.
 */
public class PlaylistSongsPresenter implements DataPresenter {
    @Inject
    QuasatoApiClient api;

    private ListLoadView<PlayListSongs.SongLists> view;
    private CompositeDisposable disposables;
    private String playlistId;
    private String playlistType;

    private List<PlayListSongs.SongLists> songs;

    /**
     * Null or empty means no further page; each response replaces it, including the first page's.
     */
    private String nextPageCallback;

    public PlaylistSongsPresenter(String id, String type, ListLoadView<PlayListSongs.SongLists> view) {
        this.playlistId = id;
        this.playlistType = type;
        this.view = view;
        disposables = new CompositeDisposable();
        this.songs = new ArrayList<>();
    }

    @Override
    public void start() {
        MySongsFragmentComponent.builder().setAppComponent(QuasaToApplication.getComponent()).build()
                .injectPlaylistSongsPresenter(this);
        loadData();
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    @Override
    public void loadNextPage() {
        if (TextUtils.isEmpty(nextPageCallback)) {
            view.onLoadMoreFinish(false);
        } else {
            DisposableCacheObserver<PlayListSongs> observer = new DisposableCacheObserver() {
                @Override
                public void onResult(Object o) {
                    handleSongs((PlayListSongs) o);
                }

                public void handleSongs(PlayListSongs song) {
                    // The callback is replaced on every page, and an empty value stops the next
                    // loadNextPage call from requesting more.
                    nextPageCallback = song.callback;
                    songs.addAll(song.song_list);
                    view.onDataChanged(songs);
                    if (!TextUtils.isEmpty(nextPageCallback)) {
                        view.onLoadMoreFinish(true);
                    } else {
                        view.onLoadMoreFinish(false);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Errors keep the old token, so true lets the view retry the same page.
                    view.onLoadMoreFinish(true);
                }

                @Override
                public void onComplete() {
                    // Reports again from the stored token, matching what handleSongs already told
                    // the view.
                    view.onLoadMoreFinish(!TextUtils.isEmpty(nextPageCallback));
                }
            };
            // The token is passed to the same loadPlaylistSongs call that loadData uses with a
            // playlist id.
            api.loadPlaylistSongs(nextPageCallback, observer);
            disposables.add(observer.getDisposable());
        }
    }

    @Override
    public void loadData() {
        view.onLoading();
        DisposableCacheObserver<PlayListSongs> observer = new DisposableCacheObserver() {
            @Override
            public void onResult(Object o) {
                handleSongs((PlayListSongs) o);
            }

            public void handleSongs(PlayListSongs list) {
                nextPageCallback = list.callback;
                List<PlayListSongs.SongLists> songLists = list.song_list;
                if (songLists != null) {
                    // A successful first page replaces any earlier list instead of appending; a
                    // null list leaves the current songs shown.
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

        // An empty or null id falls back to requesting by playlist type.
        if (!TextUtils.isEmpty(playlistId)) {
            api.loadPlaylistSongs(playlistId, observer);
        } else {
            api.loadPlaylistSongsById(playlistType, observer);
        }
        disposables.add(observer.getDisposable());
    }


}
