/*
 * Drives song search results for a SearchView. showMessage fetches page 1 for a keyword on an io
 * thread and stamps each song with page, position and the source-derived flag. It then gives the
 * main thread either recommended songs or a list that may start with a best-match block, and
 * loadMore fetches the next page and appends it. The songs list is state shared by both paths, and
 * an optional NativeAdManager reads it through callbacks registered in showMessage, loadMore and
 * bindListenerCallbacks. Pending requests sit in one CompositeDisposable, which stop and each new
 * search clear, and showMessage must run before loadMore so that keyword is set.
 */
package com.lorrenia.quasato.search.presenter;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.ads.NativeAdManager;
import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.component.SearchActivityComponent;
import com.lorrenia.quasato.general.bean.SearchSong;
import com.lorrenia.quasato.general.bean.SearchSongsBean;
import com.lorrenia.quasato.general.collab.LoadMorePresenter;
import com.lorrenia.quasato.general.collab.SearchView;
import com.lorrenia.quasato.search.SearchTypes;
import com.lorrenia.quasato.search.model.SearchBestHeaderViewModel;
import com.lorrenia.quasato.search.model.SearchFooterViewModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * 搜索歌曲
 */

public class SearchSongPresenter implements LoadMorePresenter {

    /**
     * Package-private so SearchSongPresenterInjector in this package can assign it. Nothing in
     * this class sets it, so it must be filled before showMessage or loadMore run.
     */
    QuasatoApiClient api;
    private SearchView<List<Object>> view;
    private io.reactivex.disposables.CompositeDisposable compositeDisposable;
    /**
     * Holds SearchSong objects mixed with header, best-entry and footer view models, which is why
     * it is typed List<Object>. Each search clears it and loadMore grows it.
     */
    private List<Object> songs;
    /**
     * Last keyword given to showMessage; loadMore reuses it, so it stays null until a search has
     * run.
     */
    private String keyword;
    /**
     * Last page requested: each search resets it to 1, loadMore pre-increments it, and a failed
     * loadMore steps it back.
     */
    private int page = 1;
    /**
     * Passed through SearchTypes.isSongType onto every song. The one-argument constructor
     * uses 1.
     */
    private int source;
    /**
     * Optional ad manager set through setListener; while it is null, no ad callbacks are
     * registered and no ads are inserted.
     */
    private NativeAdManager listener;

    static {
        AppMethodBeat.i(56638);
        AppMethodBeat.o(56638);
    }

    public SearchSongPresenter(SearchView<List<Object>> view) {
        this(view, 1);
    }

    /**
     * Creates the shared songs list and disposable container, then builds a search component and
     * passes this presenter to injectHeaderTarget for field injection.
     */
    public SearchSongPresenter(SearchView<List<Object>> view, int source) {
        AppMethodBeat.i(56579);
        this.songs = new ArrayList<>();
        this.view = view;
        this.compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        this.source = source;
        SearchActivityComponent.builder()
                .setAppComponent(QuasaToApplication.getComponent())
                .build()
                .injectHeaderTarget(this);
        AppMethodBeat.o(56579);
    }

    @Override
    public void start() {

    }

    /**
     * Stamps the body with the page field as it reads when this runs, not when the request was
     * made, and returns the same body.
     */
    private SearchSongsBean applySongInfo(SearchSongsBean body) throws Exception {
        AppMethodBeat.i(56611);
        setSongPageInfo(body, page);
        AppMethodBeat.o(56611);
        return body;
    }

    /**
     * Performs the same stamping as applySongInfo and returns the same body.
     */
    private SearchSongsBean applySongInfoRx(SearchSongsBean bean) throws Exception {
        AppMethodBeat.i(56619);
        setSongPageInfo(bean, page);
        AppMethodBeat.o(56619);
        return bean;
    }

    /**
     * Stamps only one list: recSongs when hasRecSongs is true, otherwise songs, so a body with
     * both never gets its regular songs stamped. pos is the index within that list, e.g. the third
     * song gets pos 2, and recommended songs are also flagged as recommended.
     */
    private void setSongPageInfo(SearchSongsBean body, int page) {
        AppMethodBeat.i(56609);
        if (body.hasRecSongs()) {
            List<SearchSong> songs = body.recSongs;
            if (songs != null) {
                int size = songs.size();
                for (int i = 0; i < size; i++) {
                    SearchSong song = songs.get(i);
                    song.setPage(page);
                    song.setPos(i);
                    song.setRecommend(true);
                    song.setKtvFrom(SearchTypes.isSongType(source));
                }
            }
        } else {
            List<SearchSong> songs = body.songs;
            if (songs != null) {
                int size = songs.size();
                for (int i = 0; i < size; i++) {
                    SearchSong song = songs.get(i);
                    song.setPage(page);
                    song.setPos(i);
                    song.setKtvFrom(SearchTypes.isSongType(source));
                }
            }
        }
        AppMethodBeat.o(56609);
    }

