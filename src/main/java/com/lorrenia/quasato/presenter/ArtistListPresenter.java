/*
 * Loads a paged artist list for the view, showing a cached copy first and then refreshing it from
 * the network. start() calls onLoadingFinish(), which reads the ArtistList stored under cacheKey.
 * A cached list is shown at once and, when its save time is more than a day old, refreshed quietly
 * through setRefreshEnabled(false). A missing cache, or one without a list, triggers
 * setRefreshEnabled(true). Each network result stores its cursor in pageCallback, which
 * showContent() passes back to fetch and append the next page. All subscriptions go into one
 * CompositeDisposable that stop() clears.
 */
package com.lorrenia.quasato.presenter;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.google.gson.reflect.TypeToken;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.MMKVHelper;
import com.lorrenia.framework.utils.date.DateUtils2;
import com.lorrenia.framework.utils.rx.CacheManager;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.bean.Artist;
import com.lorrenia.quasato.bean.ArtistList;
import com.lorrenia.quasato.component.MySongsFragmentComponent;
import com.lorrenia.quasato.contract.ArtistListLoadView;
import com.lorrenia.quasato.contract.SwitchableView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ArtistListPresenter implements SwitchableView {

    /**
     * Package-private so ArtistListPresenterHelper can assign it; every load goes through it, so
     * it must be set before setRefreshEnabled() or showContent() run.
     */
    QuasatoApiClient apiService;
    private ArtistListLoadView view;
    /**
     * Cursor returned with the last page; empty or null means there is no further page, which
     * showContent() checks before any request.
     */
    private String pageCallback;
    /**
     * Serves as the cache key of the stored ArtistList, the MMKV key of its save time, and the
     * argument of the first-page request.
     */
    private String cacheKey;
    private List<Artist> artists;
    private CompositeDisposable disposables;

    public ArtistListPresenter(ArtistListLoadView view, String cacheKey) {
        this.view = view;
        this.cacheKey = cacheKey;
        disposables = new CompositeDisposable();

    }

    /**
     * Returns the time in milliseconds of the last successful cache write for cacheKey, read from
     * the sort_all_artist store, or 0 when the key is empty or nothing was saved.
     */
    private long getLastUpdateTime() {
        if (!TextUtils.isEmpty(cacheKey)) {
            return MMKVHelper.INSTANCE.openWithMigration("sort_all_artist", "sort_all_artist", null).getLong(cacheKey, 0L);
        }
        return 0;
    }

    /**
     * An empty key is skipped, so such a list never gets a stored time and getLastUpdateTime()
     * keeps returning 0.
     */
    private void saveLastUpdateTime() {
        if (!TextUtils.isEmpty(cacheKey)) {
            MMKVHelper.INSTANCE.openWithMigration("sort_all_artist", "sort_all_artist", null).putLong(cacheKey, System.currentTimeMillis());
        }
    }

    /**
     * Loads the first page from the network. true shows the loading state first; false refreshes
     * behind a list already on screen, as onLoadingFinish() does for a stale cache.
     */
    @Override
    public void setRefreshEnabled(boolean val) {
        if (val) {
            view.onLoading();
        }
        DisposableCacheObserver<ArtistList> observer = new DisposableCacheObserver<ArtistList>() {
            @Override
            public void onResult(ArtistList artistList) {
                pageCallback = artistList.callback;
                List<Artist> currentArtists = artistList.artistList;
                if (currentArtists != null) {
                    artists = currentArtists;
                    view.onDataChanged(artists);
                    // The save time is written only after the cache put emits, so a failed cache
                    // write leaves the previous time in place.
                    CacheManager.getInstance().put(cacheKey, artistList).subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            saveLastUpdateTime();
                        }
                    });
                }
            }

            @Override
            public void onComplete() {
                view.onLoadingFinish();
                if (!TextUtils.isEmpty(pageCallback)) {
                    view.onLoadMoreFinish(true);
                } else {
                    view.onLoadMoreFinish(false);
                }

            }

            @Override
            public void onError(Throwable e) {
                view.onLoadingFinish();
                view.handleErrorMsg(e.getMessage());
            }

        };
        apiService.loadArtistList(cacheKey, observer);
        disposables.add(observer.getDisposable());
    }

    /**
     * Fetches the page after the last one using pageCallback and appends it to the current rows.
     */
    @Override
    public void showContent() {
        if (TextUtils.isEmpty(pageCallback)) {
            view.onLoadMoreFinish(false);
        } else {
            DisposableCacheObserver<ArtistList> observer = new DisposableCacheObserver<ArtistList>() {
                @Override
                public void onResult(ArtistList artistList) {
                    pageCallback = artistList.callback;
                    if (artistList.artistList != null) {
                        // Appends to the list created by start() or replaced by the first page, so
                        // start() must have run.
                        artists.addAll(artistList.artistList);
                    }
                    view.onDataChanged(artists);
                    view.onLoadMoreFinish(true);
                }

                @Override
                public void onComplete() {
                    view.onLoadMoreFinish(!TextUtils.isEmpty(pageCallback));
                }

                @Override
                public void onError(Throwable e) {
                    // Reports true, the same as when a cursor remains; pageCallback is unchanged,
                    // so the next call asks for the same page again.
                    view.onLoadMoreFinish(true);
                    view.handleErrorMsg(e.getMessage());
                }

            };
            apiService.loadArtistList(pageCallback, observer);
            disposables.add(observer.getDisposable());
        }
    }

    @Override
    public void onLoadingFinish() {
        DisposableCacheObserver<ArtistList> observer = new ApiSubscriber<ArtistList>() {
            @Override
            public void onFinished() {
                // If the cache emitted nothing, fall back to a full network load with the loading
                // state shown.
                if (!isDelivered()) {
                    setRefreshEnabled(true);
                }
            }

            @Override
            public void onData(ArtistList artistList) {
                if (artistList != null) {
                    pageCallback = artistList.callback;
                    List<Artist> currentArtists = artistList.artistList;
                    if (currentArtists != null) {
                        artists = currentArtists;
                        view.onDataChanged(artists);
                        // cached list older than one day (in milliseconds): refresh silently
                        if (DateUtils2.isExpired(getLastUpdateTime(), DateUtils.DAY_IN_MILLIS)) {
                            setRefreshEnabled(false);
                        }
                    } else {
                        // A cached object without a list is treated like no cache.
                        setRefreshEnabled(true);
                    }
                } else {
                    setRefreshEnabled(true);
                }
            }

            @Override
            public void onServerError(int code, String message) {

            }

            @Override
            public void onNetworkError(Throwable tr) {
                Logger.criticalTagged("", "onNetError");
            }
        };
        CacheTransformers.<ArtistList>loadFromCache(cacheKey, new TypeToken<ArtistList>() {
                }.getType()).compose(CacheTransformers.<ArtistList>defaultTransformer())
                .subscribe(observer);
        disposables.add(observer.getDisposable());
    }

    /**
     * Must run before any other load: it runs the component injection and creates the list that
     * showContent() appends to.
     */
    @Override
    public void start() {
        MySongsFragmentComponent.builder().setAppComponent(QuasaToApplication.getComponent()).build().injectArtistListPresenter(this);
        artists = new ArrayList<>();
        onLoadingFinish();
    }

    @Override
    public void stop() {
        // clear() disposes pending requests but leaves the container usable, so start() may run
        // again later.
        disposables.clear();
    }
}
