/*
 * Builds an injector from an AppComponent and uses it to fill the service fields of
 * MySongsFragment and nine presenter classes. A caller goes through builder(), setAppComponent and
 * build, and build returns the component typed only as MySongsFragmentInjector. Each public inject
 * method forwards to a private helper, which calls the needed AppComponent getters at that moment
 * and null-checks each result with Dagger's Preconditions. The helper then casts the result and
 * hands it to a static setter on the target's helper class. The helpers return their argument, but
 * the public methods discard it.
 */
package com.lorrenia.quasato.component;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.AppComponent;
import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.common.LocalConfigManager;
import com.lorrenia.quasato.fragment.MySongsFragment;
import com.lorrenia.quasato.fragment.MySongsReportSetter;
import com.lorrenia.quasato.invite.RecommendArtistCache;
import com.lorrenia.quasato.presenter.ArtistListPresenter;
import com.lorrenia.quasato.presenter.ArtistListPresenterHelper;
import com.lorrenia.quasato.presenter.ArtistSongsPresenter;
import com.lorrenia.quasato.presenter.ArtistSongsPresenter2;
import com.lorrenia.quasato.presenter.ArtistSongsPresenterHelper;
import com.lorrenia.quasato.presenter.ArtistSongsPresenterInjector;
import com.lorrenia.quasato.presenter.CategorySongsPresenter;
import com.lorrenia.quasato.presenter.CategorySongsPresenterInjector;
import com.lorrenia.quasato.presenter.MySongsPresenter;
import com.lorrenia.quasato.presenter.MySongsPresenterHelper;
import com.lorrenia.quasato.presenter.PlaylistSongsPresenter;
import com.lorrenia.quasato.presenter.PlaylistSongsPresenterInjector;
import com.lorrenia.quasato.presenter.RecommendArtistsPresenter;
import com.lorrenia.quasato.presenter.RecommendArtistsPresenterInjector;
import com.lorrenia.quasato.presenter.SongChartApiBinder;
import com.lorrenia.quasato.presenter.SongChartPresenter;
import com.lorrenia.quasato.presenter.SongDetailPresenter;
import com.lorrenia.quasato.presenter.SongDetailPresenterInjector;
import com.lorrenia.quasato.tracking.EventLogger;

// Injects the app-level dependencies into MySongsFragment and the song presenters.
public final class MySongsFragmentComponent implements MySongsFragmentInjector {
    /**
     * This is the only state. Every injection reads its dependencies through this field, so the
     * component holds no cached copies and passes on whatever the AppComponent getters return at
     * each call.
     */
    private AppComponent appComponent;

    private MySongsFragmentComponent(Builder builder) {
        AppMethodBeat.i(61410);
        initialize(builder);
        AppMethodBeat.o(61410);
    }

    public static MySongsFragmentComponent.Builder builder() {
        AppMethodBeat.i(61412);
        Builder builder = new Builder();
        AppMethodBeat.o(61412);
        return builder;
    }

    /**
     * Called once from the constructor. It copies the Builder's reference, so the Builder object
     * itself is not kept.
     */
    private void initialize(final Builder builder) {
        AppMethodBeat.i(61414);
        this.appComponent = builder.appComponent;
        AppMethodBeat.o(61414);
    }

    private MySongsFragment injectFragmentMembers(MySongsFragment instance) {
        AppMethodBeat.i(61483);
        // getRepository must return an EventLogger or the cast throws ClassCastException. A null
        // result throws a NullPointerException carrying the message and never reaches the
        // fragment.
        MySongsReportSetter.setReport(instance, (EventLogger) dagger.internal.Preconditions.checkNotNull(appComponent.getRepository(), "Cannot return null from a non-@Nullable component method"));
        AppMethodBeat.o(61483);
        return instance;
    }

    private MySongsPresenter injectMySongsPresenterMembers(MySongsPresenter instance) {
        AppMethodBeat.i(61475);
        // Two steps in order: if getCommonComponent returns null after the API client was set, the
        // NullPointerException leaves the presenter with its client but no LocalConfigManager.
        MySongsPresenterHelper.setApiService(instance, (QuasatoApiClient) dagger.internal.Preconditions.checkNotNull(appComponent.getApiClient(), "Cannot return null from a non-@Nullable component method"));
        MySongsPresenterHelper.setCommonApi(instance, (LocalConfigManager) dagger.internal.Preconditions.checkNotNull(appComponent.getCommonComponent(), "Cannot return null from a non-@Nullable component method"));
        AppMethodBeat.o(61475);
        return instance;
    }