    @Override
    public void loadMore() {
        AppMethodBeat.i(56606);
        // Observer for one extra page; observeOn below puts its callbacks on the main thread.
        DisposableCacheObserver<SearchSongsBean> observer = new ApiSubscriber<SearchSongsBean>() {
            @Override
            public void onData(SearchSongsBean body) {
                AppMethodBeat.i(56567);
                // A page of recommendations is not appended; the view receives null instead.
                if (body.hasRecSongs()) {
                    view.showSearchRecommendData(null);
                } else {
                    // Index where this page begins, so that the view receives only the new tail.
                    int start = songs.size();
                    List<SearchSong> songList = body.songs;
                    if (songList != null) {
                        songs.addAll(body.songs);
                        // Passes false here, while a fresh search passes true.
                        if (!songs.isEmpty() && listener != null) {
                            listener.insertAds(songs, false);
                        }
                        // subList is a view backed by songs, not a copy. Example: 20 existing and
                        // 20 new songs give subList(20, 40), and any entries placed after index 20
                        // during ad insertion are included too.
                        view.showSearchDataMore(songs.subList(start, songs.size()));
                    } else {
                        view.showSearchDataMore(null);
                    }
                }
                AppMethodBeat.o(56567);
            }

            @Override
            public void onServerError(int code, String errorMessage) {
                AppMethodBeat.i(56570);
                // Undoes the pre-increment so the next loadMore asks for the same page: if page 2
                // fails, page drops back to 1 and the next call requests 2 again.
                page--;
                AppMethodBeat.o(56570);
            }

            @Override
            public void onNetworkError(Throwable e) {
                AppMethodBeat.i(56571);
                page--;
                AppMethodBeat.o(56571);
            }

            @Override
            public void onFinished() {
                AppMethodBeat.i(56568);
                view.onLoadMoreFinish(true);
                AppMethodBeat.o(56568);
            }
        };
        // Registered before the request so the ad manager can later call notifyAllDataOnChange,
        // which redraws the whole list rather than only the new page.
        if (listener != null) {
            listener.loadMore(adInserted -> notifyAllDataOnChange(adInserted));
        }
        // ++page increments first, so page 1 becomes a request for page 2. Mapping runs on the io
        // thread and the observer on the main thread, and the disposable is kept so that stop or a
        // new search can cancel it.
        api.searchSongs(keyword, ++page)
                .map(new SearchSongsFirstFunction(this))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
        compositeDisposable.add(observer.getDisposable());
        AppMethodBeat.o(56606);
    }

    @Override
    public void stop() {
        AppMethodBeat.i(56586);
        // clear disposes pending requests but leaves the container usable, so later searches can
        // still add to it.
        compositeDisposable.clear();
        AppMethodBeat.o(56586);
    }

