/*
 * Builds an injector from an AppComponent and copies its search-related dependencies into
 * SearchActivity and eight search presenter classes. A caller chains builder(), setAppComponent
 * and build. Each public inject method then delegates to a private helper, which calls the needed
 * AppComponent getters at that moment, null-checks each result with Dagger's Preconditions, casts
 * it and passes it to a static setter class beside the target. Most presenters receive only the
 * QuasatoApiClient. SearchPresenter2 and SearchAllPresenter also get a SearchHistoryManager, and
 * the activity gets only a RecommendArtistCache.
 */
package com.lorrenia.quasato.component;

import com.tencent.matrix.trace.core.AppMethodBeat;
import dagger.internal.Preconditions;
import com.lorrenia.quasato.AppComponent;
import com.lorrenia.quasato.activity.SearchActivity;
import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.general.db2.SearchHistoryManager;
import com.lorrenia.quasato.invite.RecommendArtistCache;
import com.lorrenia.quasato.search.presenter.SearchAllPresenter;
import com.lorrenia.quasato.search.presenter.SearchAllPresenterInjector;
import com.lorrenia.quasato.search.presenter.SearchArtistPresenter;
import com.lorrenia.quasato.search.presenter.SearchArtistPresenterBinder;
import com.lorrenia.quasato.search.presenter.SearchPresenter;
import com.lorrenia.quasato.search.presenter.SearchPresenter2;
import com.lorrenia.quasato.search.presenter.SearchPresenterFields;
import com.lorrenia.quasato.search.presenter.SearchPresenterInjector;
import com.lorrenia.quasato.search.presenter.SearchSongPresenter;
import com.lorrenia.quasato.search.presenter.SearchSongPresenterInjector;
import com.lorrenia.quasato.search.presenter.SearchTagPresenter;
import com.lorrenia.quasato.search.presenter.SearchTagPresenterInjector;
import com.lorrenia.quasato.search.presenter.SearchTopicPresenter;
import com.lorrenia.quasato.search.presenter.SearchTopicPresenterBinder;
import com.lorrenia.quasato.search.presenter.SearchUserPresenter;
import com.lorrenia.quasato.search.presenter.SearchUserPresenterInjector;

// Injects the app-level dependencies into the search screen and its presenters.
public final class SearchActivityComponent implements SearchActivityInjector {
    /**
     * Held for the component's lifetime and read on every injection; nothing here caches the
     * getter results.
     */
    private AppComponent appComponent;

    private SearchActivityComponent(Builder builder) {
        AppMethodBeat.i(61397);
        initialize(builder);
        AppMethodBeat.o(61397);
    }

    public static SearchActivityComponent.Builder builder() {
        AppMethodBeat.i(61400);
        Builder builder = new Builder();
        AppMethodBeat.o(61400);
        return builder;
    }

    /**
     * Called once from the constructor. It copies the Builder's reference, so the Builder object
     * itself is not kept.
     */
    private void initialize(final Builder builder) {
        AppMethodBeat.i(61403);
        this.appComponent = builder.appComponent;
        AppMethodBeat.o(61403);
    }

    private SearchActivity injectSearchMembers(SearchActivity instance) {
        AppMethodBeat.i(61444);
        // Fully qualified because the activity package's SearchActivityInjector shares its simple
        // name with the interface this class implements. getDownloadManager must return a
        // RecommendArtistCache or the cast throws.
        com.lorrenia.quasato.activity.SearchActivityInjector.injectLocalRecommendArtistManager(instance, (RecommendArtistCache) Preconditions.checkNotNull(appComponent.getDownloadManager(), "Cannot return null from a non-@Nullable component method"));
        AppMethodBeat.o(61444);
        return instance;
    }

    /**
     * The helper and interface method names in this class do not describe the presenter types they
     * take, so trace each one by its parameter type. This helper fills a SearchArtistPresenter and
     * is reached through injectWidgetTarget.
     */
    private SearchArtistPresenter injectWidgetMembers(SearchArtistPresenter instance) {
        AppMethodBeat.i(61453);
        SearchArtistPresenterBinder.setApiService(instance, (QuasatoApiClient) Preconditions.checkNotNull(appComponent.getApiClient(), "Cannot return null from a non-@Nullable component method"));
        AppMethodBeat.o(61453);
        return instance;
    }

    private SearchPresenter2 injectListMembers(SearchPresenter2 instance) {
        AppMethodBeat.i(61424);
        // The API client is set before the history store. If getSystemInfo returns null, the
        // presenter keeps the client but gets no SearchHistoryManager, and a result of any other
        // type fails the cast.
        SearchPresenterFields.setApi(instance, (QuasatoApiClient) Preconditions.checkNotNull(appComponent.getApiClient(), "Cannot return null from a non-@Nullable component method"));
        SearchPresenterFields.setHistoryStore(instance, (SearchHistoryManager) Preconditions.checkNotNull(appComponent.getSystemInfo(), "Cannot return null from a non-@Nullable component method"));
        AppMethodBeat.o(61424);
        return instance;
    }

    private SearchPresenter injectBannerMembers(SearchPresenter instance) {
        AppMethodBeat.i(61441);
        SearchPresenterInjector.injectSearchService(instance, (QuasatoApiClient) Preconditions.checkNotNull(appComponent.getApiClient(), "Cannot return null from a non-@Nullable component method"));
        AppMethodBeat.o(61441);
        return instance;
    }

