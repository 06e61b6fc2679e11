/*
 * Controls which panel a search screen shows (hot words and history, live songs, instant
 * suggestions or results) and loads suggestions and a native ad for it. start picks the first
 * panel from pageType. searchSuggest requests suggestions for the typed text, turns the response
 * into SearchSuggestBean items through buildSuggestions and shows them, cancelling any earlier
 * suggestion request first. showHotAndHistory also loads a native ad and posts it as a sticky bus
 * event, which releaseAds removes again; all subscriptions sit in disposables so that stop() can
 * clear them.
 */
package com.lorrenia.quasato.search.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.ads.AdPage;
import com.lorrenia.quasato.ads.AdSdkType;
import com.lorrenia.quasato.ads.NativeAdFactory;
import com.lorrenia.quasato.ads.NativeAdSession;
import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.bean.AdConfigBean;
import com.lorrenia.quasato.bean.local.SearchSuggestBean;
import com.lorrenia.quasato.component.SearchActivityComponent;
import com.lorrenia.quasato.contract.SearchBaseView;
import com.lorrenia.quasato.contract.SearchResultView;
import com.lorrenia.quasato.nativead.model.NativeAdPosition;
import com.lorrenia.quasato.general.bean.SearchOptions;
import com.lorrenia.quasato.nativead.bean.NativeAdBean;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter implements SearchBaseView {

    /**
     * The same page key is used both to look up adConfig and to create the ad session.
     */
    private static final String searchPageKey = AdPage.SEARCH_ALL_PAGE.getKey();
    /**
     * Package-private so that SearchPresenterInjector can assign it.
     */
    QuasatoApiClient searchService;
    private SearchResultView view;
    private io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Kept apart from the composite's other entries so a newer keyword can cancel just the last
     * suggestion request.
     */
    private io.reactivex.disposables.Disposable suggestDisposable;
    /**
     * pageType 16 and 17 drop tags and users from ordered suggestions, 1 is the only type that
     * gets topics and tagxs, and 18 to 20 start on the live song list.
     */
    private int pageType;
    private AdConfigBean adConfig;
    private NativeAdSession nativeAdLoader;

    public SearchPresenter(SearchResultView view, int pageType) {
        this.view = view;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        this.pageType = pageType;
        SearchActivityComponent.Builder builder = SearchActivityComponent.builder();
        builder.setAppComponent(QuasaToApplication.getComponent());
        // Injection has to happen before searchSuggest, which uses searchService.
        builder.build().injectBannerTarget(this);
        // adConfig may be null; loadNativeAd then does nothing, and releaseAds skips destroying
        // the loader.
        this.adConfig = NativeAdFactory.INSTANCE.getAdConfig(searchPageKey);
        this.nativeAdLoader = new NativeAdSession(AdPage.SEARCH_ALL_PAGE.getKey());
    }

    // suggest types: 1 artist, 2 song, 3 user, 4 tag, 5 topic, 6 tagx
    private List buildSuggestions(final SearchOptions searchOptions) throws Exception {
        // When orderList is present, sections follow its order and unknown keys add nothing:
        // orderList ["songs","artists"] with songs [a] and artists [b] gives a as type 2, then b
        // as type 1. A repeated key adds its section twice.
        List suggests = new ArrayList();

        if (searchOptions.hasOrderList()) {
            for (String key : searchOptions.orderList) {
                // Tags are left out for pageType 16 and 17 only in this ordered branch; the
                // fallback branch below adds tags and users for every pageType.
                if ("tags".equals(key)) {
                    if (searchOptions.tags != null) {
                        for (String tag : searchOptions.tags) {
                            if (pageType != 17 && pageType != 16) {
                                SearchSuggestBean suggestBean = new SearchSuggestBean(tag, 4, searchOptions.rInfo);
                                suggests.add(suggestBean);
                            }

                        }
                    }
                }
                if ("artists".equals(key)) {
                    if (searchOptions.artists != null) {
                        for (String artist : searchOptions.artists) {
                            SearchSuggestBean suggestBean = new SearchSuggestBean(artist, 1, searchOptions.rInfo);
                            suggests.add(suggestBean);
                        }
                    }
                }
                if ("users".equals(key)) {
                    if (searchOptions.users != null) {
                        for (String userId : searchOptions.users) {
                            if (pageType != 17 && pageType != 16) {
                                SearchSuggestBean suggestBean = new SearchSuggestBean(userId, 3, searchOptions.rInfo);
                                suggests.add(suggestBean);
                            }
                        }
                    }
                }
                if ("songs".equals(key)) {
                    if (searchOptions.songs != null) {
                        for (String songName : searchOptions.songs) {
                            SearchSuggestBean suggestBean = new SearchSuggestBean(songName, 2, searchOptions.rInfo);
                            suggests.add(suggestBean);
                        }
                    }
                }
                // Topics, like tagxs below, are added only when pageType is 1.
                if ("topics".equals(key)) {
                    if (searchOptions.topics != null) {
                        for (String topic : searchOptions.topics) {
                            if (pageType == 1) {
                                SearchSuggestBean suggestBean = new SearchSuggestBean(topic, 5, searchOptions.rInfo);
                                suggests.add(suggestBean);
                            }
                        }

                    }
                }
                if ("tagxs".equals(key)) {
                    if (searchOptions.hasTagXs()) {
                        for (String tagX : searchOptions.tagxs) {
                            if (pageType == 1) {
                                SearchSuggestBean suggestBean = new SearchSuggestBean(tagX, 6, searchOptions.rInfo);
                                suggests.add(suggestBean);
                            }
                        }

                    }
                }
            }
        } else {
            // With no orderList, the order is fixed: songs, artists, tags, users, then topics and
            // tagxs only for pageType 1.
            if (searchOptions.hasSongs()) {
                for (String song : searchOptions.songs) {
                    SearchSuggestBean suggestBean = new SearchSuggestBean(song, 2, searchOptions.rInfo);
                    suggests.add(suggestBean);
                }
            }
            if (searchOptions.hasArtists()) {
                for (String artist : searchOptions.artists) {
                    SearchSuggestBean suggestBean = new SearchSuggestBean(artist, 1, searchOptions.rInfo);
                    suggests.add(suggestBean);
                }
            }
            if (searchOptions.hasTags()) {
                for (String tag : searchOptions.tags) {
                    SearchSuggestBean suggestBean = new SearchSuggestBean(tag, 4, searchOptions.rInfo);
                    suggests.add(suggestBean);
                }
            }
            if (searchOptions.hasUsers()) {
                for (String user : searchOptions.users) {
                    SearchSuggestBean suggestBean = new SearchSuggestBean(user, 3, searchOptions.rInfo);
                    suggests.add(suggestBean);
                }
            }
            if (searchOptions.hasTopics() && pageType == 1) {
                for (String topic : searchOptions.topics) {
                    SearchSuggestBean suggestBean = new SearchSuggestBean(topic, 5, searchOptions.rInfo);
                    suggests.add(suggestBean);
                }
            }
            if (searchOptions.hasTagXs() && pageType == 1) {
                for (String tagx : searchOptions.tagxs) {
                    SearchSuggestBean suggestBean = new SearchSuggestBean(tagx, 6, searchOptions.rInfo);
                    suggests.add(suggestBean);
                }
            }
        }
        // Ends up empty when no section has items, and the empty list is still passed to the view.
        return suggests;
    }

    /**
     * No ad is loaded without a config, while results are showing, or without a loader.
     */
    private void loadNativeAd() {
        if (adConfig == null) return;
        if (view.isShowSearchResult()) return;
        if (nativeAdLoader == null) return;
        nativeAdLoader.loadAds(new NativeAdSession.NativeAdSessionListener() {
            @Override
            public void onAdLoaded(NativeAdBean bean) {
                if (bean != null) {
                    // Posted as sticky so a subscriber that registers later still gets it, with
                    // adConfig.getStart() as its start position.
                    RxEventBus.getInstance().postSticky(new NativeAdPosition(bean, adConfig.getStart()));
                }
            }

            @Override
            public void onAdFailed(int errorCode, AdSdkType adSdkType) {
            }
        });
    }

    /**
     * Declared to throw Exception so it fits the subscribe consumer in searchSuggest.
     */
    private void showSuggestions(String keywords, List items) throws Exception {
        view.showSearchSuggest(items, keywords);
    }

    public void searchSuggest(String keywords) {
        // CompositeDisposable.remove also disposes the request, so a slower earlier response can't
        // replace the newer suggestions.
        if (suggestDisposable != null) {
            disposables.remove(suggestDisposable);
            suggestDisposable = null;
        }
        // TextUtils.isEmpty is true for both null and "", so clearing the text goes back to hot
        // words and history with no request sent.
        if (TextUtils.isEmpty(keywords)) {
            view.showSearchHotAndHistory();
            view.hideSearchSuggest();
            view.hideSearchResult();
            return;
        }

        view.hideSearchResult();
        view.hideSearchHotAndHistory();
        // The request and buildSuggestions both run on the IO scheduler and the list is shown on
        // the main thread; on an error it is only logged, and the hidden panels stay hidden.
        io.reactivex.disposables.Disposable disposable = searchService.searchInstant(keywords)
                .map(this::buildSuggestions)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((searchOptions) -> showSuggestions(keywords, searchOptions), e -> Log.e("SearchPresenter", "search suggest error", e));
        suggestDisposable = disposable;
        disposables.add(disposable);
    }

    public void showHotAndHistory() {
        view.hideSearchResult();
        view.hideSearchSuggest();
        view.showSearchHotAndHistory();
        loadNativeAd();
    }

    public void showLiveSongs() {
        view.hideSearchResult();
        view.hideSearchSuggest();
        view.showLiveSongList();
    }

    @Override
    public void start() {
        // Page types 18, 19 and 20 start on the live song list; every other type starts on hot
        // words and history, which also loads an ad.
        if (pageType == 18
                || pageType == 19
                || pageType == 20) {
            showLiveSongs();
        } else {
            showHotAndHistory();
        }
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    public void showResult(String keywords, int searchLocation) {
        // Empty or null keywords are ignored and leave the current panels as they are.
        if (TextUtils.isEmpty(keywords)) {
            return;
        }

        // Every panel is hidden, the result panel too, before results for the new keywords are
        // shown.
        view.hideSearchResult();
        view.hideSearchSuggest();
        view.hideSearchHotAndHistory();
        view.hideLiveSongList();
        view.showSearchResult(keywords, searchLocation);
    }

    public void releaseAds() {
        // The loader is destroyed only when both a config and a loader exist, but the sticky ad
        // event is removed in every case.
        if (adConfig != null && nativeAdLoader != null) {
            nativeAdLoader.destroy();
        }
        RxEventBus.getInstance().removeSticky(NativeAdPosition.class);
    }
}
