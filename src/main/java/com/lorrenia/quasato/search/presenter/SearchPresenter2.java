/*
 * Drives the search landing screen: it reads and edits the locally stored search history and
 * requests hot keywords, events, recommended users and suggested words from the API, passing each
 * result to a SearchHotView. Requests that depend on history first collect the stored history
 * names on the calling thread and send them along. Each asynchronous subscription is registered
 * with one CompositeDisposable, which stop() clears; start() begins the history load and the hot
 * data load. The last non-empty hot keyword set is kept in hotKeywords, and loadHotKeywords does
 * nothing until one exists.
 */
package com.lorrenia.quasato.search.presenter;

import android.text.TextUtils;

import com.horadrim.android.sargam.R;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.Gsons;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.live.giftanim.GiftBackpackUtils;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.bean.SearchSuppose;
import com.lorrenia.quasato.component.SearchActivityComponent;
import com.lorrenia.quasato.contract.ArtistSearchView;
import com.lorrenia.quasato.contract.SearchHotView;
import com.lorrenia.quasato.discover.bean.ContestBean;
import com.lorrenia.quasato.general.bean.SearchHistoryBean;
import com.lorrenia.quasato.general.db2.SearchHistoryManager;
import com.lorrenia.quasato.search.bean.HotKeywordBean;
import com.lorrenia.quasato.search.bean.SearchHotDataBean;
import com.lorrenia.quasato.search.bean.SearchHotKeywords;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.component.UserIntroWithFollowComponent;
import com.lorrenia.quasato.user.model.FollowResponseBean;
import com.lorrenia.quasato.user.model.RecommendFriendItem;
import com.lorrenia.quasato.user.model.RecommendFriendModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class SearchPresenter2 implements ArtistSearchView {
    /**
     * Set once in the constructor; every result and error display goes through it, on whatever
     * thread the observer runs.
     */
    private SearchHotView view;
    @Inject
    QuasatoApiClient api;
    @Inject
    SearchHistoryManager historyStore;
    /**
     * Sent with each suggestion request and increased after each non-null suggestion result, so
     * the first call sends 1, the next 2, and so on; loadSearchHotData never resets it.
     */
    private int supposeCount = 1;
    /**
     * Collects the subscriptions of every asynchronous request so stop() can cancel them together.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Fixed per presenter; the value 2 selects the "sing" hot-data request and unfiltered history
     * display.
     */
    private int searchType;
    /**
     * Replaced only by a response whose keyword list is non-empty, so an empty response leaves the
     * previous value, possibly null, to be shown again.
     */
    private SearchHotKeywords hotKeywords;

    public SearchPresenter2(SearchHotView view, int searchType) {
        this.view = view;
        disposables = new io.reactivex.disposables.CompositeDisposable();
        this.searchType = searchType;
        // The component receives this presenter so the @Inject fields api and historyStore can be
        // filled; every loading method dereferences them.
        SearchActivityComponent.builder().setAppComponent(QuasaToApplication.getComponent()).build().injectListTarget(this);
    }

    private ObservableSource<SearchHotDataBean> loadHotData(List<String> historyNames) throws Exception {
        // Sends "sing" as the first argument when searchType is 2 and an empty string otherwise,
        // together with the history names.
        return api.searchIndex(searchType == 2 ? "sing" : "", historyNames);
    }


    /**
     * 显示推荐用户
     */
    private void showRecommendFriends(List<RecommendFriendItem> list) {
        // A null or empty list leaves the recommended-users section untouched, because
        // showFindFriend is not called.
        if (list != null && list.size() > 0) {
            List<UserIntroWithFollowComponent.UserIntroModel> userIntroModelList = new ArrayList<>();
            for (RecommendFriendItem friend : list) {
                UserIntroWithFollowComponent.UserIntroModel model = new UserIntroWithFollowComponent.UserIntroModel();
                model.userId = friend.getId();
                model.userName = friend.getName();
                model.reason = friend.getReason();
                model.avatarUrl = friend.getAvatar();
                // The item's follow state becomes followPending, which the view uses for its
                // follow control.
                model.followPending = friend.isFollow();
                model.verifiedInfo = friend.getVerifiedInfoModel();
                model.wealthLevel = friend.getVipLevel();
                model.setNoble(friend.isNoble());
                model.setNoblePrivilege(friend.getNobleUserModel());
                model.setNobleVisible(friend.isNobleVisiable());
                model.setNameColor(friend.getUserNameColorModel());
                model.setPendantInfo(friend.getPortraitPendantInfo());
                model.source = friend.getRInfo();
                userIntroModelList.add(model);
            }
            view.showFindFriend(userIntroModelList);
        }
    }

    /**
     * 显示搜索历史
     */
    private void showHistoryList(List<SearchHistoryBean> beans) {
        // With searchType 2 all history is shown; any other type drops entries of
        // HISTORY_TYPE_TOPIC before display.
        if (searchType == 2) {
            view.showHistory(beans);
        } else {
            view.showHistory(GiftBackpackUtils.filterList(beans, bean -> bean.type != SearchHistoryBean.HISTORY_TYPE_TOPIC));
        }
    }

    /**
     * 返回来源是搜索的过滤掉热门搜索词的url
     */
    private void filterHotKeywords(SearchHotKeywords keywords) {
        // Changes the keyword list in place and only when the view's source passes isSearchSource;
        // keywords whose url is non-empty are removed, so with entries a (null url) and b (url
        // set) only a remains.
        if (isSearchSource(view.getFrom()) && keywords != null) {
            List<HotKeywordBean> keywordBeans = keywords.listKeywordBeans;
            if (keywordBeans != null) {
                // Removal goes through the iterator so the list can shrink during traversal
                // without a ConcurrentModificationException.
                Iterator<HotKeywordBean> iterator = keywordBeans.iterator();
                while (iterator.hasNext()) {
                    HotKeywordBean bean = iterator.next();
                    if (!TextUtils.isEmpty(bean.url)) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Entries with a null or empty name are skipped; a null or empty history gives an immutable
     * empty list.
     */
    private List<String> getHistoryNames() {
        List<String> historyNames;
        List<SearchHistoryBean> beanList = historyStore.getHistory();
        if (beanList != null && beanList.size() > 0) {
            historyNames = new ArrayList<>();
            for (SearchHistoryBean bean : beanList) {
                if (bean.name != null && !bean.name.isEmpty()) {
                    historyNames.add(bean.name);
                }
            }
        } else {
            historyNames = Collections.emptyList();
        }
        return historyNames;
    }

    /**
     * Used by loadHotKeywords; its result handling mirrors the keyword part of loadSearchHotData,
     * and any error is shown as a loading error.
     */
    private DisposableCacheObserver<SearchHotKeywords> createHotKeywordsObserver() {
        return new DisposableCacheObserver<SearchHotKeywords>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                view.onLoadingError();
            }

            @Override
            public void onNext(SearchHotKeywords bean) {
                handleKeywords(bean);
            }

            public void handleKeywords(SearchHotKeywords bean) {
                if (bean != null) {
                    List<HotKeywordBean> keywordBeans = bean.listKeywordBeans;
                    if (keywordBeans != null && !keywordBeans.isEmpty()) {
                        filterHotKeywords(bean);
                        hotKeywords = bean;
                    }
                }
                // Runs even for a null or empty response, so the view gets the last stored
                // keywords, which may be null.
                view.showSearchHot(hotKeywords);
            }
        };
    }

    /**
     * Clears the store, then emits what it reads back; nothing is emitted once the subscriber has
     * disposed.
     */
    private void clearHistoryData(ObservableEmitter<List<SearchHistoryBean>> emitter) throws Exception {
        historyStore.clear();
        if (!emitter.isDisposed()) {
            emitter.onNext(historyStore.getHistory());
            emitter.onComplete();
        }
    }

    /**
     * Used in a map step, so the returned list is the history after the removal.
     */
    private List<SearchHistoryBean> deleteHistoryItem(SearchHistoryBean item) throws Exception {
        historyStore.remove(item);
        return historyStore.getHistory();
    }

    private ObservableSource<SearchSuppose> fetchSuppose(List<String> historyNames) throws Exception {
        return api.searchSuppose(supposeCount, historyNames);
    }

    /**
     * Emits the stored history once and completes, skipping both if the subscriber has already
     * disposed.
     */
    private void queryHistory(ObservableEmitter<List<SearchHistoryBean>> emitter) throws Exception {
        if (!emitter.isDisposed()) {
            emitter.onNext(historyStore.getHistory());
            emitter.onComplete();
        }
    }

    public void searchSuppose() {
        DisposableCacheObserver<SearchSuppose> observer = new DisposableCacheObserver<SearchSuppose>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Registering at subscription time lets stop() cancel a request that is still in
                // flight.
                if (disposables != null)
                    disposables.add(d);
            }

            @Override
            public void onComplete() {
            }

            // Failures are ignored here: the view is not told and supposeCount stays unchanged.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(SearchSuppose bean) {
                handleSuppose(bean);
            }

            public void handleSuppose(SearchSuppose bean) {
                if (bean != null) {
                    List<SearchSuppose.Word> words = bean.getWords();
                    // Counted before the view is updated, so a later call asks with the next
                    // number even if the word list is null.
                    supposeCount++;
                    view.onSearchSupposeResult(words);
                }
            }
        };
        // Observable.just evaluates getHistoryNames immediately, so history is read on the calling
        // thread before the request is made.
        Observable.just(getHistoryNames()).flatMap(this::fetchSuppose).compose(CacheTransformers.defaultTransformer()).subscribe(observer);
    }

    public void loadSearchHotData() {
        DisposableCacheObserver<SearchHotDataBean> disposable = new DisposableCacheObserver<SearchHotDataBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                if (disposables != null)
                    disposables.add(d);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.onLoadingError();
            }

            @Override
            public void onNext(SearchHotDataBean bean) {
                handleHotData(bean);
            }

            public void handleHotData(SearchHotDataBean bean) {
                // A null response produces no view call at all; otherwise hot keywords, events,
                // recommended users and suggested words are shown in that order.
                if (bean != null) {
                    SearchHotKeywords searchHotKeywords = bean.getSearchHotKeywords();
                    if (searchHotKeywords != null) {
                        List<HotKeywordBean> keywordBeans = searchHotKeywords.listKeywordBeans;
                        if (keywordBeans != null && !keywordBeans.isEmpty()) {
                            filterHotKeywords(searchHotKeywords);
                            hotKeywords = searchHotKeywords;
                        }
                    }
                    view.showSearchHot(hotKeywords);
                    ContestBean contestBean = bean.getContestData();
                    if (contestBean != null) {
                        view.showHotEvents(contestBean.items);
                    }

                    RecommendFriendModel recommendFriendModel = bean.getRecommendFriendModel();
                    if (recommendFriendModel != null) {
                        List<RecommendFriendItem> list = recommendFriendModel.getFriends();
                        if (list != null)
                            showRecommendFriends(list);
                    }
                    List<SearchSuppose.Word> words = bean.getSupposeWords();
                    // A missing word list becomes an empty list, so the suggestion area is always
                    // reset along with the other sections.
                    view.onSearchSupposeResult(words == null ? Collections.emptyList() : words);
                }
            }
        };
        Observable.just(getHistoryNames()).flatMap(this::loadHotData).compose(CacheTransformers.defaultTransformer()).subscribe(disposable);
    }

    /**
     * Deletion runs on the io scheduler and the refreshed list is delivered on the main thread.
     */
    public void removeHistory(SearchHistoryBean bean) {
        DisposableCacheObserver<List<SearchHistoryBean>> disposable = new DisposableCacheObserver<List<SearchHistoryBean>>() {
            @Override
            public void onComplete() {
                Logger.verbose("delete history finish");
            }

            @Override
            public void onError(Throwable e) {
                Logger.debug("delete history fail");
            }

            @Override
            public void onNext(List<SearchHistoryBean> beans) {
                handleHistory(beans);
            }

            public void handleHistory(List<SearchHistoryBean> beans) {
                Logger.verbose(beans.toString());
                // Shows the returned list as is, without the topic filter that showHistoryList
                // applies.
                view.showHistory(beans);
            }
        };
        Observable.just(bean)
            .map(this::deleteHistoryItem)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(disposable);
        disposables.add(disposable.getDisposable());
    }

    /**
     * Needs keywords stored by an earlier successful load; without them it returns without any
     * request.
     */
    public void loadHotKeywords() {
        if (hotKeywords == null) {
            return;
        }
        List<HotKeywordBean> keywordBeans = hotKeywords.listKeywordBeans;
        if (keywordBeans == null || keywordBeans.isEmpty()) {
            return;
        }
        DisposableCacheObserver<SearchHotKeywords> observer = createHotKeywordsObserver();
        ArrayList<String> names = new ArrayList<>();
        for (HotKeywordBean keywordBean : hotKeywords.listKeywordBeans) {
            names.add(keywordBean.keyword);
        }
        // Gson serialises the names as a JSON array, for example ["a","b"], which is sent as one
        // string parameter.
        String namesJson = Gsons.getGson().toJson(names);
        api.getApiService().searchKeywords(namesJson)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(observer);
        // Registered after subscribing so stop() can cancel the refresh.
        disposables.add(observer.getDisposable());
    }

    /**
     * A null bean is ignored; the store write happens synchronously on the calling thread.
     */
    public void saveHistory(SearchHistoryBean bean) {
        if (bean == null) {
            return;
        }
        historyStore.add(bean);
    }

    public void loadHistory() {
        DisposableCacheObserver<List<SearchHistoryBean>> historyDisposable = new DisposableCacheObserver<List<SearchHistoryBean>>() {
            @Override
            public void onComplete() {
                Logger.verbose("load history finish");
            }

            @Override
            public void onError(Throwable e) {
                Logger.debug("load history fail");
            }

            @Override
            public void onNext(List<SearchHistoryBean> beans) {
                handleHistory(beans);
            }

            public void handleHistory(List<SearchHistoryBean> beans) {
                Logger.verbose(beans.toString());
                showHistoryList(beans);
            }
        };

        // The read runs through queryHistory on the io scheduler; the list reaches showHistoryList
        // on the main thread.
        Observable.create(this::queryHistory)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(historyDisposable);

        disposables.add(historyDisposable.getDisposable());
    }

    /**
     * 来源是否为搜索页
     */
    private boolean isSearchSource(int from) {
        // True only for the five values 16 through 20.
        return from == 16 ||
                from == 17 ||
                from == 18 ||
                from == 19 ||
                from == 20;
    }

    public void clearHistory() {
        DisposableCacheObserver<List<SearchHistoryBean>> observer = new DisposableCacheObserver<List<SearchHistoryBean>>() {
            @Override
            public void onComplete() {
            }

            // A failed clear is ignored and the displayed history stays as it was.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<SearchHistoryBean> beans) {
                handleHistory(beans);
            }

            public void handleHistory(List<SearchHistoryBean> beans) {
                view.showHistory(beans);
            }
        };

        Observable.create(this::clearHistoryData)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(observer);

        disposables.add(observer.getDisposable());
    }

    public void followUser(String id) {
        // A null or empty id returns before any request is made.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        DisposableCacheObserver<FollowResponseBean> observer = new ApiSubscriber<FollowResponseBean>() {
            @Override
            public void onServerError(int code, String msg) {
                // An empty server message falls back to a string resource; otherwise the server's
                // text is shown.
                if (TextUtils.isEmpty(msg)) {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.ah6));
                } else {
                    ToastUtils.showShort(msg);
                }
            }

            @Override
            public void onNetworkError(Throwable e) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.feed_bg4));
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onData(FollowResponseBean bean) {
                handleFollowResult(bean);
            }

            public void handleFollowResult(FollowResponseBean bean) {
                // The id captured from followUser tells the view which user the result belongs to.
                view.showFollowResult(bean, id);
            }
        };

        UserManager2.INSTANCE
            .followUser("find_friend", id)
            .subscribe(observer);

        disposables.add(observer.getDisposable());
    }

    @Override
    public void start() {
        // Both calls only start requests; their results reach the view later through their
        // observers.
        loadHistory();
        loadSearchHotData();
    }

    @Override
    public void stop() {
        // clear disposes every registered subscription but keeps the composite usable, so start()
        // can be called again after stop().
        disposables.clear();
    }

}
