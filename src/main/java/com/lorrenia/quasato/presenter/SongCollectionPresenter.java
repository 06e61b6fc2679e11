/*
 * Loads one of two paged song lists, chosen by listType: 0 selects the new-songs requests and any
 * other value the most-songs requests. The constructor takes the API client straight from the
 * application component, so no injection step runs. start() does nothing, so the caller must call
 * loadData() before loadNextPage(). Each response stores its cursor in pageCallback, and
 * updateLoadMoreState() tells the view whether another page exists.
 */
package com.lorrenia.quasato.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.general.bean.ArtistSongs;
import com.lorrenia.quasato.general.collab.DataPresenter;
import com.lorrenia.quasato.general.collab.ListLoadView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class SongCollectionPresenter implements DataPresenter {
    QuasatoApiClient apiService;
    private int listType;
    private ListLoadView<ArtistSongs.SongListBean> view;
    private CompositeDisposable disposables;
    private List<ArtistSongs.SongListBean> songs;
    private String pageCallback;

    public SongCollectionPresenter(int listType, @NonNull ListLoadView<ArtistSongs.SongListBean> view) {
        this.apiService = QuasaToApplication.getComponent().getApiClient();
        this.listType = listType;
        this.view = view;
        disposables = new CompositeDisposable();
        songs = new ArrayList<>();
    }

    /**
     * Reports true when a cursor remains and false when it is empty or null.
     */
    private void updateLoadMoreState() {
        if (!TextUtils.isEmpty(pageCallback)) {
            view.onLoadMoreFinish(true);
        } else {
            view.onLoadMoreFinish(false);
        }
    }

    @Override
    public void loadNextPage() {
        if (TextUtils.isEmpty(pageCallback)) {
            view.onLoadMoreFinish(false);
        } else {
            DisposableCacheObserver<ArtistSongs> observer = new DisposableCacheObserver<ArtistSongs>() {
                @Override
                public void onResult(ArtistSongs artistSongs) {
                    // An empty response leaves pageCallback unchanged, so onComplete still reports
                    // more pages and the next call requests the same cursor.
                    if (artistSongs == null || artistSongs.songList == null) {
                        return;
                    }
                    pageCallback = artistSongs.callback;
                    songs.addAll(artistSongs.songList);
                    view.onDataChanged(songs);
                }

                @Override
                public void onComplete() {
                    updateLoadMoreState();
                }

                @Override
                public void onError(Throwable e) {
                    // The cursor is unchanged on failure, so the view is told that the same page
                    // can still be requested.
                    updateLoadMoreState();
                }
            };
            if (listType == 0) {
                apiService.loadMoreNewSongs(pageCallback, observer);
            } else {
                apiService.loadMoreMostSongs(pageCallback, observer);
            }
            disposables.add(observer.getDisposable());
        }
    }

    @Override
    public void loadData() {
        view.onLoading();
        DisposableCacheObserver<ArtistSongs> observer = new DisposableCacheObserver<ArtistSongs>() {
            @Override
            public void onResult(ArtistSongs artistSongs) {
                if (artistSongs == null || artistSongs.songList == null) {
                    // With no list, clearing the cursor makes updateLoadMoreState() report false,
                    // and later loadNextPage() calls stop at once.
                    pageCallback = "";
                    updateLoadMoreState();
                    return;
                }
                pageCallback = artistSongs.callback;
                // The response list replaces the one made in the constructor, so later pages are
                // appended to it.
                songs = artistSongs.songList;
                view.onDataChanged(songs);
                updateLoadMoreState();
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
        if (listType == 0) {
            apiService.loadNewSongs(observer);
        } else {
            apiService.loadMostSongs(observer);
        }
        disposables.add(observer.getDisposable());
    }


    @Override
    public void start() {
    }

    @Override
    public void stop() {
        disposables.clear();
    }

}
