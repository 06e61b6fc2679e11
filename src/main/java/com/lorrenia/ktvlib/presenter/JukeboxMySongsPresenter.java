/*
 * Loads the current user's songs into a ListLoadView a page at a time, using the callback token in
 * each response to request the next page. start creates the shared list and calls loadData, which
 * fetches the first page for the current user id and replaces the list; loadNextPage appends pages
 * fetched with the stored token. start must run before either load method, because both write to
 * the list it creates. All request disposables are kept so that stop can cancel calls still in
 * flight.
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
import com.lorrenia.quasato.user.UserManager2;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the current user's songs. loadData fetches the first page, and loadNextPage appends
 * later pages using the callback token from the previous response.
 */
public class JukeboxMySongsPresenter implements DataPresenter {

    private ListLoadView<SongList.Song> view;

    /**
     * Holds the songs of every page loaded so far; a first-page load clears it, later pages append
     * to it, and the same instance goes to onDataChanged each time.
     */
    private List<SongList.Song> songs;
    /**
     * Token from the latest response; null or empty means no further page is available.
     */
    private String nextPageCallback;
    private CompositeDisposable disposables;

    public JukeboxMySongsPresenter(ListLoadView<SongList.Song> view) {
        this.view = view;
        disposables = new CompositeDisposable();
    }

    @Override
    public void loadNextPage() {
        // With no token there is no page to ask for, so the view is told loading more is finished
        // without a request.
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
                    // On failure the token is not touched and true is reported, so calling
                    // loadNextPage again retries the same page.
                    view.onLoadMoreFinish(true);

                }

                @Override
                public void onComplete() {
                    // After a successful page this reports the same value onSongsLoaded just
                    // passed, since both read the updated token.
                    view.onLoadMoreFinish(!TextUtils.isEmpty(nextPageCallback));

                }

                public void onSongsLoaded(SongList songs) {
                    // Storing the new token first makes the following loadNextPage call fetch the page
                    // after this one.
                    nextPageCallback = songs.callback;
                    // The qualified field name is needed because the parameter named songs shadows
                    // the field.
                    JukeboxMySongsPresenter.this.songs.addAll(songs.song_list);
                    view.onDataChanged(JukeboxMySongsPresenter.this.songs);

                    if (!TextUtils.isEmpty(nextPageCallback)) {
                        view.onLoadMoreFinish(true);
                    } else {
                        view.onLoadMoreFinish(false);
                    }

                }
            };
            // The next page is requested with the token alone, independent of the user id used for
            // the first page.
            ApiServiceProvider.INSTANCE.getService().SongMore(nextPageCallback)
                    .compose(CacheTransformers
                            .defaultTransformer())
                    .subscribe(observer);
            // Registered so that stop disposes this request if it is still running.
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
                // Ends the load state before showing the message; the token keeps its earlier
                // value.
                view.onLoadFinish();
                view.handleErrorMsg(e.getMessage());

            }

            @Override
            public void onComplete() {
                view.onLoadFinish();
                // The token stored by onListLoaded decides whether the view may offer loading
                // more.
                if (!TextUtils.isEmpty(nextPageCallback)) {
                    view.onLoadMoreFinish(true);
                } else {
                    view.onLoadMoreFinish(false);
                }
            }

            public void onListLoaded(SongList songs) {
                nextPageCallback = songs.callback;
                Logger.verboseTagged("JukeboxMySongsPresenter", "mNextPageCallback:" + nextPageCallback);
                // Clearing first makes a repeated loadData replace the list rather than duplicate
                // the first page.
                JukeboxMySongsPresenter.this.songs.clear();
                JukeboxMySongsPresenter.this.songs.addAll(songs.song_list);

                view.onDataChanged(JukeboxMySongsPresenter.this.songs);

            }
        };
        // TextUtils.isEmpty is true for both null and "", so a missing user id is sent as an empty
        // string rather than null.
        String currentUserId = UserManager2.INSTANCE.getCurrentUserId();
        ApiServiceProvider.INSTANCE.getService().myKtvSongs(TextUtils.isEmpty(currentUserId) ? "" : currentUserId)
                .compose(CacheTransformers
                        .defaultTransformer())
                .subscribe(observer);
        disposables.add(observer.getDisposable());
    }

    @Override
    public void start() {
        // A new list on each start discards songs kept from an earlier start.
        songs = new ArrayList<>();
        loadData();
    }

    @Override
    public void stop() {
        // Disposes pending requests while leaving the composite reusable for a later start.
        disposables.clear();
    }
}
