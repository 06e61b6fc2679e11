/*
 * Loads a paged list of BannerBean entries into a BannerView2. reload fetches the first page from
 * an endpoint chosen by the view's page source and the contest type, and replaces items; loadMore
 * follows nextPageKey and appends. Both share items and nextPageKey. Errors show the error state
 * only while no entries are held, and stop disposes any requests in flight.
 */
package com.lorrenia.quasato.discover.data;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.discover.bean.ContestBean;
import com.lorrenia.quasato.discover.contract.BannerView2;
import com.lorrenia.quasato.discover.contract.ContentView;
import com.lorrenia.quasato.general.bean.BannerBean;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class ContestPresenter implements ContentView {

    private BannerView2 view;

    private QuasatoApiClient api;

    private String nextPageKey;
    private List<BannerBean> items;

    private CompositeDisposable disposables;

    private int contestType;
    /**
     * Tag for the reload log lines; the loadMore log lines are untagged.
     */
    private final String TAG = ContestPresenter.class.getSimpleName();

    public ContestPresenter(BannerView2 view, int contestType) {
        AppMethodBeat.i(58156);
        this.view = view;
        this.api = QuasaToApplication.getComponent().getApiClient();
        this.disposables = new CompositeDisposable();
        this.contestType = contestType;
        AppMethodBeat.o(58156);
    }

    @Override
    public void start() {
        AppMethodBeat.i(58158);
        // Loads only when nothing is held yet, so a restart after stop keeps the entries it
        // already has.
        if (items == null || items.isEmpty()) {
            reload();
        }
        AppMethodBeat.o(58158);
    }

    @Override
    public void stop() {
        AppMethodBeat.i(58162);
        disposables.clear();
        AppMethodBeat.o(58162);
    }

    @Override
    public void reload() {
        AppMethodBeat.i(58166);
        view.showLoading();
        // onFinished reports whether another page exists, based on the key handleBean stored.
        DisposableCacheObserver<ContestBean> observer = new ApiSubscriber<ContestBean>() {
            @Override
            public void onFinished() {
                AppMethodBeat.i(58145);
                view.showLoadFinish(!TextUtils.isEmpty(nextPageKey));
                Logger.verboseTagged(TAG, "onReloadData onFinish");
                AppMethodBeat.o(58145);
            }

            @Override
            public void onServerError(int code, String message) {
                AppMethodBeat.i(58149);
                showErrorIfEmpty();
                Logger.criticalTagged(TAG, "onReloadData onApiError code:" + code + " message:" + message);
                AppMethodBeat.o(58149);
            }

            @Override
            public void onNetworkError(Throwable ex) {
                AppMethodBeat.i(58152);
                showErrorIfEmpty();
                Logger.criticalTagged(TAG, "onReloadData onNetError");
                AppMethodBeat.o(58152);
            }

            @Override
            public void onData(ContestBean data) {
                AppMethodBeat.i(58155);
                handleBean(data);
                AppMethodBeat.o(58155);
            }

            public void handleBean(ContestBean data) {
                AppMethodBeat.i(58141);
                nextPageKey = data.next;
                // Replaces the list with the response's own list, which may be null; start then
                // reloads next time and showErrorIfEmpty treats it as empty.
                items = data.items;
                view.showChangedData(items);
                AppMethodBeat.o(58141);
            }
        };
        // pageSource must not be null, since equals is called on it; "discover" and "search" pick
        // loadContest with different arguments, and any other source uses contestType.
        if (view.pageSource().equals("discover")) {
            api.loadContest(observer, "");
        } else if (view.pageSource().equals("search")) {
            api.loadContest(observer, "non_income");
        } else {
            // Only 2 and 14 are passed through; any other value falls back to 8, so contestType 5
            // loads type 8.
            if (contestType == 2) {
                api.loadContestByType(2, observer);
            } else if (contestType == 14) {
                api.loadContestByType(14, observer);
            } else {
                api.loadContestByType(8, observer);
            }
        }
        disposables.add(observer.getDisposable());
        AppMethodBeat.o(58166);
    }

    @Override
    public void loadMore() {
        AppMethodBeat.i(58167);
        // With no key the view is told at once that no more pages exist, and no request is made.
        if (TextUtils.isEmpty(nextPageKey)) {
            view.showLoadFinish(false);
        } else {
            DisposableCacheObserver<ContestBean> observer = new ApiSubscriber<ContestBean>() {
                @Override
                public void onFinished() {
                    AppMethodBeat.i(58146);
                    view.showLoadFinish(!TextUtils.isEmpty(nextPageKey));
                    Logger.verbose("loadMoreData onFinish");
                    AppMethodBeat.o(58146);
                }

                @Override
                public void onServerError(int code, String message) {
                    AppMethodBeat.i(58150);
                    showErrorIfEmpty();
                    Logger.verbose("loadMoreData onApiError code:" + code + " message:" + message);
                    AppMethodBeat.o(58150);
                }

                @Override
                public void onNetworkError(Throwable ex) {
                    AppMethodBeat.i(58153);
                    showErrorIfEmpty();
                    Logger.verbose("loadMoreData onNetError");
                    AppMethodBeat.o(58153);
                }

                @Override
                public void onData(ContestBean data) {
                    AppMethodBeat.i(58154);
                    handleBean(data);
                    AppMethodBeat.o(58154);
                }

                public void handleBean(ContestBean data) {
                    AppMethodBeat.i(58142);
                    nextPageKey = data.next;
                    // Created lazily because the first-page response may have set items to null.
                    if (items == null) items = new ArrayList<>();
                    if (data.items != null) items.addAll(data.items);
                    view.showChangedData(items);
                    AppMethodBeat.o(58142);
                }
            };
            api.loadContestNext(nextPageKey, observer);
            disposables.add(observer.getDisposable());
        }
        AppMethodBeat.o(58167);
    }

    /**
     * An error while entries are shown leaves them visible and shows no error state.
     */
    private void showErrorIfEmpty() {
        AppMethodBeat.i(58172);
        if (items == null || items.isEmpty())
            view.showLoadError();
        AppMethodBeat.o(58172);
    }
}
