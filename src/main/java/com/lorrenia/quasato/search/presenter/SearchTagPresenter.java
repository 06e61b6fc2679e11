/*
 * Drives tag search results for a SearchView. showMessage fetches page 1 for a keyword, stamps
 * each tag with page and position, shows the tags and logs a success event, and loadMore fetches
 * the next page and passes it to the view. Requests run on an io thread with callbacks on the main
 * thread, and all of them sit in one CompositeDisposable that stop and each new search clear. Both
 * paths share the page field, and loadMore rolls it back on failure only if no later call has
 * moved it. showMessage must run first so that keyword is set.
 */
package com.lorrenia.quasato.search.presenter;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.component.SearchActivityComponent;
import com.lorrenia.quasato.general.bean.SearchTag;
import com.lorrenia.quasato.general.bean.SearchTagBean;
import com.lorrenia.quasato.general.collab.LoadMorePresenter;
import com.lorrenia.quasato.general.collab.SearchView;
import com.lorrenia.quasato.tracking.EventLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索标签
 *
 */

public class SearchTagPresenter implements LoadMorePresenter {

    /**
     * Package-private so SearchTagPresenterInjector can assign it; it must be set before any
     * request.
     */
    QuasatoApiClient api;

    private SearchView<List<SearchTag>> view;
    private io.reactivex.disposables.CompositeDisposable compositeDisposable;
    /**
     * Replaced by each first-page response, so it becomes null when that response has no tags.
     */
    private List<SearchTag> tags;
    private String keyword;
    /**
     * Last page requested; loadMore pre-increments it and showMessage resets it to 1.
     */
    private int page = 1;


    /**
     * Builds its dependencies, then passes itself to injectSearchTarget for field injection.
     */
    public SearchTagPresenter(SearchView<List<SearchTag>> view) {
        AppMethodBeat.i(56604);
        this.view = view;
        this.compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        this.tags = new ArrayList<>();
        SearchActivityComponent.builder()
                .setAppComponent(QuasaToApplication.getComponent())
                .build()
                .injectSearchTarget(this);
        AppMethodBeat.o(56604);
    }

    @Override
    public void start() {

    }


    /**
     * Stamps the tags with the page field as it reads when this runs. getTags must not return null
     * here, because setTagPageInfo calls size on it.
     */
    private SearchTagBean applyTagInfo(SearchTagBean searchTagBean) throws Exception {
        AppMethodBeat.i(56615);
        setTagPageInfo(searchTagBean.getTags(), page);
        AppMethodBeat.o(56615);
        return searchTagBean;
    }

    /**
     * pos is the index in bodyTag, so the first tag gets 0. bodyTag must be non-null.
     */
    private void setTagPageInfo(List<SearchTag> bodyTag, int page) {
        AppMethodBeat.i(56613);
        int size = bodyTag.size();
        for (int i = 0; i < size; i++) {
            SearchTag bodyTagSingle = bodyTag.get(i);
            bodyTagSingle.setPage(page);
            bodyTagSingle.setPos(i);
        }
        AppMethodBeat.o(56613);
    }

    /**
     * Performs the same stamping as applyTagInfo and returns the same bean.
     */
    private SearchTagBean applyTagInfoRx(SearchTagBean bean) throws Exception {
        AppMethodBeat.i(56617);
        setTagPageInfo(bean.getTags(), page);
        AppMethodBeat.o(56617);
        return bean;
    }