    private PlaylistSongsPresenter injectPlaylistSongsPresenterMembers(PlaylistSongsPresenter instance) {
        AppMethodBeat.i(61472);
        // Only the API client is injected here. The other single-dependency helpers below follow
        // the same pattern, each with its own setter class.
        PlaylistSongsPresenterInjector.bindApi(instance, (QuasatoApiClient) dagger.internal.Preconditions.checkNotNull(appComponent.getApiClient(), "Cannot return null from a non-@Nullable component method"));
        AppMethodBeat.o(61472);
        return instance;
    }

    private RecommendArtistsPresenter injectRecommendArtistsPresenterMembers(RecommendArtistsPresenter instance) {
        AppMethodBeat.i(61451);
        RecommendArtistsPresenterInjector.bindApi(instance, (QuasatoApiClient) dagger.internal.Preconditions.checkNotNull(appComponent.getApiClient(), "Cannot return null from a non-@Nullable component method"));
        // The result of getDownloadManager is cast to RecommendArtistCache, so that getter must
        // supply one. The API client is bound first, so a failure here leaves the client already
        // set.
        RecommendArtistsPresenterInjector.bindDataSource(instance, (RecommendArtistCache) dagger.internal.Preconditions.checkNotNull(appComponent.getDownloadManager(), "Cannot return null from a non-@Nullable component method"));
        AppMethodBeat.o(61451);
        return instance;
    }

    private SongDetailPresenter injectSongDetailPresenterMembers(SongDetailPresenter instance) {
        AppMethodBeat.i(61464);
        SongDetailPresenterInjector.bindApi(instance, (QuasatoApiClient) dagger.internal.Preconditions.checkNotNull(appComponent.getApiClient(), "Cannot return null from a non-@Nullable component method"));
        AppMethodBeat.o(61464);
        return instance;
    }

    private CategorySongsPresenter injectCategorySongsPresenterMembers(CategorySongsPresenter instance) {
        AppMethodBeat.i(61480);
        CategorySongsPresenterInjector.bindApi(instance, (QuasatoApiClient) dagger.internal.Preconditions.checkNotNull(appComponent.getApiClient(), "Cannot return null from a non-@Nullable component method"));
        AppMethodBeat.o(61480);
        return instance;
    }

    private ArtistSongsPresenter2 injectArtistSongsPresenter2Members(ArtistSongsPresenter2 instance) {
        AppMethodBeat.i(61459);
        // ArtistSongsPresenter2 is bound through ArtistSongsPresenterInjector.bindApi, while
        // ArtistSongsPresenter uses ArtistSongsPresenterHelper.setApiService further down. The two
        // classes receive the same client through different setters.
        ArtistSongsPresenterInjector.bindApi(instance, (QuasatoApiClient) dagger.internal.Preconditions.checkNotNull(appComponent.getApiClient(), "Cannot return null from a non-@Nullable component method"));
        AppMethodBeat.o(61459);
        return instance;
    }

    private SongChartPresenter injectSongChartPresenterMembers(SongChartPresenter instance) {
        AppMethodBeat.i(61467);
        SongChartApiBinder.setApi(instance, (QuasatoApiClient) dagger.internal.Preconditions.checkNotNull(appComponent.getApiClient(), "Cannot return null from a non-@Nullable component method"));
        AppMethodBeat.o(61467);
        return instance;
    }

    private ArtistListPresenter injectArtistListPresenterMembers(ArtistListPresenter instance) {
        AppMethodBeat.i(61455);
        // ArtistListPresenter needs only the API client, set through setApiService on its own
        // helper class.
        ArtistListPresenterHelper.setApiService(instance, (QuasatoApiClient) dagger.internal.Preconditions.checkNotNull(appComponent.getApiClient(), "Cannot return null from a non-@Nullable component method"));
        AppMethodBeat.o(61455);
        return instance;
    }

