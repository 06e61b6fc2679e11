/*
 * Loads the current user's song list for the view and pages through it with a server cursor.
 * loadData() requests the list for the current user id, goes through cacheFirst under a per-user
 * key, and replaces the shown songs. loadNextPage() passes pageCallback to the server and appends
 * the result. Both results pass through SongListTransformer before they reach the observers.
 * start() must run first, since it runs the injection and creates the songs list.
 */
package com.lorrenia.quasato.presenter;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.lorrenia.framework.utils.NetworkUtils2;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.common.LocalConfigManager;
import com.lorrenia.quasato.common.songlist.SongListTransformer;
import com.lorrenia.quasato.component.MySongsFragmentComponent;
import com.lorrenia.quasato.general.bean.SongList;
import com.lorrenia.quasato.general.collab.DataPresenter;
import com.lorrenia.quasato.general.collab.ListLoadView;
import com.lorrenia.quasato.user.UserManager2;

import io.reactivex.disposables.CompositeDisposable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class MySongsPresenter implements DataPresenter {

    QuasatoApiClient apiService;
    LocalConfigManager commonApi;
    private ListLoadView<SongList.Song> view;
    private List<SongList.Song> songs;
    private CompositeDisposable disposables;
    /**
     * Cursor from the last response; empty or null means the list has no further page.
     */
    private String pageCallback;

    public MySongsPresenter(ListLoadView<SongList.Song> view) {

        this.view = view;
        disposables = new CompositeDisposable();
    }

    @Override
    public void loadNextPage() {
        if (TextUtils.isEmpty(pageCallback)) {
            view.onLoadMoreFinish(false);
        } else {
            DisposableCacheObserver observer = new DisposableCacheObserver<SongList>() {
                @Override
                public void onResult(SongList list) {
                    pageCallback = list.callback;
                    songs.addAll(list.song_list);
                    view.onDataChanged(songs);
                    if (!TextUtils.isEmpty(pageCallback)) {
                        view.onLoadMoreFinish(true);
                    } else {
                        view.onLoadMoreFinish(false);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Reports no more pages, but pageCallback keeps its value, so a later call can
                    // request the same page again.
                    view.onLoadMoreFinish(false);
                }

                @Override
                public void onComplete() {

                }

            };
            // The cache key for this page is the URL-encoded cursor, an underscore and the current
            // user id, so each user's pages are cached apart. For example, cursor "a b" and user 7
            // give a+b_7.
            String book;
            try {
                book = URLEncoder.encode(pageCallback, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // If UTF-8 is reported as unsupported, the key falls back to the cursor's hash
                // code.
                book = String.valueOf(pageCallback.hashCode());
            }
            // The connectivity state is read once, when the request is built, and passed to
            // cacheOrNetworkOnly together with the per-user key.
            apiService.getApiService().SongMore(pageCallback).compose(CacheTransformers.defaultTransformer())
                    .compose(CacheTransformers.cacheOrNetworkOnly(book + "_" + UserManager2.INSTANCE.getCurrentUserId(), new TypeToken<SongList>() {
                        }.getType(), NetworkUtils2.isNetworkConnected(QuasaToApplication.getAppContext())))
                    .compose(SongListTransformer.songListTransformer)
                    .subscribe(observer);
            disposables.add(observer.getDisposable());
        }
    }

    @Override
    public void loadData() {
        view.onLoading();
        DisposableCacheObserver observer = new DisposableCacheObserver<SongList>() {
            @Override
            public void onResult(SongList songList) {
                pageCallback = songList.callback;
                // Clearing first means a second onResult from the same request replaces the rows
                // instead of duplicating them.
                songs.clear();
                songs.addAll(songList.song_list);
                view.onDataChanged(songs);
                view.onLoadFinish();
            }

            @Override
            public void onComplete() {
                view.onLoadFinish();
                if (!TextUtils.isEmpty(pageCallback)) {
                    view.onLoadMoreFinish(true);
                } else {
                    view.onLoadMoreFinish(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onLoadFinish();
                view.handleErrorMsg(e.getMessage());
            }

        };

        // The cache key joins my_song with the current user id, so each user gets a separate
        // cached list.
        apiService.getApiService().mySongs2(UserManager2.INSTANCE.getCurrentUserId()).compose(CacheTransformers.defaultTransformer())
                .compose(CacheTransformers.cacheFirst("my_song" + "_" + UserManager2.INSTANCE.getCurrentUserId(), new TypeToken<SongList>() {
                }.getType()))
                .compose(SongListTransformer.songListTransformer).subscribe(observer);
        disposables.add(observer.getDisposable());
    }

    @Override
    public void start() {
        MySongsFragmentComponent.builder().setAppComponent(QuasaToApplication.getComponent()).build().injectMySongsPresenter(this);
        songs = new ArrayList<>();
        loadData();
    }

    @Override
    public void stop() {
        disposables.clear();
    }
}
