/*
 * Loads one of three song charts for a user, turns it into a mixed list of title rows, ranked
 * recordings and a more row, and hands that list to a ListLoadView. loadData builds an Rx chain
 * that is cache-first on the first call and network-and-save afterwards, maps the result through
 * toChartResult, then refills the shared dataList. loadMore pages on from the stored callback
 * cursor and appends to that same list. For type 0 the friends response only supplies top
 * recordings, while the daily chart is listed. Type 2 also mixes native ads into dataList.
 */
package com.lorrenia.quasato.presenter;

import android.text.TextUtils;

import com.horadrim.android.sargam.R;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.ads.AdPage;
import com.lorrenia.quasato.ads.NativeAdManager;
import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.bean.MoreBean;
import com.lorrenia.quasato.bean.RankDetail;
import com.lorrenia.quasato.bean.RankTitleBean;
import com.lorrenia.quasato.bean.SongChart;
import com.lorrenia.quasato.component.MySongsFragmentComponent;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.general.collab.DataPresenter;
import com.lorrenia.quasato.general.collab.ListLoadView;
import com.lorrenia.quasato.general.collab.PagedListView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

public class SongChartPresenter implements DataPresenter {
    private static final String TAG = SongChartPresenter.class.getSimpleName();

    /**
     * Package-private so SongChartApiBinder, in the same package, can assign it; every chart
     * request goes through it, so it must be set before loadData or loadMore.
     */
    QuasatoApiClient api;

    private String userId;
    private SongBean songBean;
    private ListLoadView<Object> listener;

    /**
     * Fixed at construction: 0 uses the friends and daily calls, 1 the hot call and 2 the collab
     * call; any other value makes buildChart return null.
     */
    private int chartType;
    /**
     * Paging cursor from the latest response; loadMore sends it and stops paging when it is null
     * or empty.
     */
    private String callback;

    /**
     * The one list handed to the listener. It is cleared and refilled or appended to in place,
     * never reassigned, and the ad manager inserts ads directly into it.
     */
    private List<Object> dataList;
    /**
     * Holds up to four recordings from the friends response. It is written on an io thread and
     * read by buildDisplayList on the main thread, so both sides are synchronized on this. It
     * stays empty for chart types 1 and 2.
     */
    private List<Recordings> topRecordings = new ArrayList<>();

    /**
     * Collects every subscription so stop() can cancel them; clear() leaves the composite reusable
     * for later loads.
     */
    private CompositeDisposable disposables;

    /**
     * Selects the cache-first chain in buildChart and is set to false when the first load's
     * subscriber finishes.
     */
    private boolean firstLoad = true;

    private final String pageKey = AdPage.SONG_DETAIL_PAGE.getKey();
    public NativeAdManager cacheManager;

    public SongChartPresenter(String userId, int type, ListLoadView<Object> listener) {
        this.userId = userId;
        this.chartType = type;
        this.listener = listener;
        disposables = new CompositeDisposable();
        MySongsFragmentComponent.builder().setAppComponent(QuasaToApplication.getComponent())
                .build().injectSongChartPresenter(this);
        dataList = new ArrayList<>();
        // Only chart type 2 gets a NativeAdManager, bound to the page key in pageKey; every ad
        // call below checks it for null.
        if (this.chartType == 2) {
            cacheManager = NativeAdManager.FACTORY.get();
            cacheManager.setPage(pageKey);
        }

    }

    public void setSongBean(SongBean songBean) {
        this.songBean = songBean;
    }

    public SongBean getSongBean() {
        return songBean;
    }

    /**
     * On the cache path the request runs on io, and the chart cached under songchart_hot_ or
     * songchart_collab_ plus the user id is used first. The network path saves the response under
     * the same key, so a later cache-first load finds it.
     */
    private Observable<SongChart> buildChart(boolean fromCache) {
        if (chartType == 1) {
            if (fromCache) {
                return api.loadSongChartHot(this.userId)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .compose(CacheTransformers.cacheFirst("songchart_hot_" + this.userId, SongChart.class))
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            } else {
                return api.loadSongChartHot(this.userId)
                        .compose(CacheTransformers.saveTransformer("songchart_hot_" + this.userId))
                        .compose(CacheTransformers.defaultTransformer());
            }
        } else if (chartType == 2) {
            if (fromCache) {
                return api.loadSongChartCollab(this.userId)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .compose(CacheTransformers.cacheFirst("songchart_collab_" + this.userId, SongChart.class))
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            } else {
                return api.loadSongChartCollab(this.userId)
                        .compose(CacheTransformers.saveTransformer("songchart_collab_" + this.userId))
                        .compose(CacheTransformers.defaultTransformer());
            }
        } else if (chartType == 0) {
            return buildFriendChart(fromCache);
        }
        // Reached only for an unknown chart type, in which case loadData starts no request.
        return null;
    }

