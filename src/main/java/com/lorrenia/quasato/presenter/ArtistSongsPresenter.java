/*
 * Loads an artist's songs page by page and stamps each song with its page number and its position
 * within that page. loadData() resets page to 1 and requests the first page by artistId.
 * loadNextPage() sends the stored pageCallback cursor and appends the result. start() runs the
 * component injection and creates the list before loading, so it must come first. stop() disposes
 * every pending request.
 */
package com.lorrenia.quasato.presenter;

import android.text.TextUtils;

import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.component.MySongsFragmentComponent;
import com.lorrenia.quasato.general.bean.ArtistSongs;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.general.collab.DataPresenter;
import com.lorrenia.quasato.general.collab.ListLoadView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class ArtistSongsPresenter implements DataPresenter {

    QuasatoApiClient apiService;
    private String artistId;
    private String pageCallback;
    private ListLoadView<ArtistSongs.SongListBean> view;
    private List<ArtistSongs.SongListBean> songs;
    private CompositeDisposable disposables;
    /**
     * Page number stamped on songs as they arrive; raised before a next-page request and lowered
     * again if that request fails.
     */
    private int page = 1;

    public ArtistSongsPresenter(String artistId, ListLoadView<ArtistSongs.SongListBean> view) {
        this.artistId = artistId;
        this.view = view;
        disposables = new CompositeDisposable();
    }

    /**
     * pos restarts at 0 for every page, so the third song of page 2 gets page 2 and pos 2. A null
     * list is skipped. Each element is assigned to SongBean, so SongListBean must be a SongBean
     * subtype.
     */
    private void assignPageAndPos(ArtistSongs info, int page) {
        List<ArtistSongs.SongListBean> songs = info.songList;
        if (songs != null) {
            int length = songs.size();
            for (int i = 0; i < length; i++) {
                SongBean song = songs.get(i);
                song.setPage(page);
                song.setPos(i);
            }
        }
    }

    @Override
    public void loadNextPage() {
        // With no cursor, this reports false to the view.
        if (TextUtils.isEmpty(pageCallback)) {
            view.onLoadMoreFinish(false);
        } else {
            DisposableCacheObserver observer = new DisposableCacheObserver<ArtistSongs>() {
                @Override
                public void onResult(ArtistSongs artistSongs) {
                    assignPageAndPos(artistSongs, page);
                    pageCallback = artistSongs.callback;
                    songs.addAll(artistSongs.songList);
                    view.onDataChanged(songs);
                }

                @Override
                public void onComplete() {
                    view.onLoadMoreFinish(!TextUtils.isEmpty(pageCallback));
                }

                @Override
                public void onError(Throwable e) {
                    // Undoes the increment made before the request, so a retry stamps the same
                    // page number.
                    --page;
                    view.onLoadMoreFinish(true);
                }
            };
            // Incremented before the call so that onResult stamps the new number: after page 1,
            // the next response is numbered 2.
            ++page;
            apiService.loadMoreTagSongs(pageCallback, observer);
            disposables.add(observer.getDisposable());
        }
    }

    @Override
    public void loadData() {
        view.onLoading();
        DisposableCacheObserver observer = new DisposableCacheObserver<ArtistSongs>() {
            @Override
            public void onResult(ArtistSongs artistSongs) {
                assignPageAndPos(artistSongs, page);
                pageCallback = artistSongs.callback;
                List<ArtistSongs.SongListBean> currentSongs = artistSongs.songList;
                if (currentSongs != null) {
                    songs = currentSongs;
                    view.onDataChanged(songs);
                }
            }

            @Override
            public void onComplete() {
                view.onLoadFinish();
            }

            @Override
            public void onError(Throwable e) {
                view.onLoadFinish();
                view.handleErrorMsg(e.getMessage());
            }

        };
        // A fresh load restarts numbering at 1. It is set before the request so that onResult
        // stamps page 1.
        page = 1;
        apiService.loadTagSongs(artistId, observer);
        disposables.add(observer.getDisposable());
    }

    @Override
    public void start() {
        MySongsFragmentComponent.builder().setAppComponent(QuasaToApplication.getComponent()).build().injectArtistSongsPresenter(this);
        songs = new ArrayList<>();
        loadData();
    }

    @Override
    public void stop() {
        disposables.clear();
    }
}