    @Override
    public void loadMore() {
        AppMethodBeat.i(56610);
        // Pre-increment; the requested number is kept so the tags are stamped with it on the main thread.
        final int requestedPage = ++page;
        DisposableCacheObserver<SearchTagBean> observer = new ApiSubscriber<SearchTagBean>() {
            @Override
            public void onData(SearchTagBean searchTagBean) {
                AppMethodBeat.i(56592);
                if (searchTagBean.getTags() != null) {
                    // Restamps on the main thread with requestedPage, so the stored page stays
                    // correct even if the field has moved since the request.
                    setTagPageInfo(searchTagBean.getTags(), requestedPage);
                }
                // Passes the page's tags straight to the view, possibly null; the tags field is
                // not extended.
                view.showSearchDataMore(searchTagBean.getTags());
                AppMethodBeat.o(56592);
            }

            @Override
            public void onServerError(int code, String errorMessage) {
                AppMethodBeat.i(56598);
                // Rolls back only if page still equals this request. Example: two calls request
                // pages 2 and 3; if 2 then fails while page is 3, page stays 3.
                if (page == requestedPage) {
                    page--;
                }
                AppMethodBeat.o(56598);
            }

            @Override
            public void onNetworkError(Throwable e) {
                AppMethodBeat.i(56599);
                if (page == requestedPage) {
                    page--;
                }
                AppMethodBeat.o(56599);
            }

            @Override
            public void onFinished() {
                AppMethodBeat.i(56595);
                view.onLoadMoreFinish(true);
                AppMethodBeat.o(56595);
            }
        };
        // Uses requestedPage rather than the field, so the request and the later stamping agree.
        api.searchTags(keyword, requestedPage)
                .map(new SearchTagSecondFunction(this))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
        compositeDisposable.add(observer.getDisposable());
        AppMethodBeat.o(56610);
    }

    @Override
    public void stop() {
        AppMethodBeat.i(56607);
        compositeDisposable.clear();
        AppMethodBeat.o(56607);
    }

    @Override
    public void showMessage(String keyword) {
        AppMethodBeat.i(56608);
        this.keyword = keyword;
        view.showProgressBar();
        DisposableCacheObserver<SearchTagBean> observer = new ApiSubscriber<SearchTagBean>() {
            @Override
            public void onData(SearchTagBean searchTagBean) {
                AppMethodBeat.i(56584);
                // Holds the response's own list, not a copy.
                tags = searchTagBean.getTags();
                if (tags != null) {
                    // The first page is stamped 1 directly, whatever the page field holds.
                    setTagPageInfo(tags, 1);
                }
                // Called with null when the response has no tags.
                view.showSearchData(tags);
                // Logs the keyword under the same event name to both the tracking logger and the
                // app event logger.
                EventLogger.getInstance(QuasaToApplication.getAppContext()).logError("search",
                        "show_search_result_people_success", SearchTagPresenter.this.keyword);
                Map<String, Object> params = new HashMap<>();
                params.put("keyword", SearchTagPresenter.this.keyword);
                AppEventLogger.getInstance().trackClick("search_result", "show_search_result_people_success", null, params);
                AppMethodBeat.o(56584);
            }

            @Override
            public void onServerError(int code, String errorMessage) {
                AppMethodBeat.i(56589);
                view.showSearchError();
                AppMethodBeat.o(56589);
            }

            @Override
            public void onNetworkError(Throwable e) {
                AppMethodBeat.i(56591);
                view.showSearchNetError();
                AppMethodBeat.o(56591);
            }

            @Override
            public void onFinished() {
                AppMethodBeat.i(56587);
                view.hideProgressBar();
                view.onLoadMoreFinish(true);
                AppMethodBeat.o(56587);
            }
        };
        // Cancels pending requests, including any loadMore, before page goes back to 1, so none of
        // them can roll it back afterwards.
        compositeDisposable.clear();
        page = 1;
        api.searchTags(keyword, page)
                .map(new SearchTagFirstFunction(this))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
        compositeDisposable.add(observer.getDisposable());
        AppMethodBeat.o(56608);
    }

    /**
     * Public wrapper that runs applyTagInfoRx, returns the bean, and rethrows any throwable
     * unchecked through sneakyThrow.
     */
    public SearchTagBean applyTagInfoRxUnchecked(SearchTagBean bean) {
        try {
            applyTagInfoRx(bean);
            return bean;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same wrapper around applyTagInfo.
     */
    public SearchTagBean applyTagInfoUnchecked(SearchTagBean bean) {
        try {
            applyTagInfo(bean);
            return bean;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast a no-op, so the original throwable is thrown unchanged.
        throw (T) thrown;
    }
}
