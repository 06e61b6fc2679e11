/*
 * Loads a party ranking list page by page for an OnlineView and turns it into display rows. The
 * type string chooses the rank kind sent to OnlineApi, and "party_tab_rank_topstars" and
 * "party_tab_rank_topgifters" count as rank tabs. When the page becomes primary, a rank tab first
 * shows its cached list and then refreshes silently from the network; any other type goes straight
 * to the network. Each response stores its callback in nextCallback, whose emptiness tells the
 * view whether more pages exist and gates loadMore. Every subscription is added to one
 * CompositeDisposable, which stop clears.
 */
package com.lorrenia.quasato.online.list;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.App;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.NetworkUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rx.CacheManager;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.framework.utils.view.RxExtKt;
import com.lorrenia.quasato.online.bean.PartyRankingList;
import com.lorrenia.quasato.online.bean.PartyRankingList.MultiRankUserBean;
import com.lorrenia.quasato.online.bean.PartyRankingList.RankAboutBean;
import com.lorrenia.quasato.online.bean.PartyRankingList.RankUserBean;
import com.lorrenia.quasato.online.contract.OnlinePresenter;
import com.lorrenia.quasato.online.contract.OnlineView;
import com.lorrenia.quasato.online.network.OnlineApi;
import com.lorrenia.quasato.onlinelib.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class PartyRankingPresenter implements OnlinePresenter {
    /**
     * Holds the list read from the cache between onData and onFinished, and is reset to null once
     * it has been used.
     */
    private PartyRankingList cachedRanking;
    private CompositeDisposable disposables;
    /**
     * Null or empty means there are no more pages, so loadMore does no request.
     */
    private String nextCallback;
    /**
     * Rows handed to the view by reference: an about item, a MultiRankUserBean with the top three,
     * then plain RankUserBean rows.
     */
    private ArrayList<Object> rankItems;
    private String time;
    private String type;
    private OnlineView<Object> view;

    /**
     * type must be non-null because equals is called on it in buildAboutItem, getRankType and
     * isRankTab.
     */
    public PartyRankingPresenter(OnlineView<Object> onlineView, String userId, String type, String time) {
        AppMethodBeat.i(104953);
        this.view = onlineView;
        this.type = type;
        this.time = time;
        this.disposables = new CompositeDisposable();
        this.rankItems = new ArrayList();
        AppMethodBeat.o(104953);
    }

    /**
     * The topstars type gets the topstars strings and page; every other type gets the gifters
     * ones.
     */
    private Object buildAboutItem() {
        AppMethodBeat.i(104983);
        boolean isTopStars = this.type.equals("party_tab_rank_topstars");
        RankAboutBean rankAboutBean = new RankAboutBean();
        rankAboutBean.guideStr = ResourceUtils.getString(isTopStars ? R.string.online_v0 : R.string.online_w0);
        rankAboutBean.title = ResourceUtils.getString(isTopStars ? R.string.I0 : R.string.online_H0);
        rankAboutBean.content = ResourceUtils.getString(isTopStars ? R.string.x0 : R.string.online_u0);
        rankAboutBean.page = isTopStars ? "ranking:topstars" : "ranking:gifters";
        AppMethodBeat.o(104983);
        return rankAboutBean;
    }

    /**
     * showLoading true shows the loading state. false is the silent refresh made after cached rows are
     * already on screen.
     */
    private void requestRanking(boolean showLoading) {
        AppMethodBeat.i(104968);
        if (showLoading) {
            this.view.onLoading();
        }
        // A single observer handles both the loading-state load and the silent refresh that
        // loadFromCache triggers.
        DisposableCacheObserver<PartyRankingList> observer = new DisposableCacheObserver() {
            @Override
            public void onResult(Object result) {
                AppMethodBeat.i(104944);
                handleResult((PartyRankingList) result);
                AppMethodBeat.o(104944);
            }

            public void handleResult(PartyRankingList partyRankingList) {
                AppMethodBeat.i(104941);
                Logger.verbose("mType=" + PartyRankingPresenter.this.type + "; mTime=" + PartyRankingPresenter.this.time + "; PartyRankingList=" + JsonUtils.toJson(partyRankingList));
                // The cursor is stored before the empty check, so an empty page still updates
                // whether more can load.
                PartyRankingPresenter.this.nextCallback = partyRankingList.callback;
                if (CollectionUtils.isCollectionEmpty(partyRankingList.userList)) {
                    // An empty list keeps the earlier rankItems and cache untouched and only
                    // switches the view to its empty state.
                    PartyRankingPresenter.this.view.onShowEmpty();
                } else {
                    // Only non-empty lists are cached, under the key type, which is the same key
                    // loadFromCache reads.
                    PartyRankingPresenter.this.saveToCache(PartyRankingPresenter.this.type, partyRankingList);
                    PartyRankingPresenter.this.updateItems(partyRankingList.userList);
                }
                AppMethodBeat.o(104941);
            }

            @Override
            public void onComplete() {
                AppMethodBeat.i(104931);
                PartyRankingPresenter.this.view.onLoadFinish();
                // onLoadMoreFinish(true) tells the view another page can be requested, and that
                // happens only while a cursor is present.
                PartyRankingPresenter.this.view.onLoadMoreFinish(!TextUtils.isEmpty(PartyRankingPresenter.this.nextCallback));
                AppMethodBeat.o(104931);
            }

            @Override
            public void onError(Throwable th) {
                AppMethodBeat.i(104937);
                PartyRankingPresenter.this.view.onLoadFinish();
                // When the device is online the failure goes to handleErrorMsg with code 0;
                // otherwise the view shows its network error.
                if (NetworkUtils.isNetworkAvailable(App.INSTANCE)) {
                    PartyRankingPresenter.this.view.handleErrorMsg(0, th.getMessage());
                } else {
                    PartyRankingPresenter.this.view.handleNetError();
                }
                AppMethodBeat.o(104937);
            }
        };
        OnlineApi.INSTANCE.getPartyRank2(getRankType(), observer);
        // Adding the disposable lets stop() cancel the request while it is still in flight.
        this.disposables.add(observer.getDisposable());
        AppMethodBeat.o(104968);
    }

    private void saveToCache(String key, Object value) {
        AppMethodBeat.i(104986);
        if (isRankTab()) {
            // Cache writes happen only for the two rank tabs; other types never cache.
            RxExtKt.subscribeQuietly(CacheManager.getInstance().put(key, value));
        }
        AppMethodBeat.o(104986);
    }

    /**
     * Left empty; loading starts from onPrimary or loadData instead.
     */
    @Override
    public void start() {
    }

    @Override
    public void loadMore() {
        AppMethodBeat.i(104970);
        // Without a cursor the view is told there are no more pages, and no request is made.
        if (TextUtils.isEmpty(this.nextCallback)) {
            this.view.onLoadMoreFinish(false);
        } else {
            DisposableCacheObserver<PartyRankingList> observer = new DisposableCacheObserver() {
                @Override
                public void onResult(Object result) {
                    AppMethodBeat.i(104957);
                    handleMoreResult((PartyRankingList) result);
                    AppMethodBeat.o(104957);
                }

                public void handleMoreResult(PartyRankingList partyRankingList) {
                    AppMethodBeat.i(104954);
                    PartyRankingPresenter.this.nextCallback = partyRankingList.callback;
                    // Appended rows go after the existing ones and are not regrouped, so the
                    // top-three row stays as built by updateItems.
                    if (partyRankingList.userList != null) {
                        PartyRankingPresenter.this.rankItems.addAll(partyRankingList.userList);
                    }
                    PartyRankingPresenter.this.view.onDataChanged(PartyRankingPresenter.this.rankItems);
                    PartyRankingPresenter.this.view.onLoadMoreFinish(!TextUtils.isEmpty(PartyRankingPresenter.this.nextCallback));
                    AppMethodBeat.o(104954);
                }

                @Override
                public void onComplete() {
                    AppMethodBeat.i(104946);
                    // onComplete reports again from the stored cursor, so the load-more state is
                    // set even when no result arrived.
                    PartyRankingPresenter.this.view.onLoadMoreFinish(!TextUtils.isEmpty(PartyRankingPresenter.this.nextCallback));
                    AppMethodBeat.o(104946);
                }

                @Override
                public void onError(Throwable th) {
                    AppMethodBeat.i(104949);
                    // On error true is passed, so load-more stays enabled and the user can retry.
                    PartyRankingPresenter.this.view.onLoadMoreFinish(true);
                    AppMethodBeat.o(104949);
                }
            };
            OnlineApi.INSTANCE.getPartyRank2(getRankType(), observer);
            this.disposables.add(observer.getDisposable());
        }
        AppMethodBeat.o(104970);
    }

    @Override
    public void loadData() {
        AppMethodBeat.i(104966);
        requestRanking(true);
        AppMethodBeat.o(104966);
    }

    @Override
    public void onPrimary(boolean isPrimary) {
        // Any switch to primary reloads: rank tabs load from the cache first, and other types
        // request with the loading state shown.
        AppMethodBeat.i(104959);
        if (isPrimary) {
            if (isRankTab()) {
                loadFromCache();
            } else {
                loadData();
            }
        }
        AppMethodBeat.o(104959);
    }

    protected int getRankType() {
        AppMethodBeat.i(104973);
        // "party_tab_rank_topgifters" maps to 1; every other type, topstars included, maps to 0.
        int rankType = this.type.equals("party_tab_rank_topgifters") ? 1 : 0;
        AppMethodBeat.o(104973);
        return rankType;
    }

    protected boolean isRankTab() {
        AppMethodBeat.i(104984);
        boolean isRankTab = this.type.equals("party_tab_rank_topstars") || this.type.equals("party_tab_rank_topgifters");
        AppMethodBeat.o(104984);
        return isRankTab;
    }

    public void loadFromCache() {
        AppMethodBeat.i(104965);
        // This subscriber fills cachedRanking in onData and decides in onFinished between showing
        // the cache and a full load.
        ApiSubscriber<PartyRankingList> subscriber = new ApiSubscriber<PartyRankingList>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                AppMethodBeat.i(104917);
                super.onSubscribe(disposable);
                PartyRankingPresenter.this.disposables.add(disposable);
                AppMethodBeat.o(104917);
            }

            @Override
            public void onFinished() {
                AppMethodBeat.i(104926);
                // If the cache delivered nothing or an empty list, the code falls back to a normal
                // load with the loading state.
                if (!isDelivered() || PartyRankingPresenter.this.cachedRanking == null || CollectionUtils.isCollectionEmpty(PartyRankingPresenter.this.cachedRanking.userList)) {
                    PartyRankingPresenter.this.loadData();
                } else {
                    PartyRankingPresenter.this.nextCallback = PartyRankingPresenter.this.cachedRanking.callback;
                    PartyRankingPresenter.this.updateItems(PartyRankingPresenter.this.cachedRanking.userList);
                    // The cached list is dropped once shown, so a later loadFromCache cannot reuse
                    // stale data.
                    PartyRankingPresenter.this.cachedRanking = null;
                    PartyRankingPresenter.this.view.onLoadMoreFinish(!TextUtils.isEmpty(PartyRankingPresenter.this.nextCallback));
                    // This silent refresh replaces the cached rows through updateItems once the
                    // network answers with a non-empty list.
                    PartyRankingPresenter.this.requestRanking(false);
                }
                AppMethodBeat.o(104926);
            }

            @Override
            public void onData(PartyRankingList partyRankingList) {
                AppMethodBeat.i(104936);
                cacheResult(partyRankingList);
                AppMethodBeat.o(104936);
            }

            // Cache read failures are not reported here; onFinished decides what to show.
            @Override
            public void onNetworkError(Throwable th) {
            }

            @Override
            public void onServerError(int code, String message) {
            }

            public void cacheResult(PartyRankingList partyRankingList) {
                AppMethodBeat.i(104922);
                PartyRankingPresenter.this.cachedRanking = partyRankingList;
                AppMethodBeat.o(104922);
            }
        };
        // The cache is read under the key type, matching the key that saveToCache writes.
        CacheTransformers.<PartyRankingList>loadFromCache(this.type, new TypeToken<PartyRankingList>() {
        }.getType()).compose(CacheTransformers.<PartyRankingList>defaultTransformer()).subscribe(subscriber);
        AppMethodBeat.o(104965);
    }

    @Override
    public void stop() {
        AppMethodBeat.i(104961);
        // clear() disposes every subscription but leaves the composite usable, so the presenter
        // can load again after stop.
        this.disposables.clear();
        AppMethodBeat.o(104961);
    }

    protected void updateItems(List<RankUserBean> list) {
        AppMethodBeat.i(104978);
        // rankItems is rebuilt from scratch, so a null or empty list gives the view an empty list
        // of rows.
        this.rankItems.clear();
        if (!CollectionUtils.isCollectionEmpty(list)) {
            this.rankItems.add(buildAboutItem());
            MultiRankUserBean multiRankUserBean = new MultiRankUserBean();
            // For example, 5 users give 4 rows: the about item, a group of users 0–2, then users 3
            // and 4; 2 users give the about item plus one group holding both.
            if (list.size() > 3) {
                // subList returns a view backed by the source list, so the group shares its
                // elements with the response list.
                multiRankUserBean.datas = list.subList(0, 3);
                this.rankItems.add(multiRankUserBean);
                this.rankItems.addAll(list.subList(3, list.size()));
            } else {
                multiRankUserBean.datas = list;
                this.rankItems.add(multiRankUserBean);
            }
        }
        this.view.onDataChanged(this.rankItems);
        AppMethodBeat.o(104978);
    }
}
