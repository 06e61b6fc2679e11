/*
 * Runs topic keyword searches and paged follow-up loads, stamps each topic with its page and
 * position, and hands the lists to a SearchView. showMessage stores the keyword, cancels pending
 * requests, resets page to 1 and loads page 1; loadMore asks for the next page with that keyword,
 * so a search has to run first. Requests run on the io scheduler and deliver on the Android main
 * thread, where the topic lists are changed, and all subscriptions sit in one CompositeDisposable
 * that stop() clears. A first page that arrives also records a success event carrying the keyword.
 */
package com.lorrenia.quasato.search.presenter;

import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import io.reactivex.Observer;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.component.SearchActivityComponent;
import com.lorrenia.quasato.general.bean.SearTopicResponse;
import com.lorrenia.quasato.general.bean.TopicModel;
import com.lorrenia.quasato.general.collab.LoadMorePresenter;
import com.lorrenia.quasato.general.collab.SearchView;
import com.lorrenia.quasato.tracking.EventLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class SearchTopicPresenter implements LoadMorePresenter {

    @Inject
    QuasatoApiClient apiService;

    private String keyword;
    private SearchView<List<TopicModel>> view;
    private CompositeDisposable compositeDisposable;

    /**
     * Reused for every first-page result: cleared and refilled, and the same list object is passed
     * to the view each time.
     */
    private List<TopicModel> topics;
    /**
     * Holds only the latest loadMore page; it is cleared at the start of each loadMore, even one
     * whose request later fails.
     */
    private List<TopicModel> moreTopics;
    /**
     * 1 after showMessage; loadMore raises it before the request and lowers it on failure, so
     * loads of 2 and then a failed 3 leave it at 2.
     */
    private int page = 1;

    public SearchTopicPresenter(SearchView<List<TopicModel>> view) {
        this.view = view;
        compositeDisposable = new CompositeDisposable();
        topics = new ArrayList<>();
        moreTopics = new ArrayList<>();
        SearchActivityComponent.builder().setAppComponent(QuasaToApplication.getComponent()).build().injectProfileTarget(this);
    }

    /**
     * Gives each topic the page and its zero-based index, so three topics on page 2 get positions
     * 0, 1 and 2; an empty list changes nothing.
     */
    private void assignPageAndPos(List<TopicModel> list, int page) {
        int count = list.size();
        for (int posIndex = 0; posIndex < count; posIndex++) {
            TopicModel model = list.get(posIndex);
            model.setPage(page);
            model.setPos(posIndex);
        }
    }

    @Override
    public void loadMore() {
        // Cleared before the request, so after a failed load it stays empty and the view is not
        // called.
        moreTopics.clear();
        ApiSubscriber<SearTopicResponse> observer = new ApiSubscriber<SearTopicResponse>() {

            @Override
            public void onFinished() {
                view.onLoadMoreFinish(true);
            }

            @Override
            public void onData(SearTopicResponse response) {
                handleMoreResponse(response);
            }

            @Override
            public void onServerError(int code, String message) {
                // Rolls back the increment made at request time, so the next loadMore asks for the
                // same page again.
                page--;
            }

            @Override
            public void onNetworkError(Throwable ex) {
                page--;
            }

            public void handleMoreResponse(SearTopicResponse response) {
                if (response != null && response.getTopics() != null) {
                    moreTopics.addAll(response.getTopics());
                    // page is read when the response arrives, by which time it holds the number
                    // this request incremented it to.
                    assignPageAndPos(moreTopics, page);
                }
                // Called even when the response or its topics are null, with an empty list in that
                // case.
                view.showSearchDataMore(moreTopics);
            }
        };
        // Pre-increment: page 1 becomes 2 and page 2 is requested.
        apiService.searchTopics(keyword, ++page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        compositeDisposable.add(observer.getDisposable());
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        compositeDisposable.clear();
    }

    @Override
    public void showMessage(String keyword) {
        this.keyword = keyword;
        view.showProgressBar();

        ApiSubscriber<SearTopicResponse> observer = new ApiSubscriber<SearTopicResponse>() {
            @Override
            public void onFinished() {
                view.hideProgressBar();
                view.onLoadMoreFinish(true);
            }

            @Override
            public void onData(SearTopicResponse response) {
                handleResponse(response);
            }

            @Override
            public void onServerError(int code, String message) {
                view.showSearchError();
            }

            @Override
            public void onNetworkError(Throwable ex) {
                view.showSearchNetError();
            }

            public void handleResponse(SearTopicResponse response) {
                // Emptied first, so a null response or null topics shows an empty result rather
                // than the previous search's topics.
                topics.clear();
                if (response != null && response.getTopics() != null) {
                    topics.addAll(response.getTopics());
                    // page was reset to 1 by showMessage before this request was sent.
                    assignPageAndPos(topics, page);
                }
                view.showSearchData(topics);
                // Records the success event through two loggers, each given the keyword.
                EventLogger.getInstance(QuasaToApplication.getAppContext()).logError("search", "show_search_result_tag_success", SearchTopicPresenter.this.keyword);
                Map<String, Object> params = new HashMap<>();
                params.put("keyword", SearchTopicPresenter.this.keyword);
                AppEventLogger.getInstance().trackClick("search_result", "show_search_result_tag_success", null, params);
            }
        };
        // Pending requests of the previous search are cancelled before page is reset, so their
        // error callbacks cannot lower the new page count and their results cannot reach the view.
        compositeDisposable.clear();
        page = 1;
        apiService.searchTopics(keyword, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        compositeDisposable.add(observer.getDisposable());
    }
}
