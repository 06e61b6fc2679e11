/*
 * Runs a combined keyword search for one search screen and hands the result to a SearchView.
 * showMessage records the keyword in search history, shows progress and chooses one of two request
 * paths by searchType: the song type calls searchKtvAll, and every other type calls searchAll and
 * then merges a feed request into the result. Both paths number each result list through
 * markPagesAndPositions before the bean reaches one shared ApiSubscriber, which shows the data or
 * an error and hides progress in onFinished. Each subscription is kept in disposables so that
 * stop() can cancel it.
 */
package com.lorrenia.quasato.search.presenter;

import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.component.SearchActivityComponent;
import com.lorrenia.quasato.general.bean.SearchAllBean;
import com.lorrenia.quasato.general.bean.SearchArtist;
import com.lorrenia.quasato.general.bean.SearchHistoryBean;
import com.lorrenia.quasato.general.bean.SearchSong;
import com.lorrenia.quasato.general.bean.SearchTag;
import com.lorrenia.quasato.general.bean.SearchUser;
import com.lorrenia.quasato.general.bean.TopicModel;
import com.lorrenia.quasato.general.collab.LoadMorePresenter;
import com.lorrenia.quasato.general.collab.SearchView;
import com.lorrenia.quasato.general.db2.SearchHistoryManager;
import com.lorrenia.quasato.search.SearchTypes;
import com.lorrenia.quasato.search.bean.SearchAllBeanM;
import com.lorrenia.quasato.tracking.EventLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchAllPresenter implements LoadMorePresenter {
    public static final String TAG = SearchAllPresenter.class.getSimpleName();
    /**
     * Package-private, as is searchService, so that SearchAllPresenterInjector can assign them.
     */
    SearchHistoryManager searchHistoryStore;
    QuasatoApiClient searchService;
    private SearchView<SearchAllBean> view;
    private io.reactivex.disposables.CompositeDisposable disposables;
    private int searchType;
    /**
     * Page number sent with searchAll, searchKtvAll and the feed request; it starts at 1.
     */
    private int page = 1;
    /**
     * Last keyword given to showMessage; the subscriber reads this field, not the call's argument,
     * when it logs events.
     */
    private String keyword;

    public SearchAllPresenter(SearchView<SearchAllBean> view, int searchType) {
        this.view = view;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        this.searchType = searchType;
        SearchActivityComponent.Builder builder = SearchActivityComponent.builder();
        builder.setAppComponent(QuasaToApplication.getComponent());
        // Injection has to finish here, because showMessage uses searchHistoryStore and
        // searchService at once.
        builder.build().injectDetailTarget(this);
    }

    /*
     * 给所有的页面加上页码，给所有的位置加上位置。
     * */
    private void markPagesAndPositions(SearchAllBean bean) {
        // The best song gets only the song-type flag, not a page or position.
        if (bean.hasBest()) {
            SearchSong bestSong = bean.best.song;
            if (bestSong != null) {
                bestSong.setKtvFrom(SearchTypes.isSongType(this.searchType));
            }
        }

        if (bean.hasSongs()) {
            List<SearchSong> songs = bean.songs;
            // Each list is numbered on its own from 0, all on page 1: three songs get positions 0,
            // 1 and 2, and the first artist again gets 0.
            for (int i = 0, len = songs.size(); i < len; i++) {
                SearchSong song = songs.get(i);
                song.setPage(1);
                song.setPos(i);
                song.setKtvFrom(SearchTypes.isSongType(this.searchType));
            }
        }

        if (bean.hasSingers()) {
            List<SearchArtist> artists = bean.artists;
            for (int i = 0, len = artists.size(); i < len; i++) {
                SearchArtist searchArtist = artists.get(i);
                searchArtist.setPage(1);
                searchArtist.setPos(i);
            }
        }

        if (bean.hasTags()) {
            List<SearchTag> tags = bean.tags;
            for (int i = 0, len = tags.size(); i < len; i++) {
                SearchTag tag = tags.get(i);
                tag.setPage(1);
                tag.setPos(i);
            }
        }

        if (bean.hasTopic()) {
            List<TopicModel> topicModels = bean.topics;
            for (int i = 0, len = topicModels.size(); i < len; i++) {
                TopicModel topicModel = topicModels.get(i);
                topicModel.setPage(1);
                topicModel.setPos(i);
            }
        }

        if (bean.hasUsers()) {
            List<SearchUser> users = bean.users;
            for (int i = 0, len = users.size(); i < len; i++) {
                SearchUser user = users.get(i);
                user.setPage(1);
                user.setPos(i);
            }
        }
        // recArtists is null-checked here, unlike the other lists, and only entries whose isArtist
        // is true are marked as recommended.
        if (bean.hasRecSingers()) {
            List<SearchArtist> recArtists = bean.recArtists;
            if (recArtists != null) {
                for (int i = 0, len = recArtists.size(); i < len; i++) {
                    SearchArtist searchArtist = recArtists.get(i);
                    searchArtist.setPage(1);
                    searchArtist.setPos(i);
                    if (searchArtist.isArtist) {
                        searchArtist.setRecommend(true);
                    }
                }
            }
        }

        // Recommended songs get page, position and the song-type flag like normal songs, and are
        // also marked as recommended.
        if (bean.hasRecSongs()) {
            List<SearchSong> songs = bean.recSongs;
            for (int i = 0, size = songs.size(); i < size; i++) {
                SearchSong song = songs.get(i);
                song.setPage(1);
                song.setPos(i);
                song.setRecommend(true);
                song.setKtvFrom(SearchTypes.isSongType(this.searchType));
            }
        }
    }

    // attaches the feed list to the search result; on error the result is used without it
    private io.reactivex.ObservableSource<SearchAllBeanM> searchAllWithFeed(String keywords, SearchAllBeanM result) throws Exception {
        // The feed uses the same page as searchAll. result is changed in place, so if the feed
        // request fails, feedList keeps its earlier value.
        return searchService.searchPostTweet(keywords, page)
                .map(model -> {
                    result.feedList = model.getFeedList();
                    return result;
                })
                .onErrorReturnItem(result);
    }

    /**
     * Wraps markPagesAndPositions as a value-returning step so it can be passed to map as a method
     * reference.
     */
    private SearchAllBean processSearchAll(SearchAllBean bean) throws Exception {
        markPagesAndPositions(bean);

        return bean;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        // clear disposes every request in flight but leaves the composite usable, so a later
        // showMessage can still add to it.
        disposables.clear();
    }


    @Override
    public void showMessage(String message) {
        // Stored before the request so the subscriber logs the keyword that started this search.
        this.keyword = message;
        searchHistoryStore.add(new SearchHistoryBean(message, System.currentTimeMillis(), false));
        // The progress bar shown here is hidden again in the subscriber's onFinished.
        view.showProgressBar();
        ApiSubscriber<SearchAllBean> observer = new ApiSubscriber<SearchAllBean>() {
            @Override
            public void onNext(SearchAllBean bean) {
                handleSearchData(bean);
            }

            public void handleSearchData(SearchAllBean wrapper) {
                view.showSearchData(wrapper);
                // A result with recommended songs logs an extra screen event.
                if (wrapper.hasRecSongs()) {
                    EventLogger.getInstance(QuasaToApplication.getAppContext()).logScreen("search", "show_search_result_recommend");
                }
                // This check and the next one are exact opposites, so each result logs either the
                // fail events or the success events, never both: a result with neither singers nor
                // songs counts as a failure.
                if (!wrapper.hasSingers() && !wrapper.hasSongs()) {
                    EventLogger.getInstance(QuasaToApplication.getAppContext()).logError("search", "search_fail", keyword);
                    Map<String, Object> params = new HashMap<>();
                    params.put("keyword", keyword);
                    AppEventLogger.getInstance().trackClick("search", "search_fail", null, params);
                }
                if (wrapper.hasSingers() || wrapper.hasSongs()) {
                    EventLogger.getInstance(QuasaToApplication.getAppContext()).logError("search", "show_search_result_all_success", keyword);
                    Map<String, Object> params = new HashMap<>();
                    params.put("keyword", keyword);
                    AppEventLogger.getInstance().trackClick("search_result", "show_search_result_all_success", null, params);
                }

            }

            @Override
            public void onNetworkError(Throwable e) {
                // Network failures and server errors lead to two different error views.
                view.showSearchNetError();
            }

            @Override
            public void onServerError(int status, String data) {
                view.showSearchError();
            }

            @Override
            public void onFinished() {
                view.hideProgressBar();
            }
        };

        // Any type other than song: the feed request runs after searchAll, numbering runs last,
        // the work runs on the IO scheduler and the result is delivered on the Android main
        // thread.
        if (!SearchTypes.isSongType(this.searchType)) {
            searchService.searchAll(message, this.page)
                    .flatMap(result -> searchAllWithFeed(message, result))
                    .map(this::processSearchAll)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(observer);
        } else {//如果搜索类型是客唱类型，则直接请求服务器
            Logger.verboseTagged(TAG, "jordan--->searchKtvAll");
            // The song-type path makes no feed request, and CacheTransformers.defaultTransformer()
            // is the only scheduler or cache step applied to it.
            searchService.getApiService().searchKtvAll(message, this.page, 0)
                    .map(new io.reactivex.functions.Function<SearchAllBean, SearchAllBean>() {
                        @Override
                        public SearchAllBean apply(SearchAllBean searchAllBean) {
                            markPagesAndPositions(searchAllBean);
                            return searchAllBean;
                        }
                    })
                    .compose(CacheTransformers.defaultTransformer())
                    .subscribe(observer);
        }
        // Adding the subscriber's disposable here is what lets stop() cancel this search.
        disposables.add(observer.getDisposable());
    }

    @Override
    public void loadMore() {
    }
}