    private ArtistSongsPresenter injectArtistSongsPresenterMembers(ArtistSongsPresenter instance) {
        AppMethodBeat.i(61462);
        ArtistSongsPresenterHelper.setApiService(instance, (QuasatoApiClient) dagger.internal.Preconditions.checkNotNull(appComponent.getApiClient(), "Cannot return null from a non-@Nullable component method"));
        AppMethodBeat.o(61462);
        return instance;
    }

    /**
     * Each public override below only wraps its private helper in a trace pair. Any null or
     * wrong-typed dependency surfaces as an exception from the inject call itself.
     */
    @Override
    public void injectPlaylistSongsPresenter(PlaylistSongsPresenter myPresenter) {
        AppMethodBeat.i(61435);
        injectPlaylistSongsPresenterMembers(myPresenter);
        AppMethodBeat.o(61435);
    }

    @Override
    public void injectArtistListPresenter(ArtistListPresenter myPresenter) {
        AppMethodBeat.i(61419);
        injectArtistListPresenterMembers(myPresenter);
        AppMethodBeat.o(61419);
    }

    @Override
    public void injectSongChartPresenter(SongChartPresenter myPresenter) {
        AppMethodBeat.i(61431);
        injectSongChartPresenterMembers(myPresenter);
        AppMethodBeat.o(61431);
    }

    @Override
    public void injectArtistSongsPresenter(ArtistSongsPresenter myPresenter) {
        AppMethodBeat.i(61425);
        injectArtistSongsPresenterMembers(myPresenter);
        AppMethodBeat.o(61425);
    }

    @Override
    public void injectCategorySongsPresenter(CategorySongsPresenter myPresenter) {
        AppMethodBeat.i(61443);
        injectCategorySongsPresenterMembers(myPresenter);
        AppMethodBeat.o(61443);
    }

    @Override
    public void injectSongDetailPresenter(SongDetailPresenter myPresenter) {
        AppMethodBeat.i(61428);
        injectSongDetailPresenterMembers(myPresenter);
        AppMethodBeat.o(61428);
    }

    @Override
    public void injectMySongsPresenter(MySongsPresenter myPresenter) {
        AppMethodBeat.i(61440);
        injectMySongsPresenterMembers(myPresenter);
        AppMethodBeat.o(61440);
    }

    @Override
    public void injectRecommendArtistsPresenter(RecommendArtistsPresenter myPresenter) {
        AppMethodBeat.i(61416);
        injectRecommendArtistsPresenterMembers(myPresenter);
        AppMethodBeat.o(61416);
    }

    @Override
    public void injectArtistSongsPresenter2(ArtistSongsPresenter2 myPresenter) {
        AppMethodBeat.i(61422);
        injectArtistSongsPresenter2Members(myPresenter);
        AppMethodBeat.o(61422);
    }

    /**
     * Injecting the fragment sets only its EventLogger and does not touch any presenter; each
     * presenter needs its own inject call.
     */
    @Override
    public void injectFragment(MySongsFragment mySongsFragment) {
        AppMethodBeat.i(61445);
        injectFragmentMembers(mySongsFragment);
        AppMethodBeat.o(61445);
    }

    /**
     * Collects the one required input. Its private constructor means instances come only from
     * MySongsFragmentComponent.builder().
     */
    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder setAppComponent(AppComponent appComponent) {
            AppMethodBeat.i(61404);
            // Rejects null at once with a NullPointerException, so a later build failure can only
            // mean this setter was never called.
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            AppMethodBeat.o(61404);
            return this;
        }

        /**
         * Returns the interface type, so callers reach only the ten inject methods and not the
         * concrete component.
         */
        public MySongsFragmentInjector build() {
            AppMethodBeat.i(61402);
            if (appComponent == null) {
                IllegalStateException exception = new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
                // The trace exit is recorded before the throw, so the i/o pair for this id stays
                // matched on the failure path.
                AppMethodBeat.o(61402);
                throw exception;
            }
            MySongsFragmentComponent component = new MySongsFragmentComponent(this);
            AppMethodBeat.o(61402);
            return component;
        }
    }
}
