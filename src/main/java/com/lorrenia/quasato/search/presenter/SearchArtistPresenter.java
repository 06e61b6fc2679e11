/*
 * Runs artist keyword searches and paged follow-up loads through the API client and hands the
 * results to a SearchView. showMessage stores the keyword, cancels pending requests, resets page
 * to 1 and requests page 1; loadMore asks for the next page with the stored keyword, so a search
 * has to run first. Both requests run on the io scheduler, deliver on the Android main thread and
 * are held in one CompositeDisposable that stop() clears. A response is either a recommendation
 * result, read from recArtists, or a normal result, read from artists, and every branch picks the
 * list that matches.
 */
package com.lorrenia.quasato.search.presenter;

import com.lorrenia.framework.network.kit.ApiSubscriber;
import io.reactivex.Observer;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.component.SearchActivityComponent;
import com.lorrenia.quasato.general.bean.SearchArtist;
import com.lorrenia.quasato.general.bean.SearchArtistsBean;
import com.lorrenia.quasato.general.collab.LoadMorePresenter;
import com.lorrenia.quasato.general.collab.SearchView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class SearchArtistPresenter implements LoadMorePresenter {

    /**
     * Package-private so SearchArtistPresenterBinder can assign it; showMessage and loadMore call
     * it directly, so it has to be set before either runs.
     */
    @Inject
    QuasatoApiClient apiService;

    /**
     * Last keyword given to showMessage; loadMore reuses it, so it is null until a search has run.
     */
    private String keyword;
    private SearchView<List<SearchArtist>> view;
    private CompositeDisposable compositeDisposable;

    /**
     * Replaced, not appended, on each first-page response; pages from loadMore go straight to the
     * view and are never added here.
     */
    private List<SearchArtist> artists;
    /**
     * Page last requested: 1 after showMessage, raised before each loadMore request and lowered
     * again if that request fails, so loads of 2 and then a failed 3 leave it at 2.
     */
    int page = 1;

    /**
     * Stamps each artist in the list the response uses with the given page and its zero-based
     * index, so the third artist on page 2 gets page 2, pos 2. Only recommendation results also
     * mark artist entries as recommended; a null list is skipped.
     */
    void fillArtistPages(SearchArtistsBean bean, int page){
        if(bean.isRecResult()){
            List<SearchArtist> fakeList = bean.recArtists;
            if(fakeList != null){
                int count = fakeList.size();
                for (int posIndex = 0; posIndex < count; posIndex++) {
                    SearchArtist artist = fakeList.get(posIndex);
                    artist.setPage(page);
                    artist.setPos(posIndex);
                    if(artist.isArtist){
                        artist.setRecommend(true);
                    }
                }
            }
        } else {
            List<SearchArtist> trueList = bean.artists;
            if(trueList != null){
                int count = trueList.size();
                for (int posIndex = 0; posIndex < count; posIndex++) {
                    SearchArtist artist = trueList.get(posIndex);
                    artist.setPage(page);
                    artist.setPos(posIndex);
                }
            }
        }
    }

    /**
     * Same stamping as fillMorePageInfo; both read the shared page field when they run, not when
     * the request was sent.
     */
    private SearchArtistsBean fillPageInfo(SearchArtistsBean bean) throws Exception {
        final int currentPage = page;
        fillArtistPages(bean, currentPage);
        return bean;
    }

    private SearchArtistsBean fillMorePageInfo(SearchArtistsBean bean) throws Exception {
        final int currentPage = page;
        fillArtistPages(bean, currentPage);
        return bean;
    }

    /**
     * Delegates with 1 as tabIndex.
     */
    public SearchArtistPresenter(SearchView<List<SearchArtist>> view) {
        this(view, 1);
    }

    /**
     * The list and disposable container are created here, so stop() works even before any search
     * has run.
     */
    public SearchArtistPresenter(SearchView<List<SearchArtist>> view,int tabIndex) {
        this.view = view;
        compositeDisposable = new CompositeDisposable();
        artists = new ArrayList<>();
        SearchActivityComponent.builder().setAppComponent(QuasaToApplication.getComponent()).build().injectWidgetTarget(this);
    }

    @Override
    public void loadMore() {
        ApiSubscriber<SearchArtistsBean> observer = new ApiSubscriber<SearchArtistsBean>() {

            @Override
            public void onFinished() {
                view.onLoadMoreFinish(true);
            }

            @Override
            public void onData(SearchArtistsBean bean) {
                handleMoreResponse(bean);
            }

            @Override
            public void onServerError(int code, String message) {
                // Undoes the increment made when the request was sent, so the next loadMore asks
                // for the same page again.
                page--;
            }

            @Override
            public void onNetworkError(Throwable ex) {
                page--;
            }

            // Only the new page goes to the view, taken from the list that matches the result
            // type.
            public void handleMoreResponse(SearchArtistsBean bean) {
                if (bean.isRecResult()) {
                    view.showSearchDataMore(bean.recArtists);
                } else {
                    view.showSearchDataMore(bean.artists);
                }
            }
        };
        // Pre-increment: page 1 becomes 2 and page 2 is requested, so page already holds the
        // requested number when the response is stamped.
        apiService.searchArtists(keyword, ++page)
                .map(new ArtistSuggestConsumer(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // Tracked so stop() or a new showMessage can cancel it.
        compositeDisposable.add(observer.getDisposable());
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        // clear cancels the pending requests but keeps the container usable for later searches,
        // whereas dispose would not.
        compositeDisposable.clear();
    }

    @Override
    public void showMessage(String keyword) {
        this.keyword = keyword;
        // Progress is hidden in onFinished; the error callbacks do not hide it.
        view.showProgressBar();

        ApiSubscriber<SearchArtistsBean> observer = new ApiSubscriber<SearchArtistsBean>() {
            @Override
            public void onFinished() {
                view.hideProgressBar();
                view.onLoadMoreFinish(true);
            }

            @Override
            public void onData(SearchArtistsBean bean) {
                handleResponse(bean);
            }

            @Override
            public void onServerError(int code, String message) {
                view.showSearchError();
            }

            @Override
            public void onNetworkError(Throwable ex) {
                view.showSearchNetError();
            }

            public void handleResponse(SearchArtistsBean bean) {
                // Only the first suggestion is shown.
                if (bean.hasSuggest()) {
                    view.showSuggest(bean.suggest.get(0));
                }
                if (bean.isRecResult()) {
                    // Recommendation results are shown as the response's own list, with no header,
                    // best match or footer.
                    artists = bean.recArtists;
                    view.showSearchRecommendData(artists);
                } else {
                    if (bean.artists != null) {
                        // Copied into a new ArrayList so inserting the header rows leaves the
                        // response's list unchanged.
                        artists = new ArrayList<>(bean.artists);
                    } else {
                        artists = new ArrayList<>();
                    }
                    // Put the best match on top, framed by a header and a footer
                    if (bean.best != null && bean.best.artist != null) {
                        // HEADER is a shared constant; its name and isArtist are overwritten with
                        // this response's values on each search.
                        SearchArtist header = SearchArtist.HEADER;
                        header.name = bean.best.tips;
                        header.isArtist = true;
                        // With artists [a, b] the list becomes [header, best, footer, a, b].
                        artists.add(0, header);

                        SearchArtist best = bean.best.artist;
                        best.isBest = true;
                        artists.add(1, best);
                        artists.add(2, SearchArtist.FOOTER);
                    }
                    view.showSearchData(artists);
                }
            }
        };
        // Reset before the request so stamping and later loadMore calls start from page 1.
        // Requests still pending for the previous search are dropped first.
        compositeDisposable.clear();
        page = 1;
        apiService.searchArtists(keyword, 1)
                .map(new ArtistCacheConsumer(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        compositeDisposable.add(observer.getDisposable());
    }

    /**
     * Runs fillPageInfo but lets its declared Exception escape without a throws clause, so it can
     * be called where checked exceptions cannot be declared.
     */
    public SearchArtistsBean fillPageInfoUnchecked(SearchArtistsBean bean) {
        try {
            fillPageInfo(bean);
            return bean;
        } catch (Throwable thrown) {
            // rethrow itself throws; the throw keyword only ends this branch so no return is
            // needed after it.
            throw rethrow(thrown);
        }
    }

    public SearchArtistsBean fillMorePageInfoUnchecked(SearchArtistsBean bean) {
        try {
            fillMorePageInfo(bean);
            return bean;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it as checked
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The generic cast is erased, so the same throwable object is thrown unchanged, whether
        // checked or not.
        throw (T) thrown;
    }
}