    @Override
    public void showMessage(String keyword) {
        AppMethodBeat.i(56597);
        // Stored before the request so that later loadMore calls page through the same keyword.
        this.keyword = keyword;
        view.showProgressBar();
        DisposableCacheObserver<SearchSongsBean> observer = new ApiSubscriber<SearchSongsBean>() {
            @Override
            public void onData(SearchSongsBean body) {
                AppMethodBeat.i(56555);
                // Drops the previous search, including any best-match block and inserted entries,
                // before refilling.
                songs.clear();
                // Stamps again on the main thread with page, which showMessage set to 1 before the
                // request.
                setSongPageInfo(body, page);
                if (body.hasSuggest()) {
                    // Only the first suggestion is shown.
                    view.showSuggest(body.suggest.get(0));
                }

                if (body.hasRecSongs()) {
                    // Recommended songs fill the list on their own; no best block and no ads are
                    // added in this branch.
                    songs.addAll(body.recSongs);
                    view.showSearchRecommendData(songs);
                } else {
                    List<SearchSong> songList = body.songs;
                    if (songList != null) {
                        // The best match takes indices 0 to 2 as header, best entry and footer, so
                        // regular songs start at index 3. Example: a best match plus 20 songs
                        // gives 23 entries, while each song's stamped pos stays 0 to 19.
                        if (body.best != null) {
                            songs.add(0, new SearchBestHeaderViewModel(body.best.tips));
                            songs.add(1, body.best);
                            songs.add(2, new SearchFooterViewModel(SearchFooterViewModel.HEAD_TYPE_SONG));
                        }
                        songs.addAll(body.songs);
                        // 广告处理逻辑
                        if (!songs.isEmpty() && listener != null) {
                            listener.insertAds(songs, true);
                        }
                    }
                    // Also reached when body.songs is null, in which case the cleared, empty list
                    // is shown.
                    view.showSearchData(songs);
                }
                AppMethodBeat.o(56555);
            }

            @Override
            public void onServerError(int code, String errorMessage) {
                AppMethodBeat.i(56559);
                view.showSearchError();
                AppMethodBeat.o(56559);
            }

            @Override
            public void onNetworkError(Throwable e) {
                AppMethodBeat.i(56562);
                view.showSearchNetError();
                AppMethodBeat.o(56562);
            }

            @Override
            public void onFinished() {
                AppMethodBeat.i(56558);
                view.hideProgressBar();
                view.onLoadMoreFinish(true);
                AppMethodBeat.o(56558);
            }
        };
        // When the ad manager fires this callback, showSearchDataIfNeeded retries ad insertion on
        // the current list and redraws it.
        if (listener != null) {
            listener.refresh(adInserted -> showSearchDataIfNeeded(adInserted));
        }
        // Drop any request still in flight for the previous keyword.
        compositeDisposable.clear();
        // Set after the clear, so a cancelled loadMore can no longer decrement it; onData then
        // stamps page 1.
        page = 1;
        api.searchSongs(keyword, page)
                .map(new SearchSongsSecondFunction(this))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
        compositeDisposable.add(observer.getDisposable());
        AppMethodBeat.o(56597);
    }

    /**
     * Removes the first entry equal to song; the view is not notified here.
     */
    public void removeSong(Object song) {
        AppMethodBeat.i(56601);
        songs.remove(song);
        AppMethodBeat.o(56601);
    }

    /**
     * Returns Unit for the Kotlin callback type, with null as the value. It redraws through
     * showSearchData only when songs is non-empty and insertAds returns true.
     */
    private Unit showSearchDataIfNeeded(Boolean adInserted) {
        AppMethodBeat.i(56621);
        if (!songs.isEmpty() && listener.insertAds(songs, adInserted)) {
            view.showSearchData(songs);
        }
        AppMethodBeat.o(56621);
        return null;
    }

    /**
     * Same condition as showSearchDataIfNeeded, but redraws through notifyAllData; loadMore
     * registers it.
     */
    private Unit notifyAllDataOnChange(Boolean adInserted) {
        AppMethodBeat.i(56614);
        if (!songs.isEmpty() && listener.insertAds(songs, adInserted)) {
            view.notifyAllData(songs);
        }
        AppMethodBeat.o(56614);
        return null;
    }

    /**
     * Only replaces the reference; callbacks already registered with an earlier manager are left
     * as they are.
     */
    public void setListener(NativeAdManager listener) {
        this.listener = listener;
    }

    /**
     * Registers notifyAllDataOnRefresh through loadIfReady, and does nothing while no listener is
     * set.
     */
    public void bindListenerCallbacks() {
        AppMethodBeat.i(56590);
        if (listener != null) {
            listener.loadIfReady(adInserted -> notifyAllDataOnRefresh(adInserted));
        }
        AppMethodBeat.o(56590);
    }

    /**
     * Registered by bindListenerCallbacks; it uses the same condition and redraw as
     * notifyAllDataOnChange.
     */
    private Unit notifyAllDataOnRefresh(Boolean adInserted) {
        AppMethodBeat.i(56624);
        if (!songs.isEmpty() && listener.insertAds(songs, adInserted)) {
            view.notifyAllData(songs);
        }
        AppMethodBeat.o(56624);
        return null;
    }

    /**
     * Public wrapper that runs applySongInfo and returns the same body. Any throwable, checked or
     * not, passes through sneakyThrow, so callers need not declare it.
     */
    public SearchSongsBean applySongInfoUnchecked(SearchSongsBean bean) {
        try {
            applySongInfo(bean);
            return bean;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same wrapper around applySongInfoRx.
     */
    public SearchSongsBean applySongInfoRxUnchecked(SearchSongsBean bean) {
        try {
            applySongInfoRx(bean);
            return bean;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast a no-op, so the original throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
