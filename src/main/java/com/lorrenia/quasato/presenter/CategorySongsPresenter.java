/*
 * Loads a category's song list for a ListLoadView and pages through further songs. Unlike the
 * sibling presenters, injection and the empty list happen in the constructor, so the API client is
 * ready before start. start calls loadData only while autoLoad is true, which lets a caller defer
 * the first load with setAutoLoad(false). category and sortType together choose one of four
 * first-page endpoints, while every later page goes through loadSongMore with the server's
 * callback token. All requests share one CompositeDisposable that stop clears.
 */
package com.lorrenia.quasato.presenter;

import android.text.TextUtils;

import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.component.MySongsFragmentComponent;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.general.bean.SongList;
import com.lorrenia.quasato.general.collab.DataPresenter;
import com.lorrenia.quasato.general.collab.ListLoadView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CategorySongsPresenter implements DataPresenter {
    @Inject
    QuasatoApiClient api;

    private ListLoadView<SongList.Song> view;
    private CompositeDisposable disposables;
    /**
     * 1 selects the Hot endpoint and 2 the New endpoint; any other value issues no request.
     */
    private int sortType;
    /**
     * 1 selects the Free endpoints and 2 the Vip endpoints; any other value issues no request.
     */
    private int category;
    /**
     * Read only by start, so changing it after start has no effect until start runs again.
     */
    private boolean autoLoad = true;

    private List<SongList.Song> songs;
    /**
     * Token for the next page; null or empty makes loadNextPage report that nothing more is
     * available.
     */
    private String nextPageCallback;

    public CategorySongsPresenter(int category, int sortType, ListLoadView<SongList.Song> view) {
        this.view = view;
        this.category = category;
        this.sortType = sortType;
        disposables = new CompositeDisposable();
        MySongsFragmentComponent.builder().setAppComponent(QuasaToApplication.getComponent()).build()
                .injectCategorySongsPresenter(this);
        songs = new ArrayList<>();
    }

    @Override
    public void start() {
        if (autoLoad) {
            loadData();
        }
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    @Override
    public void loadNextPage() {
        if (TextUtils.isEmpty(nextPageCallback)) {
            view.onLoadMoreFinish(false);
        } else {
            DisposableCacheObserver<SongList> observer = new DisposableCacheObserver() {
                @Override
                public void onResult(Object o) {
                    handleSongList((SongList) o);
                }

                public void handleSongList(SongList list) {
                    nextPageCallback = list.callback;
                    songs.addAll(list.song_list);
                    view.onDataChanged(songs);
                    // onComplete repeats the same check against the stored token, so the view
                    // hears the same value twice.
                    if (!TextUtils.isEmpty(nextPageCallback)) {
                        view.onLoadMoreFinish(true);
                    } else {
                        view.onLoadMoreFinish(false);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // An error leaves the token untouched, so reporting true lets the same page be
                    // requested again.
                    view.onLoadMoreFinish(true);
                }

                @Override
                public void onComplete() {
                    view.onLoadMoreFinish(!TextUtils.isEmpty(nextPageCallback));
                }
            };
            api.loadSongMore(nextPageCallback, observer);
            disposables.add(observer.getDisposable());
        }
    }

    @Override
    public void loadData() {
        view.onLoading();
        DisposableCacheObserver<SongList> observer = new DisposableCacheObserver() {
            @Override
            public void onResult(Object o) {
                handleSongList((SongList) o);
            }

            public void handleSongList(SongList list) {
                // The token is stored even when the song list is null, so paging can still
                // continue from it.
                nextPageCallback = list.callback;

                List<SongList.Song> songLists = list.song_list;
                if (songLists != null) {
                    // Replaces the list with the response's own list, which later pages append to.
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

        // For example, category 2 with sortType 1 calls loadVipSongHot, and category 1 with
        // sortType 2 calls loadFreeSongNew.
        if (category == 1) {
            if (sortType == 2) {
                api.loadFreeSongNew(observer);
            } else if (sortType == 1) {
                api.loadFreeSongHot(observer);
            }
        } else if (category == 2) {
            if (sortType == 2) {
                api.loadVipSongNew(observer);
            } else if (sortType == 1) {
                api.loadVipSongHot(observer);
            }
        }

        disposables.add(observer.getDisposable());
    }
}
