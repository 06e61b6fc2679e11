/*
 * Keeps one process-wide list of recommended songs, filled from a local cache first and from the
 * server when the cache entry is empty or older than the refresh window. loadSongs reads the
 * cached SongList, and its observer either keeps it or calls fetchRecommendSongs. That server
 * request is delivered on the main thread. On non-empty data it replaces the list, writes it back
 * to the cache and stores the current time under songs_recommend_time. getSongs and hasSongs read
 * the last stored list, which starts empty, and the same instance also holds the native ad session
 * used by prepareLoadAdDatas.
 */
package com.lorrenia.quasato.recommend;

import com.google.gson.reflect.TypeToken;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.date.DateUtils2;
import com.lorrenia.framework.utils.rx.CacheManager;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.ads.AdPage;
import com.lorrenia.quasato.ads.NativeAdSession;
import com.lorrenia.quasato.general.bean.SongList;
import com.lorrenia.quasato.share.ShareConstants;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class SMSongsRecommendManager {
    /**
     * Created on the first getInstance call and then returned to every later caller.
     */
    private static SMSongsRecommendManager instance;
    /**
     * Holds the cache-load subscription added in loadSongs; it is created lazily by
     * initDisposables.
     */
    private CompositeDisposable disposables;
    /**
     * Never null: it starts as an empty list and is only replaced by a non-empty song_list from
     * the cache or the server.
     */
    private List<SongList.Song> songs;
    private String logTag = "SMSongsRecommendManager";
    private NativeAdSession adSession;

    private SMSongsRecommendManager() {
        AppMethodBeat.i(62001);
        initDisposables();
        this.songs = new ArrayList();
        AppMethodBeat.o(62001);
    }

    public static SMSongsRecommendManager getInstance() {
        AppMethodBeat.i(61998);
        if (instance == null) {
            instance = new SMSongsRecommendManager();
        }
        SMSongsRecommendManager sMSongsRecommendManager = instance;
        AppMethodBeat.o(61998);
        return sMSongsRecommendManager;
    }

    /**
     * Server refresh path. A network error, a server error or an empty response leaves the songs,
     * the cache entry and the timestamp untouched, because those callbacks do nothing here.
     */
    private void fetchRecommendSongs() {
        AppMethodBeat.i(62013);
        initDisposables();
        ApiSubscriber<SongList> apiSubscriber = new ApiSubscriber<SongList>() {
            @Override
            public void onFinished() {
            }

            @Override
            public void onNetworkError(Throwable error) {
            }

            @Override
            public void onServerError(int code, String message) {
            }

            @Override
            public void onData(SongList songList) {
                AppMethodBeat.i(62008);
                handleSongs(songList);
                AppMethodBeat.o(62008);
            }

            public void handleSongs(SongList songList) {
                AppMethodBeat.i(61999);
                Logger.warningTagged(SMSongsRecommendManager.this.logTag, "" + JsonUtils.toJson(songList));
                // Null or empty results are skipped, so an empty server reply cannot replace a
                // list that already holds songs.
                if (songList != null && songList.song_list != null && !songList.song_list.isEmpty()) {
                    SMSongsRecommendManager.this.songs = songList.song_list;
                    // The cache entry and the fetch time are written together, so the expiry check
                    // in loadSongs measures the age of this exact copy.
                    CacheManager.getInstance().put(ShareConstants.CACHE_KEY_RECOMMEND_SONGS, songList);
                    QuasaToApplication.getComponent().getCommonComponent().putLong("songs_recommend_time", System.currentTimeMillis());
                }
                AppMethodBeat.o(61999);
            }
        };
        // observeOn moves onData and the other callbacks onto the Android main thread, so the
        // songs field is written there.
        QuasaToApplication.getComponent().getApiClient().getApiService().getSongRecommend().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(apiSubscriber);
        AppMethodBeat.o(62013);
    }

    /**
     * Safe to call repeatedly; the CompositeDisposable is created only when none exists yet.
     */
    private void initDisposables() {
        AppMethodBeat.i(62005);
        if (this.disposables == null) {
            this.disposables = new CompositeDisposable();
        }
        AppMethodBeat.o(62005);
    }

    public List<SongList.Song> getSongs() {
        return this.songs;
    }

    /**
     * False for the initial empty list, so it tells callers whether any load has stored at least
     * one song.
     */
    public boolean hasSongs() {
        AppMethodBeat.i(62006);
        List<SongList.Song> list = this.songs;
        if (list == null || list.isEmpty()) {
            AppMethodBeat.o(62006);
            return false;
        }
        AppMethodBeat.o(62006);
        return true;
    }

    /**
     * Cache-first load: the cached list is used at once, and the server is asked as well when the
     * cache gives nothing or its fetch time is too old.
     */
    public void loadSongs() {
        AppMethodBeat.i(62012);
        initDisposables();
        DisposableCacheObserver<SongList> apiSubscriber = new ApiSubscriber<SongList>() {
            @Override
            public void onNetworkError(Throwable error) {
                AppMethodBeat.i(62002);
                Logger.criticalTagged("", "onNetError");
                AppMethodBeat.o(62002);
            }

            @Override
            public void onFinished() {
                AppMethodBeat.i(61996);
                Logger.warningTagged(SMSongsRecommendManager.this.logTag, "onFinish  isSuccess=" + isDelivered());
                // When the cache observer reports that nothing was delivered, the server fetch
                // starts from here.
                if (!isDelivered()) {
                    SMSongsRecommendManager.this.fetchRecommendSongs();
                }
                AppMethodBeat.o(61996);
            }

            @Override
            public void onServerError(int code, String message) {
            }

            @Override
            public void onData(SongList songList) {
                AppMethodBeat.i(62004);
                handleSongs(songList);
                AppMethodBeat.o(62004);
            }

            public void handleSongs(SongList songList) {
                AppMethodBeat.i(61993);
                Logger.warningTagged(SMSongsRecommendManager.this.logTag, "data=" + JsonUtils.toJson(songList));
                if (songList != null && songList.song_list != null && !songList.song_list.isEmpty()) {
                    SMSongsRecommendManager.this.songs = songList.song_list;
                    // A missing timestamp reads as 0. Example: 1800000 ms is 30 × 60 × 1000; a
                    // load 20 minutes after the last fetch keeps the cache alone, while a load 31
                    // minutes after shows the cached songs and also refetches.
                    long lastFetchTime = QuasaToApplication.getComponent().getCommonComponent().getLong("songs_recommend_time", 0L);
                    // cached songs are refreshed from the server after 30 minutes
                    if (DateUtils2.isExpired(lastFetchTime, 1800000L)) {
                        SMSongsRecommendManager.this.fetchRecommendSongs();
                    }
                } else {
                    // Null or empty cache data goes straight to the server.
                    SMSongsRecommendManager.this.fetchRecommendSongs();
                }
                AppMethodBeat.o(61993);
            }
        };
        // The anonymous TypeToken captures the full SongList type so the cache layer can turn the
        // stored entry back into that class.
        CacheTransformers.<SongList>loadFromCache(ShareConstants.CACHE_KEY_RECOMMEND_SONGS, new TypeToken<SongList>() {
        }.getType()).compose(CacheTransformers.<SongList>defaultTransformer()).subscribe(apiSubscriber);
        // The cache subscription is tracked in the shared CompositeDisposable so it can be
        // disposed along with any others.
        this.disposables.add(apiSubscriber.getDisposable());
        AppMethodBeat.o(62012);
    }

    /**
     * Requests the native ad of the record-exit page ahead of time (route
     * /recorder/prepareLoadAdDatas, sent while a recording is being finished). The session is kept
     * here, so repeated calls reuse its ad until the cooldown passes.
     */
    public void prepareLoadAdDatas() {
        if (adSession == null) {
            adSession = new NativeAdSession(AdPage.RECORD_EXIT_PAGE.getKey());
        }
        adSession.loadAds(null);
    }

    public void release() {
    }
}
