/*
 * Drives people search results for a SearchView: showMessage fetches page 1 for a keyword, and
 * loadMore fetches the following pages and passes them on. An inline Function maps each response
 * on an io thread into a non-null user list stamped with page and position. For the first page it
 * also puts a best-match block of header, best user and footer in front. Callbacks run on the main
 * thread, all requests sit in one CompositeDisposable cleared by stop and by each new search, and
 * loadMore pre-increments the shared page field and steps it back on failure.
 */
package com.lorrenia.quasato.search.presenter;

import androidx.annotation.NonNull;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.component.SearchActivityComponent;
import com.lorrenia.quasato.general.bean.SearchBest;
import com.lorrenia.quasato.general.bean.SearchPeopleBean;
import com.lorrenia.quasato.general.bean.SearchUser;
import com.lorrenia.quasato.general.collab.LoadMorePresenter;
import com.lorrenia.quasato.general.collab.SearchView;
import com.lorrenia.quasato.tracking.EventLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索用户
 *
 */

public class SearchUserPresenter implements LoadMorePresenter {

    /**
     * Package-private so SearchUserPresenterInjector can assign it; it must be set before any
     * request.
     */
    QuasatoApiClient api;

    private SearchView<List<SearchUser>> view;
    private io.reactivex.disposables.CompositeDisposable compositeDisposable;
    /**
     * Replaced by each first-page result list; loadMore results go to the view without being added
     * here.
     */
    private List<SearchUser> users;
    /**
     * Last keyword given to showMessage; loadMore pages through it.
     */
    private String keyword;
    /**
     * Last page requested; a search resets it to 1 and loadMore pre-increments it.
     */
    private int page = 1;


    /**
     * Builds its dependencies, then passes itself to injectHomeTarget for field injection.
     */
    public SearchUserPresenter(SearchView<List<SearchUser>> view) {
        AppMethodBeat.i(56536);
        this.view = view;
        this.compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        this.users = new ArrayList<>();
        SearchActivityComponent.builder()
                .setAppComponent(QuasaToApplication.getComponent())
                .build()
                .injectHomeTarget(this);
        AppMethodBeat.o(56536);
    }

    @Override
    public void start() {

    }

    /**
     * Does nothing for null; otherwise pos is each user's index, so the fifth user gets 4.
     */
    private void setPageAndPos(List<SearchUser> users, int page) {
        AppMethodBeat.i(56548);
        if (users == null) {
            AppMethodBeat.o(56548);
            return;
        }
        int size = users.size();
        for (int i = 0; i < size; i++) {
            SearchUser user = users.get(i);
            user.setPage(page);
            user.setPos(i);
        }
        AppMethodBeat.o(56548);
    }

