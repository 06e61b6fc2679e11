/*
 * Feeds a RegionSwitchView a paged list of chart items, starting either from a ChartEntity already
 * in hand or from a ChartParamsEntity that names a chart id, region and period. start runs
 * loadData once, and loadData picks the params path (fetch page 1) or the entity path (fetch the
 * entity's next page behind its own items). onLoadMore then follows nextPageKey and appends to the
 * one shared items list, which every load passes back to view.onDataChanged. Chart page requests
 * go into pageDisposables and the region lookup into disposables, and stop clears both. showTitle
 * and loadChartByTitle empty the list and restart from page 1.
 */
package com.lorrenia.quasato.discover.data;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.bean.RegionsBean;
import com.lorrenia.quasato.discover.contract.DiscoverView;
import com.lorrenia.quasato.discover.contract.RegionSwitchView;
import com.lorrenia.quasato.discover.entity.ChartEntity;
import com.lorrenia.quasato.discover.entity.ChartParamsEntity;
import com.lorrenia.quasato.discover.filter.DiscoverItemMapper;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class ChartPresenter<E> implements DiscoverView {

    private RegionSwitchView<E> view;

    /**
     * Taken from the application component when the presenter is constructed.
     */
    private QuasatoApiClient api = QuasaToApplication.getComponent().getApiClient();

    /**
     * Holds only the region request made by jumpRegion.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Holds chart page requests; the first-page loads clear it before they start, which disposes
     * an older page still in flight so it cannot append to the emptied list.
     */
    private CompositeDisposable pageDisposables = new CompositeDisposable();

    /**
     * Set by the entity constructor or replaced by each params or title response; onRetry,
     * showTitle and the entity path all read it.
     */
    private ChartEntity<E> chart;

    /**
     * Null when built from an entity, until showTitle creates one.
     */
    private ChartParamsEntity params;

    private boolean started = false;
    /**
     * Key of the next page; null or empty means no further pages, which onLoadMore checks first.
     */
    private String nextPageKey;

    /**
     * The same list instance is passed to every onDataChanged call, so the view sees each clear
     * and append on this object.
     */
    private List<E> items = new ArrayList<>();

    public ChartPresenter(RegionSwitchView<E> view, ChartEntity<E> chart) {
        AppMethodBeat.i(58115);
        // Seeds items from the entity so they can be shown before any request; chart.list must not
        // be null, since ArrayList.addAll throws on null.
        items.addAll(chart.list);
        this.view = view;
        this.chart = chart;
        AppMethodBeat.o(58115);
    }

    public ChartPresenter(RegionSwitchView<E> view, ChartParamsEntity params) {
        AppMethodBeat.i(58118);
        // chart stays null and items stay empty until a response arrives.
        this.view = view;
        this.params = params;
        AppMethodBeat.o(58118);
    }

    @Override
    public void start() {
        AppMethodBeat.i(58120);
        // Later calls do nothing even after stop, so a restarted presenter keeps its list instead
        // of fetching again.
        if (!started) {
            loadData();
            started = true;
        }
        AppMethodBeat.o(58120);
    }

    @Override
    public void stop() {
        AppMethodBeat.i(58123);
        // clear disposes the requests but keeps each container usable for later requests.
        disposables.clear();
        pageDisposables.clear();
        AppMethodBeat.o(58123);
    }

    @Override
    public void onRetry() {
        AppMethodBeat.i(58126);
        // Shows the chart's rule title and content, and does nothing while no chart has loaded.
        if (this.chart != null)
            view.onShowRule(chart.ruleTitle, chart.ruleContent);
        AppMethodBeat.o(58126);
    }

    public void loadData() {
        AppMethodBeat.i(58130);
        // params wins when both are set; when both are null nothing is loaded.
        if (params != null) loadChartByParams();
        else if (chart != null) loadChartByEntity();
        AppMethodBeat.o(58130);
    }

    private void loadChartByEntity() {
        AppMethodBeat.i(58134);
        // handleEntity rebuilds items as chart.list followed by the fetched list instead of
        // appending to what is there, so a second run does not duplicate. Example: 3 seed items
        // and a page of 5 give 8 items.
        DisposableCacheObserver<ChartEntity<E>> observer = new ApiSubscriber<ChartEntity<E>>() {
            @Override
            public void onFinished() {
                AppMethodBeat.i(58094);
                view.onDataChanged(items);
                view.onLoadFinish();
                AppMethodBeat.o(58094);
            }

            @Override
            public void onServerError(int code, String message) {

            }

            @Override
            public void onNetworkError(Throwable ex) {

            }

            @Override
            public void onData(ChartEntity<E> data) {
                AppMethodBeat.i(58103);
                handleEntity(data);
                AppMethodBeat.o(58103);
            }

            public void handleEntity(ChartEntity<E> data) {
                AppMethodBeat.i(58092);
                // The next key is taken even when the page list is null, so load-more can still go
                // on.
                nextPageKey = data.next;
                items.clear();
                items.addAll(chart.list);
                if (data.list != null) {
                    items.addAll(data.list);
                }
                AppMethodBeat.o(58092);
            }
        };
        // Shows the seed items at once, before the request returns.
        view.onDataChanged(items);
        if (!TextUtils.isEmpty(chart.next)) {
            api.loadChart(chart.next, observer, new DiscoverItemMapper());
            pageDisposables.add(observer.getDisposable());
        } else {
            // No next key means no request, so the load ends here.
            view.onLoadFinish();
        }
        AppMethodBeat.o(58134);
    }

    private void loadChartByParams() {
        AppMethodBeat.i(58136);
        // Unlike the entity path, this observer reports server and network errors to the view.
        DisposableCacheObserver<ChartEntity<E>> observer = new ApiSubscriber<ChartEntity<E>>() {
            @Override
            public void onFinished() {
                AppMethodBeat.i(58095);
                view.onLoadFinish();
                AppMethodBeat.o(58095);
            }

            @Override
            public void onServerError(int code, String message) {
                AppMethodBeat.i(58098);
                view.handleErrorMsg(code, message);
                AppMethodBeat.o(58098);
            }

            @Override
            public void onNetworkError(Throwable ex) {
                AppMethodBeat.i(58100);
                view.handleNetError();
                AppMethodBeat.o(58100);
            }

            @Override
            public void onData(ChartEntity<E> data) {
                AppMethodBeat.i(58104);
                handleEntity(data);
                AppMethodBeat.o(58104);
            }

            public void handleEntity(ChartEntity<E> data) {
                AppMethodBeat.i(58093);
                nextPageKey = data.next;
                // The response replaces chart, so onRetry and later showTitle calls use this
                // chart's data.
                chart = data;
                if (data.list != null) {
                    items.addAll(data.list);
                    view.onDataChanged(items);
                } else {
                    // A response without a list is reported through the network-error path.
                    view.handleNetError();
                }
                AppMethodBeat.o(58093);
            }
        };
        // Order matters: loading state, then an emptied list on screen, then cancel old pages, and
        // only then request page 1.
        view.onLoading();
        items.clear();
        view.onDataChanged(items);
        pageDisposables.clear();
        api.loadChartWithParams(params.getChartId(),
                params.getRegion(), params.getPeriod(), 1, observer, new DiscoverItemMapper());
        pageDisposables.add(observer.getDisposable());
        AppMethodBeat.o(58136);
    }

    @Override
    public void showTitle(String period) {
        AppMethodBeat.i(58139);
        // Reloads only when the value differs from params' period; TextUtils.equals treats two
        // nulls as equal, so repeating the current value triggers no load.
        if (params == null || !TextUtils.equals(period, params.getPeriod())) {
            if (params == null) {
                // Needs chart to be set when params is null, since its id and title seed the new
                // params.
                params = new ChartParamsEntity(chart.id, chart.title, period, null);
            } else {
                params.setPeriod(period);
            }
            loadChartByParams();
        }
        AppMethodBeat.o(58139);
    }

    @Override
    public void onLoadMore() {
        AppMethodBeat.i(58144);
        // With no key the view is told at once that no more pages exist, and no request is made.
        if (TextUtils.isEmpty(nextPageKey)) {
            view.onLoadMoreFinish(false);
        } else {
            DisposableCacheObserver<ChartEntity<E>> observer = new ApiSubscriber<ChartEntity<E>>() {
                @Override
                public void onFinished() {
                    AppMethodBeat.i(58099);
                    view.onLoadMoreFinish(!TextUtils.isEmpty(nextPageKey));
                    AppMethodBeat.o(58099);
                }

                @Override
                public void onServerError(int code, String message) {
                    AppMethodBeat.i(58101);
                    // Errors report true, while success reports whether the response carried a new
                    // key.
                    view.onLoadMoreFinish(true);
                    AppMethodBeat.o(58101);
                }

                @Override
                public void onNetworkError(Throwable ex) {
                    AppMethodBeat.i(58105);
                    view.onLoadMoreFinish(true);
                    AppMethodBeat.o(58105);
                }

                @Override
                public void onData(ChartEntity<E> data) {
                    AppMethodBeat.i(58108);
                    handleEntity(data);
                    AppMethodBeat.o(58108);
                }

                public void handleEntity(ChartEntity<E> data) {
                    AppMethodBeat.i(58096);
                    // The key is replaced even when the page list is null.
                    nextPageKey = data.next;
                    if (data.list != null) {
                        items.addAll(data.list);
                        view.onDataChanged(items);
                    }

                    // False is passed only when the response carries no further key. onFinished
                    // then reports the same afterwards.
                    if (!TextUtils.isEmpty(nextPageKey)) {
                        view.onLoadMoreFinish(true);
                    }
                    else view.onLoadMoreFinish(false);
                    AppMethodBeat.o(58096);
                }
            };
            // Requests the page for the key current at the time of the call.
            api.loadChart(nextPageKey, observer, new DiscoverItemMapper());
            pageDisposables.add(observer.getDisposable());
        }
        AppMethodBeat.o(58144);
    }

    public void jumpRegion(String chartId) {
        AppMethodBeat.i(58148);
        // Hands the fetched regions to view.jumpRegionSwitch and calls onJumpFinish on completion;
        // server and network errors make no view call.
        DisposableCacheObserver<RegionsBean> observer = new ApiSubscriber<RegionsBean>() {
            @Override
            public void onFinished() {
                AppMethodBeat.i(58109);
                view.onJumpFinish();
                AppMethodBeat.o(58109);
            }

            @Override
            public void onServerError(int code, String message) {

            }

            @Override
            public void onNetworkError(Throwable ex) {

            }

            @Override
            public void onData(RegionsBean data) {
                AppMethodBeat.i(58113);
                handleRegion(data);
                AppMethodBeat.o(58113);
            }

            public void handleRegion(RegionsBean data) {
                AppMethodBeat.i(58106);
                view.jumpRegionSwitch(data);
                AppMethodBeat.o(58106);
            }
        };
        // Goes through the default cache transformer and is tracked in disposables, so clearing
        // the page requests does not cancel it.
        api.getRegions()
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(observer);
        disposables.add(observer.getDisposable());
        AppMethodBeat.o(58148);
    }

    /**
     * Works like loadChartByParams but takes the chart id directly and passes null region and
     * period; it does not touch params, so a later showTitle compares against the old period.
     */
    public void loadChartByTitle(String chartId) {
        AppMethodBeat.i(58151);
        DisposableCacheObserver<ChartEntity<E>> observer = new ApiSubscriber<ChartEntity<E>>() {
            @Override
            public void onFinished() {
                AppMethodBeat.i(58114);
                view.onLoadFinish();
                AppMethodBeat.o(58114);
            }

            @Override
            public void onServerError(int code, String message) {
                AppMethodBeat.i(58116);
                view.handleErrorMsg(code, message);
                AppMethodBeat.o(58116);
            }

            @Override
            public void onNetworkError(Throwable ex) {
                AppMethodBeat.i(58119);
                view.handleNetError();
                AppMethodBeat.o(58119);
            }

            @Override
            public void onData(ChartEntity<E> data) {
                AppMethodBeat.i(58121);
                handleEntity(data);
                AppMethodBeat.o(58121);
            }

            public void handleEntity(ChartEntity<E> data) {
                AppMethodBeat.i(58111);
                // The title is shown before the list is checked, so it updates even when the list
                // is null.
                view.onShowTitle(data.title);
                nextPageKey = data.next;
                chart = data;
                if (data.list != null) {
                    items.addAll(data.list);
                    view.onDataChanged(items);
                } else {
                    view.handleNetError();
                }
                AppMethodBeat.o(58111);
            }
        };
        view.onLoading();
        items.clear();
        view.onDataChanged(items);
        pageDisposables.clear();
        api.loadChartWithParams(chartId, null, null, 1, observer, new DiscoverItemMapper());
        pageDisposables.add(observer.getDisposable());
        AppMethodBeat.o(58151);
    }
}
