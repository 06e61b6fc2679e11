/*
 * Loads one jukebox song library into a ListLoadView a page at a time, using the callback token in
 * each response to request the next page. start creates the shared song list and calls loadData,
 * which fetches the first page and replaces the list; loadNextPage then appends pages fetched with
 * the stored token. start must run before either load method, because both write to the list it
 * creates. Every request's disposable is collected so that stop can cancel calls still in flight.
 */
package com.lorrenia.ktvlib.presenter;

import android.text.TextUtils;

import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.quasato.general.bean.SongList;
import com.lorrenia.quasato.general.collab.DataPresenter;
import com.lorrenia.quasato.general.collab.ListLoadView;
import com.lorrenia.quasato.ktv.network.ApiServiceProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through one jukebox song library. loadData fetches the first page, and loadNextPage appends the
 * next page using the callback token the previous page returned.
 */
public class JukeboxLibraryPresenter implements DataPresenter {

    /**
     * Receives the loading state, error messages and each updated song list.
     */
    private ListLoadView<SongList.Song> view;
    private long libraryId;

    /**
     * Holds the songs of every page loaded so far: a first-page load clears it and later pages
     * append to it, and the same instance is passed to onDataChanged each time.
     */
    private List<SongList.Song> loadMore;
    /**
     * Token from the latest response; null or empty means there is no further page.
     */
    private String nextPageCallback;
    /**
     * Collects the subscriptions of both request types so that stop can cancel them together.
     */
    private CompositeDisposable disposables;

    public JukeboxLibraryPresenter(ListLoadView<SongList.Song> view, long libraryId) {
        this.view = view;
        this.libraryId = libraryId;
        disposables = new CompositeDisposable();
    }

    @Override
    public void loadNextPage() {
        // With no token, either no first page has arrived yet or the last page was reached, so the
        // view is told nothing more can load and no request is made.
        if (TextUtils.isEmpty(nextPageCallback)) {
            view.onLoadMoreFinish(false);
        } else {
            DisposableCacheObserver<SongList> observer = new DisposableCacheObserver<SongList>() {
                @Override
                public void onResult(SongList songs) {
                    onSongsLoaded(songs);

                }

                @Override
                public void onError(Throwable e) {
                    // The token is left unchanged on failure and true is reported, so the next
                    // loadNextPage call asks for the same page again.
                    view.onLoadMoreFinish(true);

                }

                @Override
                public void onComplete() {
                    // After a successful page this repeats the value onSongsLoaded already
                    // reported, since both read the same updated token.
                    view.onLoadMoreFinish(!TextUtils.isEmpty(nextPageCallback));

                }

                public void onSongsLoaded(SongList songs) {
                    // The token is replaced before appending, so the next loadNextPage call asks for the
                    // page after this one.
                    nextPageCallback = songs.callback;
                    loadMore.addAll(songs.song_list);
                    view.onDataChanged(loadMore);

                    if (!TextUtils.isEmpty(nextPageCallback)) {
                        view.onLoadMoreFinish(true);
                    } else {
                        view.onLoadMoreFinish(false);
                    }

                }
            };
            // The follow-up request is keyed only by the stored token; the library id is used only
            // for the first page.
            ApiServiceProvider.INSTANCE.getService()
                    .ktvJukeboxSongLibraryMore(nextPageCallback)
                    .compose(CacheTransformers
                            .defaultTransformer())
                    .subscribe(observer);
            // Registered so that stop disposes the request if it has not finished yet.
            disposables.add(observer.getDisposable());
        }
    }

    @Override
    public void loadData() {
        view.onLoading();
        DisposableCacheObserver<SongList> observer = new DisposableCacheObserver<SongList>() {
            @Override
            public void onResult(SongList users) {
                onListLoaded(users);

            }

            @Override
            public void onError(Throwable e) {
                // The load state is ended before the message is shown, and the token keeps
                // whatever value it had before this request.
                view.onLoadFinish();
                view.handleErrorMsg(e.getMessage());

            }

            @Override
            public void onComplete() {
                view.onLoadFinish();
                // onListLoaded has already stored the new token, so a first page returning a
                // non-empty callback enables loading more, and a null or empty one disables it.
                if (!TextUtils.isEmpty(nextPageCallback)) {
                    view.onLoadMoreFinish(true);
                } else {
                    view.onLoadMoreFinish(false);
                }

            }

            public void onListLoaded(SongList songs) {
                nextPageCallback = songs.callback;
                Logger.verboseTagged("JukeboxLibraryPresenter", "mNextPageCallback:" + nextPageCallback);

                // Clearing before adding makes a repeated loadData replace the list instead of
                // appending a second copy of page one.
                loadMore.clear();
                loadMore.addAll(songs.song_list);

                view.onDataChanged(loadMore);

            }
        };
        ApiServiceProvider.INSTANCE.getService().ktvJukeboxSongLibrary(libraryId, 1, 0)
                .compose(CacheTransformers
                        .defaultTransformer())
                .subscribe(observer);
        disposables.add(observer.getDisposable());
    }

    @Override
    public void start() {
        // A fresh list on every start drops songs held from an earlier start.
        loadMore = new ArrayList<>();
        loadData();
    }

    @Override
    public void stop() {
        // clear disposes the pending requests but keeps the composite usable, so a later start can
        // register new ones.
        disposables.clear();
    }
}