    @Override
    public void loadMore() {
        AppMethodBeat.i(56545);
        DisposableCacheObserver<List<SearchUser>> observer = new ApiSubscriber<List<SearchUser>>() {
            @Override
            public void onData(List<SearchUser> users) {
                AppMethodBeat.i(56532);
                // Receives the mapped list, which is non-null because the mapping substitutes an
                // empty list.
                view.showSearchDataMore(users);
                AppMethodBeat.o(56532);
            }

            @Override
            public void onServerError(int code, String errorMessage) {
                AppMethodBeat.i(56537);
                // Undoes the pre-increment so the next loadMore retries the same page; a failed
                // page 3 leaves page at 2.
                page--;
                AppMethodBeat.o(56537);
            }

            @Override
            public void onNetworkError(Throwable e) {
                AppMethodBeat.i(56538);
                page--;
                AppMethodBeat.o(56538);
            }

            @Override
            public void onFinished() {
                AppMethodBeat.i(56535);
                view.onLoadMoreFinish(true);
                AppMethodBeat.o(56535);
            }
        };
        // ++page raises the field before the request, e.g. from 1 to 2.
        api.searchPeople(keyword, ++page)
                .map(new io.reactivex.functions.Function<SearchPeopleBean, List<SearchUser>>() {
                    @NonNull
                    public List<SearchUser> toUserList(@NonNull SearchPeopleBean searchPeopleBean) {
                        AppMethodBeat.i(56526);
                        // A null list becomes a new empty list, because an RxJava map function may
                        // not return null.
                        List<SearchUser> list = searchPeopleBean.users;
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        // Reads the page field on the io thread when the response arrives, not the
                        // value sent with the request.
                        setPageAndPos(list, page);
                        AppMethodBeat.o(56526);
                        return list;
                    }

                    @Override
                    public List<SearchUser> apply(@NonNull SearchPeopleBean searchPeopleBean) throws Exception {
                        AppMethodBeat.i(56528);
                        List<SearchUser> list = toUserList(searchPeopleBean);
                        AppMethodBeat.o(56528);
                        return list;
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
        compositeDisposable.add(observer.getDisposable());
        AppMethodBeat.o(56545);
    }

    @Override
    public void stop() {
        AppMethodBeat.i(56539);
        compositeDisposable.clear();
        AppMethodBeat.o(56539);
    }

    @Override
    public void showMessage(String keyword) {
        AppMethodBeat.i(56542);
        this.keyword = keyword;
        view.showProgressBar();
        DisposableCacheObserver<List<SearchUser>> observer = new ApiSubscriber<List<SearchUser>>() {
            @Override
            public void onData(List<SearchUser> users) {
                AppMethodBeat.i(56498);
                // Keeps the response list itself, including any best-match entries.
                SearchUserPresenter.this.users = users;
                view.showSearchData(SearchUserPresenter.this.users);
                // Logs the keyword under the same event name to both the tracking logger and the
                // app event logger.
                EventLogger.getInstance(QuasaToApplication.getAppContext()).logError("search",
                        "show_search_result_people_success", SearchUserPresenter.this.keyword);
                Map<String, Object> params = new HashMap<>();
                params.put("keyword", SearchUserPresenter.this.keyword);
                AppEventLogger.getInstance().trackClick("search_result", "show_search_result_people_success", null, params);
                AppMethodBeat.o(56498);
            }

            @Override
            public void onServerError(int code, String errorMessage) {
                AppMethodBeat.i(56504);
                view.showSearchError();
                AppMethodBeat.o(56504);
            }

            @Override
            public void onNetworkError(Throwable e) {
                AppMethodBeat.i(56506);
                view.showSearchNetError();
                AppMethodBeat.o(56506);
            }

            @Override
            public void onFinished() {
                AppMethodBeat.i(56501);
                view.hideProgressBar();
                view.onLoadMoreFinish(true);
                AppMethodBeat.o(56501);
            }
        };
        // A new search always restarts at page 1. It is set before the request so the mapping
        // stamps page 1. Requests still pending for the previous search are dropped first.
        compositeDisposable.clear();
        page = 1;
        api.searchPeople(keyword, page)
                .map(new io.reactivex.functions.Function<SearchPeopleBean, List<SearchUser>>() {
                    @NonNull
                    public List<SearchUser> toUserList(@NonNull SearchPeopleBean searchPeopleBean) throws Exception {
                        AppMethodBeat.i(56517);
                        List<SearchUser> list = searchPeopleBean.users;
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        // Stamps before the best block goes in, so regular users keep pos from 0
                        // and the header, best user and footer are not stamped here. Example: 10
                        // users plus a best user give 13 entries, with users at indices 3 to 12
                        // and pos 0 to 9.
                        setPageAndPos(list, page);
                        SearchBest best = searchPeopleBean.best;
                        if (best != null) {
                            SearchUser bestUser = best.user;
                            if (bestUser != null) {
                                bestUser.setBest(true);
                                // HEADER is a shared static instance, so each search with a best
                                // user overwrites its name with that search's tips.
                                SearchUser header = SearchUser.HEADER;
                                header.setName(searchPeopleBean.best.tips);
                                // Header, best user and footer take indices 0, 1 and 2, ahead of
                                // the regular users.
                                list.add(0, header);
                                list.add(1, bestUser);
                                list.add(2, SearchUser.FOOTER);
                            }
                        }
                        AppMethodBeat.o(56517);
                        return list;
                    }

                    @Override
                    public List<SearchUser> apply(@NonNull SearchPeopleBean searchPeopleBean) throws Exception {
                        AppMethodBeat.i(56521);
                        List<SearchUser> list = toUserList(searchPeopleBean);
                        AppMethodBeat.o(56521);
                        return list;
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
        compositeDisposable.add(observer.getDisposable());
        AppMethodBeat.o(56542);
    }
}