    /**
     * Emits the daily chart, not the friends chart. Each friends response only fills
     * topRecordings, then flatMap fetches the daily chart and ignores its argument. Because
     * flatMap is given delayErrors true, an inner error is reported only after the other sources
     * terminate.
     */
    private Observable<SongChart> buildFriendChart(boolean fromCache) {
        if (fromCache) {
            return api.loadSongChartFriends(this.userId)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .compose(CacheTransformers.cacheThenNetworkOnly("songchart_friend_" + this.userId, SongChart.class))
                    .doOnNext(this::cacheTopFriendSongs)
                    .<SongChart>flatMap(this::fetchDailyFriendChart, true)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());

        } else {
            // Network path: saves the friends response, and the daily chart is then saved under
            // songchart_daily_ plus the user id.
            return api.loadSongChartFriends(this.userId)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .compose(CacheTransformers.saveTransformer("songchart_friend_" + this.userId))
                    .doOnNext(this::cacheTopSongs)
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .<SongChart>flatMap(this::fetchDailyChart, true)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());

        }
    }

    /**
     * j <= 3 keeps indices 0 to 3, so at most four recordings are kept. The fourth is never
     * displayed but makes buildDisplayList add the more row.
     */
    private synchronized void cacheTopFriendSongs(SongChart chart) throws Exception {
        topRecordings.clear();
        if (chart.recordingList != null) {
            for (int j = 0; j < chart.recordingList.size(); j++) {
                if (j <= 3) {
                    topRecordings.add(chart.recordingList.get(j));
                }
            }
        }
    }

    private ObservableSource<? extends SongChart> fetchDailyFriendChart(SongChart songs) throws Exception {
        return api.loadSongChartDaily(this.userId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(CacheTransformers.cacheThenNetworkOnly("songchart_daily_" + this.userId, SongChart.class));
    }

    private ObservableSource<? extends SongChart> fetchDailyChart(SongChart songs) throws Exception {
        return api.loadSongChartDaily(this.userId)
                .compose(CacheTransformers.saveTransformer("songchart_daily_" + this.userId));

    }

    /**
     * Same trimming as cacheTopFriendSongs, used on the network path.
     */
    private synchronized void cacheTopSongs(SongChart chart) throws Exception {
        topRecordings.clear();
        if (chart.recordingList != null) {
            for (int j = 0; j < chart.recordingList.size(); j++) {
                if (j <= 3) {
                    topRecordings.add(chart.recordingList.get(j));
                }
            }
        }
    }

    /**
     * Type 0 titles carry the chart's nextTimeRank and the true flag, types 1 and 2 pass false and
     * no rank, and any other type gives null.
     */
    private RankTitleBean createRankTitle(long rank) {
        if (chartType == 1) {
            return new RankTitleBean(ResourceUtils.getString(R.string.cqz), false, null);
        } else if (chartType == 2) {
            return new RankTitleBean(ResourceUtils.getString(R.string.cqs), false, null);
        } else if (chartType == 0)
            return new RankTitleBean(ResourceUtils.getString(R.string.cqu), true, rank);
        return null;
    }

    /**
     * Example with top recordings a, b, c, d and a type 0 chart of x, y: [title, a(1), b(2), c(3),
     * more, rank title, x(1), y(2)], where d only triggers the more row. The inserts at
     * topRecordings.size() or size()+1 always land at the end of the list built so far.
     */
    private synchronized List<Object> buildDisplayList(SongChart chart) {
        List<Object> dataList = new ArrayList<>();
        if (topRecordings.size() > 0) {
            dataList.add(0, new RankTitleBean(ResourceUtils.getString(R.string.cqx), false, null));
            for (int index = 0; index < topRecordings.size(); index++) {
                // singSongRank doubles as the insert position, so ranks 1 to 3 go right after the
                // title at index 0.
                if (index <= 2) {
                    topRecordings.get(index).singSongRank = index + 1;
                    dataList.add(topRecordings.get(index).singSongRank, topRecordings.get(index));
                }
            }
            if (topRecordings.size() > 3) {
                dataList.add(4, new MoreBean(ResourceUtils.getString(R.string.a99)));
            }
        }
        if (chart != null && chart.recordingList != null && chart.recordingList.size() > 0) {
            // The collab chart, type 2, gets no rank title row.
            if (chartType != 2) {
                if (topRecordings.size() == 0)
                    dataList.add(topRecordings.size(), createRankTitle(chart.nextTimeRank));
                else
                    dataList.add(topRecordings.size() + 1, createRankTitle(chart.nextTimeRank));
            }
            for (int index = 0; index < chart.recordingList.size(); index++) {
                chart.recordingList.get(index).singSongRank = index + 1;
            }
            dataList.addAll(chart.recordingList);
        }
        return dataList;
    }

    /**
     * Runs inside map after the chain has switched to the main thread. It saves the response's
     * cursor for loadMore, which for type 0 is the daily chart's cursor, and wraps rankDetail,
     * when present, in its own list for onDetailChanged.
     */
    private ChartResult toChartResult(SongChart chart) throws Exception {
        callback = chart.callback;
        if (chart.recordingList != null) {
            int rank = 1;
            for (Recordings recording : chart.recordingList) {
                recording.singSongRank = rank;
                rank++;
            }
        }
        List<Object> rankItems = new ArrayList<>();
        if (chart.rankDetail != null) {
            rankItems.add(chart.rankDetail);
        }
        List<Object> dataList = buildDisplayList(chart);
        ChartResult result = new ChartResult();
        result.items = dataList;
        result.rankItems = rankItems;
        return result;
    }

    /**
     * Both methods do nothing unless chart type 2 created an ad manager.
     */
    public void unsubscribeCache() {
        if (cacheManager != null) {
            cacheManager.release();
        }
    }

    public void subscribeCache() {
        if (cacheManager != null) {
            cacheManager.loadIfReady(this::onCacheRefreshed);
        }
    }

    /**
     * Meets the Unit return type with null, and notifies the listener only when insertAds reports
     * that the list changed; the ForMore and OnLoad variants below behave the same way.
     */
    private Unit onCacheRefreshed(Boolean refreshSuccess) {
        if (cacheManager.insertAds(dataList, refreshSuccess)) {
            listener.onDataChanged(dataList);
        }
        return null;
    }

    @Override
    public void start() {
        Logger.verboseTagged(TAG, "start");
    }

    /**
     * Pairs the display rows with the optional rank detail row produced by toChartResult.
     */
    class ChartResult {
        List<Object> items;
        List<Object> rankItems;
    }

    @Override
    public void stop() {
        Logger.verboseTagged(TAG, "stop");
        // Disposes every running load, and the composite stays usable, so loadData can run again
        // afterwards.
        disposables.clear();
    }


    @Override
    public void loadMore() {
        // No cursor means there is no further page, which is reported as false without sending a
        // request.
        if (TextUtils.isEmpty(callback)) listener.onLoadMoreFinish(false);
        else {
            DisposableCacheObserver<kotlin.Pair<SongChart, Integer>> subscriber = new DisposableCacheObserver<kotlin.Pair<SongChart,
                    Integer>>() {
                @Override
                public void onNext(kotlin.Pair<SongChart, Integer> pair) {
                    SongChart songs = pair.getFirst();
                    callback = songs.callback;
                    // Stays 0 when no Recordings is found, so new items start at 1. For example, a
                    // last shown rank of 20 and three new items give 21, 22 and 23. The backward
                    // scan stops before index 0.
                    int rank = 0;
                    if (dataList != null) {
                        // continue numbering after the last ranked recording already shown
                        for (int index = dataList.size() - 1; index > 0; index--) {
                            Object item = dataList.get(index);
                            if (item instanceof Recordings) {
                                rank = ((Recordings) item).singSongRank;
                                break;
                            }
                        }
                        if (null != songs.recordingList) {
                            for (Recordings recordings : songs.recordingList) {
                                rank += 1;
                                recordings.singSongRank = rank;
                            }
                        }
                    }
                    if (dataList != null && songs.recordingList != null) {
                        int startCount = dataList.size();
                        int resultCount = songs.recordingList.size();
                        // 添加
                        List<Object> dataList = SongChartPresenter.this.dataList;
                        dataList.addAll(songs.recordingList);
                        if (chartType == 2) {
                            // With chart type 2 only a PagedListView listener is notified, and it
                            // gets the changed range instead of the whole list.
                            if (listener instanceof PagedListView) {
                                if (cacheManager != null) {
                                    // Example: with 30 rows before, 10 appended and one ad added
                                    // by insertAds, the view is told of 11 rows starting at
                                    // position 30.
                                    int size = SongChartPresenter.this.dataList.size();
                                    boolean success = cacheManager.insertAds(SongChartPresenter.this.dataList, false);
                                    if (success) {
                                        resultCount += SongChartPresenter.this.dataList.size() - size;
                                    }
                                }
                                PagedListView<Object> listView = (PagedListView) listener;
                                listView.onDataChangeLoadMore(dataList, startCount, resultCount);
                            }
                        } else {
                            listener.onDataChanged(dataList);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Passes true, the same value onComplete sends while a cursor remains.
                    listener.onLoadMoreFinish(true);
                }

                @Override
                public void onComplete() {
                    // callback was updated in onNext, so an empty cursor on the last page ends
                    // paging.
                    listener.onLoadMoreFinish(!TextUtils.isEmpty(callback));
                }
            };

            if (cacheManager != null) {
                // Ad loading for the next page starts alongside the page request.
                cacheManager.loadMore(this::onCacheRefreshedForMore);
            }

            // The -1 paired with the chart is never read in onNext.
            api.loadSongChartMore(callback)
                    .map(songChart -> new kotlin.Pair<>(songChart, -1))
                    .compose(CacheTransformers.defaultTransformer())
                    .subscribe(subscriber);
            // Registered so stop() disposes an unfinished page request.
            disposables.add(subscriber.getDisposable());

        }
    }

    private Unit onCacheRefreshedForMore(Boolean refreshSuccess) {
        if (cacheManager.insertAds(dataList, refreshSuccess)) {
            listener.onDataChanged(dataList);
        }
        return null;
    }

    private Unit onCacheRefreshedOnLoad(Boolean refreshSuccess) {
        if (cacheManager.insertAds(dataList, refreshSuccess)) {
            listener.onDataChanged(dataList);
        }
        return null;
    }


    @Override
    public void loadData() {
        listener.onLoading();
        ApiSubscriber<ChartResult> subscriber = new ApiSubscriber<ChartResult>() {

            @Override
            public void onData(ChartResult data) {
                handleChartResult(data);
            }

            @Override
            public void onServerError(int code, String message) {
                listener.handleErrorMsg(message);
                listener.onLoadFinish();
            }

            @Override
            public void onNetworkError(Throwable th) {
                listener.handleErrorMsg("net error");
                listener.onLoadFinish();
            }

            @Override
            public void onFinished() {
                // After this runs, buildChart takes the network-and-save path on later loads.
                firstLoad = false;
            }

            private void handleChartResult(ChartResult data) {
                // Clears and refills instead of assigning a new list, so the listener and the ad
                // manager keep working on the same instance.
                dataList.clear();
                dataList.addAll(data.items);
                if (cacheManager != null) {
                    // 立即插入广告
                    cacheManager.insertAds(dataList, true);
                }
                listener.onDataChanged(dataList);

                // Rank detail goes to the listener only for chart types 0 and 1.
                if (null != data.rankItems && data.rankItems.size() > 0
                        && (chartType == 0 || chartType == 1))
                    listener.onDetailChanged(data.rankItems);
                listener.onLoadFinish();
                // Always reports true here, whether or not the response carried a cursor.
                listener.onLoadMoreFinish(true);
            }
        };

        if (cacheManager != null) {
            // The ad refresh starts before the chart request, and its callback notifies the
            // listener again if ads were added.
            cacheManager.refresh(this::onCacheRefreshedOnLoad);
        }

        // Null only for an unknown chart type, in which case the listener is left after onLoading
        // with no finish call.
        Observable<SongChart> observable = buildChart(firstLoad);
        if (observable != null) {
            observable.map(this::toChartResult)
                    .subscribe(subscriber);
            // Added so stop() disposes the load if it is still running.
            disposables.add(subscriber.getDisposable());
        }
    }
}