    private SearchAllPresenter injectDetailMembers(SearchAllPresenter instance) {
        AppMethodBeat.i(61429);
        // The order is the opposite of SearchPresenter2's helper: the history store is set first,
        // so a null API client leaves this presenter with only the store.
        SearchAllPresenterInjector.injectSearchHistoryStore(instance, (SearchHistoryManager) Preconditions.checkNotNull(appComponent.getSystemInfo(), "Cannot return null from a non-@Nullable component method"));
        SearchAllPresenterInjector.injectSearchService(instance, (QuasatoApiClient) Preconditions.checkNotNull(appComponent.getApiClient(), "Cannot return null from a non-@Nullable component method"));
        AppMethodBeat.o(61429);
        return instance;
    }

    private SearchUserPresenter injectHomeMembers(SearchUserPresenter instance) {
        AppMethodBeat.i(61434);
        SearchUserPresenterInjector.injectApi(instance, (QuasatoApiClient) Preconditions.checkNotNull(appComponent.getApiClient(), "Cannot return null from a non-@Nullable component method"));
        AppMethodBeat.o(61434);
        return instance;
    }

    private SearchSongPresenter injectHeaderMembers(SearchSongPresenter instance) {
        AppMethodBeat.i(61450);
        SearchSongPresenterInjector.injectApi(instance, (QuasatoApiClient) Preconditions.checkNotNull(appComponent.getApiClient(), "Cannot return null from a non-@Nullable component method"));
        AppMethodBeat.o(61450);
        return instance;
    }

    private SearchTagPresenter injectSearchTargetMembers(SearchTagPresenter instance) {
        AppMethodBeat.i(61458);
        SearchTagPresenterInjector.injectApi(instance, (QuasatoApiClient) Preconditions.checkNotNull(appComponent.getApiClient(), "Cannot return null from a non-@Nullable component method"));
        AppMethodBeat.o(61458);
        return instance;
    }

    private SearchTopicPresenter injectProfileMembers(SearchTopicPresenter instance) {
        AppMethodBeat.i(61438);
        // SearchTopicPresenter and SearchArtistPresenter use Binder classes with setApiService.
        // The song, user and tag presenters use Injector classes with injectApi.
        SearchTopicPresenterBinder.setApiService(instance, (QuasatoApiClient) Preconditions.checkNotNull(appComponent.getApiClient(), "Cannot return null from a non-@Nullable component method"));
        AppMethodBeat.o(61438);
        return instance;
    }

    /**
     * Each override only wraps its private helper in a trace pair, and a failed check or cast
     * propagates to the caller of the inject method.
     */
    @Override
    public void injectHomeTarget(SearchUserPresenter myPresenter) {
        AppMethodBeat.i(61408);
        injectHomeMembers(myPresenter);
        AppMethodBeat.o(61408);
    }

    @Override
    public void injectSearchTarget(SearchTagPresenter myPresenter) {
        AppMethodBeat.i(61421);
        injectSearchTargetMembers(myPresenter);
        AppMethodBeat.o(61421);
    }

    @Override
    public void injectProfileTarget(SearchTopicPresenter myPresenter) {
        AppMethodBeat.i(61409);
        injectProfileMembers(myPresenter);
        AppMethodBeat.o(61409);
    }

    /**
     * Only the RecommendArtistCache reaches the activity, and each presenter still needs its own
     * inject call.
     */
    @Override
    public void injectSearchActivity(SearchActivity mainActivity) {
        AppMethodBeat.i(61413);
        injectSearchMembers(mainActivity);
        AppMethodBeat.o(61413);
    }

    @Override
    public void injectHeaderTarget(SearchSongPresenter myPresenter) {
        AppMethodBeat.i(61415);
        injectHeaderMembers(myPresenter);
        AppMethodBeat.o(61415);
    }

    @Override
    public void injectBannerTarget(SearchPresenter myPresenter) {
        AppMethodBeat.i(61411);
        injectBannerMembers(myPresenter);
        AppMethodBeat.o(61411);
    }

    @Override
    public void injectWidgetTarget(SearchArtistPresenter myPresenter) {
        AppMethodBeat.i(61417);
        injectWidgetMembers(myPresenter);
        AppMethodBeat.o(61417);
    }

    @Override
    public void injectDetailTarget(SearchAllPresenter myPresenter) {
        AppMethodBeat.i(61407);
        injectDetailMembers(myPresenter);
        AppMethodBeat.o(61407);
    }

    @Override
    public void injectListTarget(SearchPresenter2 myPresenter) {
        AppMethodBeat.i(61406);
        injectListMembers(myPresenter);
        AppMethodBeat.o(61406);
    }

    /**
     * Its private constructor means the only way to obtain one is
     * SearchActivityComponent.builder().
     */
    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder setAppComponent(AppComponent appComponent) {
            AppMethodBeat.i(61399);
            // Null is rejected here with a NullPointerException, so build's own null check fires
            // only when this setter was skipped.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            AppMethodBeat.o(61399);
            return this;
        }

        /**
         * Unlike the MySongsFragmentComponent builder, this one returns the concrete class.
         */
        public SearchActivityComponent build() {
            AppMethodBeat.i(61395);
            if (appComponent == null) {
                IllegalStateException exception = new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
                // Recording the exit before throwing keeps this id's entry and exit paired.
                AppMethodBeat.o(61395);
                throw exception;
            }
            SearchActivityComponent component = new SearchActivityComponent(this);
            AppMethodBeat.o(61395);
            return component;
        }
    }
}
