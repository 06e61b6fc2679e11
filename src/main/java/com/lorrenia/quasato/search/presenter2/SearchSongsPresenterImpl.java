/*
 * Runs a paged song search and lets the user add songs to a room or remove them. search stores the
 * keyword, resets page to 1 and shows either recommended songs or ordinary results. loadMore
 * increments page first, rolls it back on any error and appends to the same list. Before results
 * reach the view, markAddedSongs gives each song its page, its position, a recommend flag and an
 * added state from addedSongIds. toggleRoomSong calls the add or delete API; on success it updates
 * the view and addedSongIds so later pages mark the song. All subscriptions share one composite
 * that stop clears.
 */
package com.lorrenia.quasato.search.presenter2;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.general.bean.RoomEditSongBean;
import com.lorrenia.quasato.general.bean.SearchSong;
import com.lorrenia.quasato.general.bean.SearchSongsBean;
import com.lorrenia.quasato.search.view.SearchSongPresenter;
import com.lorrenia.quasato.search.view.SearchSongView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class SearchSongsPresenterImpl implements SearchSongPresenter {
    private static final String TAG = SearchSongsPresenterImpl.class.getSimpleName();
    /**
     * Set by search and reused by loadMore, so search must run first; loadMore also appends to
     * songs, which only a search result sets.
     */
    private String keyword;

    private SearchSongView<List<SearchSong>> view;
    private List<SearchSong> songs;
    /**
     * When non-null, the caller's own list is stored and later changed by toggleRoomSong; a null
     * argument becomes a new empty list.
     */
    private List<String> addedSongIds;

    private io.reactivex.disposables.CompositeDisposable disposables;

    /**
     * 1-based page number: search resets it to 1 and loadMore raises it before each request.
     */
    private int page = 1;

    public SearchSongsPresenterImpl(SearchSongView<List<SearchSong>> view, List<String> addedSongIds) {
        AppMethodBeat.i(61751);
        this.view = view;
        disposables = new io.reactivex.disposables.CompositeDisposable();
        this.addedSongIds = addedSongIds == null ? new ArrayList<>() : addedSongIds;
        AppMethodBeat.o(61751);
    }


    /**
     * Does nothing; work starts with search.
     */
    @Override
    public void start() {

    }

    @Override
    public void search(String query) {
        AppMethodBeat.i(61755);
        this.keyword = query;

        // The progress bar shown here is hidden again from onFinished.
        view.showProgressBar();
        DisposableCacheObserver<SearchSongsBean> disposable = new ApiSubscriber<SearchSongsBean>() {
            @Override
            public void onFinished() {
                AppMethodBeat.i(61723);
                view.hideProgressBar();
                // After a new search, load-more is always re-enabled, whatever the result count.
                view.onLoadMoreFinish(true);
                AppMethodBeat.o(61723);
            }

            @Override
            public void onServerError(int code, String msg) {
                AppMethodBeat.i(61724);
                view.showSearchError();
                AppMethodBeat.o(61724);
            }

            @Override
            public void onNetworkError(Throwable throwable) {
                AppMethodBeat.i(61727);
                view.showSearchNetError();
                AppMethodBeat.o(61727);
            }

            @Override
            public void onData(SearchSongsBean searchSongsBean) {
                AppMethodBeat.i(61730);
                handleSearchResult(searchSongsBean);
                AppMethodBeat.o(61730);
            }

            public void handleSearchResult(SearchSongsBean searchSongsBean) {
                AppMethodBeat.i(61718);
                // Runs markAddedSongs again on the delivered result, using page as it stands at
                // delivery.
                markAddedSongs(searchSongsBean, page);
                if (searchSongsBean.hasSuggest()) {
                    // Only the first suggestion is shown.
                    view.showSuggest(searchSongsBean.suggest.get(0));
                }
                // Recommended songs take priority: when present, the ordinary song list is ignored
                // and songs points at the recommendation list.
                if (searchSongsBean.hasRecSongs()) {
                    songs = searchSongsBean.recSongs;
                    view.showSearchRecommendData(songs);
                } else {
                    songs = searchSongsBean.songs;
                    view.showSearchData(songs);
                    // The click event is logged with the keyword only for ordinary results, not
                    // for recommendations.
                    Map<String, Object> params = new HashMap<>();
                    params.put("keyword", keyword);
                    AppEventLogger.getInstance().trackClick("search_result",
                            "show_search_result_song_success",
                            null, params);
                }
                AppMethodBeat.o(61718);
            }

        };
        // Reset after the observer is built but before the request, so the map step stamps page 1
        // unless a loadMore changes page first.
        page = 1;
        Logger.verboseTagged(TAG, "jdoe-->ktvSearchSongs");
        QuasaToApplication.getComponent().getHttpClient().getApiService()
                .ktvSearchSongs(keyword, page, 0)
                .map(new io.reactivex.functions.Function() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        AppMethodBeat.i(61734);
                        SearchSongsBean body = (SearchSongsBean) response;
                        markAdded(body);
                        AppMethodBeat.o(61734);
                        return body;
                    }

                    public SearchSongsBean markAdded(SearchSongsBean body) {
                        AppMethodBeat.i(61732);
                        markAddedSongs(body, page);
                        AppMethodBeat.o(61732);
                        return body;
                    }
                })
                .compose(CacheTransformers.defaultTransformer()).subscribe(disposable);
        disposables.add(disposable.getDisposable());
        AppMethodBeat.o(61755);
    }

    @Override
    public void loadMore() {
        AppMethodBeat.i(61756);
        DisposableCacheObserver<SearchSongsBean> disposable = new ApiSubscriber<SearchSongsBean>() {
            // Starts true, so a failed request leaves load-more enabled; appendResults sets it
            // from whether the returned page was empty.
            private boolean hasMore = true;

            @Override
            public void onFinished() {
                AppMethodBeat.i(61739);
                // Load-more stays enabled unless the page came back empty, which marks the last
                // page.
                view.onLoadMoreFinish(hasMore);
                AppMethodBeat.o(61739);
            }

            @Override
            public void onServerError(int code, String msg) {
                AppMethodBeat.i(61741);
                // Undoes the increment so the next loadMore asks for the same page: page 3 fails,
                // page drops back to 2, and the retry requests 3 again.
                --page;
                AppMethodBeat.o(61741);
            }

            @Override
            public void onNetworkError(Throwable throwable) {
                AppMethodBeat.i(61742);
                --page;
                AppMethodBeat.o(61742);
            }

            @Override
            public void onData(SearchSongsBean searchSongsBean) {
                AppMethodBeat.i(61745);
                appendResults(searchSongsBean);
                AppMethodBeat.o(61745);
            }

            public void appendResults(SearchSongsBean searchSongsBean) {
                AppMethodBeat.i(61737);
                // Whichever list the response carries is appended to the same songs list, even if
                // earlier pages came from the other kind.
                if (searchSongsBean.hasRecSongs()) {
                    hasMore = !searchSongsBean.recSongs.isEmpty();
                    songs.addAll(searchSongsBean.recSongs);
                    view.showSearchRecommendData(songs);
                } else {
                    hasMore = !searchSongsBean.songs.isEmpty();
                    songs.addAll(searchSongsBean.songs);
                    view.showSearchData(songs);
                }
                AppMethodBeat.o(61737);
            }

        };
        // Raised before the request so that markAddedSongs stamps the songs with the page being
        // fetched.
        ++page;
        Logger.verboseTagged(TAG, "jdoe-->ktvSearchSongs-loadMore");
        QuasaToApplication.getComponent().getHttpClient().getApiService()
                .ktvSearchSongs(keyword, page, 0)
                .map(new io.reactivex.functions.Function() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        AppMethodBeat.i(61746);
                        SearchSongsBean body = (SearchSongsBean) response;
                        markAdded(body);
                        AppMethodBeat.o(61746);
                        return body;
                    }

                    public SearchSongsBean markAdded(SearchSongsBean body) {
                        AppMethodBeat.i(61743);
                        markAddedSongs(body, page);
                        AppMethodBeat.o(61743);
                        return body;
                    }
                })
                .compose(CacheTransformers.defaultTransformer()).subscribe(disposable);
        disposables.add(disposable.getDisposable());
        AppMethodBeat.o(61756);
    }

    @Override
    public void stop() {
        AppMethodBeat.i(61754);
        disposables.clear();
        AppMethodBeat.o(61754);
    }

    /**
     * pos is the index within this page, not within the whole list: the first song of page 2 gets
     * page 2 and pos 0. Each song's id is compared with every entry in addedSongIds until one
     * matches; a null song id makes equals throw.
     */
    private void markAddedSongs(SearchSongsBean searchSongsBean, int page) {
        AppMethodBeat.i(61764);
        List<SearchSong> targetSongs = searchSongsBean.hasRecSongs() ? searchSongsBean.recSongs : searchSongsBean.songs;
        for (int i = 0, size = targetSongs.size(); i < size; ++i) {
            SearchSong song = targetSongs.get(i);
            song.setPage(page);
            song.setPos(i);
            // The recommend flag is only ever set to true here, never cleared.
            if (searchSongsBean.hasRecSongs()) {
                song.setRecommend(true);
            }
            for (String id : addedSongIds) {
                if (song.id.equals(id)) {
                    song.setAdded(true);
                    song.setAddState(2);
                    break;
                }
            }
        }
        AppMethodBeat.o(61764);
    }

    @Override
    public void toggleRoomSong(final boolean added, long roomId, final String songId) {
        AppMethodBeat.i(61759);
        // A null or empty songId returns without sending a request.
        if (TextUtils.isEmpty(songId)) {
            AppMethodBeat.o(61759);
            return;
        }


        // Only success is handled: server and network errors leave the view and addedSongIds
        // unchanged.
        DisposableCacheObserver<Response<Void>> disposable = new ApiSubscriber<Response<Void>>() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onServerError(int code, String msg) {

            }

            @Override
            public void onNetworkError(Throwable throwable) {

            }

            @Override
            public void onData(Response<Void> voidResponse) {
                AppMethodBeat.i(61752);
                handleResult(voidResponse);
                AppMethodBeat.o(61752);
            }

            public void handleResult(Response<Void> voidResponse) {
                AppMethodBeat.i(61749);
                // added is the state before the toggle, so the view receives the new state,
                // !added.
                view.updateSongStatus(songId, !added);
                if (added) {
                    try {
                        // remove(Object) drops only the first matching id; any exception it throws
                        // is swallowed.
                        addedSongIds.remove(songId);
                    } catch (Exception e) {
                    }
                } else {
                    if (!TextUtils.isEmpty(songId)) {
                        addedSongIds.add(songId);
                    }
                }
                AppMethodBeat.o(61749);

            }
        };

        // added false means the song is added to the room, and true means it is deleted; both
        // calls send a one-element id list with the room id.
        if (!added) {
            ArrayList<String> songIds = new ArrayList<String>();
            songIds.add(songId);
            QuasaToApplication.getComponent().getHttpClient().getApiService()
                    .addRoomSongs(new RoomEditSongBean(roomId, songIds)).compose(CacheTransformers.defaultTransformer()).subscribe(disposable);
        } else {
            ArrayList<String> songIds = new ArrayList<String>();
            songIds.add(songId);
            QuasaToApplication.getComponent().getHttpClient().getApiService()
                    .deleteRoomSongs(new RoomEditSongBean(roomId, songIds)).compose(CacheTransformers.defaultTransformer()).subscribe(disposable);
        }
        disposables.add(disposable.getDisposable());
        AppMethodBeat.o(61759);
    }
}
