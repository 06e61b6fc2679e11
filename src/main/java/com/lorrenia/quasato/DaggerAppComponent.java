/*
 * Builds the application's object graph from one AppModule and hands its objects out through
 * getters and through field injection into activities, fragments, a service and a presenter. The
 * required call order is Builder.setAppModule() and then build(), which runs initialize() to wrap
 * one factory per type in DoubleCheck. Every getter and every private inject helper reads those
 * providers, so all users of the same component share one instance per type. Injection goes
 * through static methods on per-class injector types, each passing the target and the provider
 * values it needs.
 */
package com.lorrenia.quasato;

import android.content.Context;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.quasato.activity.AboutActivity;
import com.lorrenia.quasato.activity.ClearCacheActivity;
import com.lorrenia.quasato.activity.ClearCacheActivityInjector;
import com.lorrenia.quasato.activity.ClearRecordingCacheActivity;
import com.lorrenia.quasato.activity.ClearRecordingCacheActivityInjector;
import com.lorrenia.quasato.activity.SettingsActivity;
import com.lorrenia.quasato.activity.SettingsActivityInjector;
import com.lorrenia.quasato.activity.SingSongDetailActivity;
import com.lorrenia.quasato.activity.SplashActivity;
import com.lorrenia.quasato.activity.SplashActivityInjector;
import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.common.LocalConfigManager;
import com.lorrenia.quasato.discover.DiscoverFragment;
import com.lorrenia.quasato.discover.DiscoverFragmentInjector;
import com.lorrenia.quasato.discover.UserChartActivity;
import com.lorrenia.quasato.discover.UserChartActivityInjector;
import com.lorrenia.quasato.general.db2.SearchHistoryManager;
import com.lorrenia.quasato.invite.RecommendArtistCache;
import com.lorrenia.quasato.locker.LockScreenController;
import com.lorrenia.quasato.playdetail.PlayDetailGiftPresenter;
import com.lorrenia.quasato.playdetail.PlayDetailInjector;
import com.lorrenia.quasato.profile.OverviewFragment;
import com.lorrenia.quasato.profile.OverviewFragmentInjector;
import com.lorrenia.quasato.profile.ProfileActivity;
import com.lorrenia.quasato.profile.UserFragment;
import com.lorrenia.quasato.publish.upload.BackgroundService;
import com.lorrenia.quasato.publish.upload.BackgroundServiceConfigurator;
import com.lorrenia.quasato.test.TestApiEnvActivity;
import com.lorrenia.quasato.test.TestApiEnvInjector;
import com.lorrenia.quasato.tracking.EventLogger;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * The private constructor means instances come only from Builder.build(), which has already
 * checked that a module is set.
 */
public final class DaggerAppComponent implements AppComponent {

  /**
   * Assigned once in initialize(), like every provider field here, and not replaced afterwards.
   */
  private Provider<Context> contextProvider;

  private Provider<QuasatoApiClient> apiProvider;

  private Provider<LocalConfigManager> commonProvider;

  /**
   * Holds the RxEventBus supplied by ConfigFactory; getStorageHelper(), UserChartActivity and
   * DiscoverFragment all read it.
   */
  private Provider<RxEventBus> frameworkProvider;

  private Provider<SearchHistoryManager> generalProvider;

  private Provider<RecommendArtistCache> dataManagerProvider;

  /**
   * Holds the EventLogger from DraftRepositoryFactory, which getRepository() returns.
   */
  private Provider<EventLogger> draftRepositoryProvider;

  /**
   * Holds the LockScreenController from AudioPlayerFactory, which getAudioPlayer() returns.
   */
  private Provider<LockScreenController> userRepositoryProvider;

  /**
   * All provider fields are set before the constructor returns, so no getter or inject helper can
   * see a null provider.
   */
  private DaggerAppComponent(Builder builder) {
    AppMethodBeat.i(62204);
    initialize(builder);
    AppMethodBeat.o(62204);
  }

  public static Builder builder() {
    AppMethodBeat.i(62207);
    Builder builder = new Builder();
    AppMethodBeat.o(62207);
    return builder;
  }

  /**
   * Every factory takes only builder.module, so no provider depends on another and the assignment
   * order carries no meaning. DoubleCheck.provider memoizes: the first get() calls the factory and
   * caches the result under a lock, and later calls return that same object. Nothing is built
   * here; each module method first runs when a getter or an injection asks for its value.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    AppMethodBeat.i(62209);
    this.contextProvider = DoubleCheck.provider(ContextFactory.create(builder.module));
    this.apiProvider = DoubleCheck.provider(ApiClientFactory.create(builder.module));
    this.commonProvider =
        DoubleCheck.provider(CommonComponentFactory.create(builder.module));
    this.frameworkProvider = DoubleCheck.provider(ConfigFactory.create(builder.module));
    this.generalProvider = DoubleCheck.provider(ProfileDataFactory.create(builder.module));
    this.dataManagerProvider =
        DoubleCheck.provider(CacheManagerFactory.create(builder.module));
    this.draftRepositoryProvider =
        DoubleCheck.provider(DraftRepositoryFactory.create(builder.module));
    this.userRepositoryProvider =
        DoubleCheck.provider(AudioPlayerFactory.create(builder.module));
    AppMethodBeat.o(62209);
  }

  /**
   * Like the other getters, this returns the cached instance, so two calls give the same Context
   * object.
   */
  @Override
  public Context getContext() {
    AppMethodBeat.i(62212);
    Context context = contextProvider.get();
    AppMethodBeat.o(62212);
    return context;
  }

  @Override
  public QuasatoApiClient getApiClient() {
    AppMethodBeat.i(62214);
    QuasatoApiClient apiClient = apiProvider.get();
    AppMethodBeat.o(62214);
    return apiClient;
  }

  @Override
  public LocalConfigManager getCommonComponent() {
    AppMethodBeat.i(62217);
    LocalConfigManager commonComponent = commonProvider.get();
    AppMethodBeat.o(62217);
    return commonComponent;
  }

  /**
   * Returns the RxEventBus from ConfigFactory, backed by AppModule.provideStorageHelper(); the
   * same object is injected into UserChartActivity and DiscoverFragment.
   */
  @Override
  public RxEventBus getStorageHelper() {
    AppMethodBeat.i(62221);
    RxEventBus storageHelper = frameworkProvider.get();
    AppMethodBeat.o(62221);
    return storageHelper;
  }

  /**
   * Returns the SearchHistoryManager from ProfileDataFactory, backed by
   * AppModule.provideSystemInfo().
   */
  @Override
  public SearchHistoryManager getSystemInfo() {
    AppMethodBeat.i(62223);
    SearchHistoryManager systemInfo = generalProvider.get();
    AppMethodBeat.o(62223);
    return systemInfo;
  }

  @Override
  public RecommendArtistCache getDownloadManager() {
    AppMethodBeat.i(62224);
    RecommendArtistCache downloadManager = dataManagerProvider.get();
    AppMethodBeat.o(62224);
    return downloadManager;
  }

  @Override
  public EventLogger getRepository() {
    AppMethodBeat.i(62226);
    EventLogger repository = draftRepositoryProvider.get();
    AppMethodBeat.o(62226);
    return repository;
  }

  @Override
  public LockScreenController getAudioPlayer() {
    AppMethodBeat.i(62227);
    LockScreenController audioPlayer = userRepositoryProvider.get();
    AppMethodBeat.o(62227);
    return audioPlayer;
  }

  /**
   * Each public inject method delegates to a private helper that sets the fields and returns the
   * instance; the returned value is dropped here.
   */
  @Override
  public void injectOverviewFragment(OverviewFragment overviewFragment) {
    AppMethodBeat.i(62230);
    injectOverviewFragment2(overviewFragment);
    AppMethodBeat.o(62230);
  }

  @Override
  public void injectSplashActivity(SplashActivity splashActivity) {
    AppMethodBeat.i(62232);
    injectSplashActivity2(splashActivity);
    AppMethodBeat.o(62232);
  }

  @Override
  public void injectSettingsActivity(SettingsActivity settingsActivity) {
    AppMethodBeat.i(62233);
    injectSettingsActivity2(settingsActivity);
    AppMethodBeat.o(62233);
  }

  @Override
  public void injectSingSongDetailActivity(SingSongDetailActivity singSongDetailActivity) {
  }

  @Override
  public void injectClearCacheActivity(ClearCacheActivity clearCacheActivity) {
    AppMethodBeat.i(62236);
    injectClearCacheActivity2(clearCacheActivity);
    AppMethodBeat.o(62236);
  }

  @Override
  public void injectBackgroundService(BackgroundService backgroundService) {
    AppMethodBeat.i(62238);
    injectBackgroundService2(backgroundService);
    AppMethodBeat.o(62238);
  }

  @Override
  public void injectProfileActivity(ProfileActivity profileActivity) {
  }

  @Override
  public void injectAboutActivity(AboutActivity aboutActivity) {
  }

  @Override
  public void injectUserFragment(UserFragment userFragment) {
  }

  @Override
  public void injectClearRecordingCacheActivity(ClearRecordingCacheActivity clearRecordingCacheActivity) {
    AppMethodBeat.i(62242);
    injectClearRecordingCacheActivity2(clearRecordingCacheActivity);
    AppMethodBeat.o(62242);
  }

  @Override
  public void injectUserChartActivity(UserChartActivity userChartActivity) {
    AppMethodBeat.i(62244);
    injectUserChartActivity2(userChartActivity);
    AppMethodBeat.o(62244);
  }

  @Override
  public void injectDiscoverFragment(DiscoverFragment discoverFragment) {
    AppMethodBeat.i(62246);
    injectDiscoverFragment2(discoverFragment);
    AppMethodBeat.o(62246);
  }

  /**
   * The PlayDetailGiftPresenter is handled by injectPlayDetailFragment, which sets only the API
   * client.
   */
  @Override
  public void injectPlayDetail(PlayDetailGiftPresenter playDetailGiftPresenter) {
    AppMethodBeat.i(62248);
    injectPlayDetailFragment(playDetailGiftPresenter);
    AppMethodBeat.o(62248);
  }

  @Override
  public void injectTestApiEnvActivity(TestApiEnvActivity testApiEnvActivity) {
    AppMethodBeat.i(62249);
    injectTestApiEnvActivity2(testApiEnvActivity);
    AppMethodBeat.o(62249);
  }

  /**
   * Like every helper below, this passes the target and a provider value to a static injector
   * method; each target that asks for the LocalConfigManager gets the same shared one.
   */
  private OverviewFragment injectOverviewFragment2(OverviewFragment instance) {
    AppMethodBeat.i(62250);
    OverviewFragmentInjector.setSMAppDataUtils(instance, commonProvider.get());
    AppMethodBeat.o(62250);
    return instance;
  }

  private SplashActivity injectSplashActivity2(SplashActivity instance) {
    AppMethodBeat.i(62251);
    SplashActivityInjector.injectSMAppDataUtils(instance, commonProvider.get());
    AppMethodBeat.o(62251);
    return instance;
  }

  /**
   * Both injectLegacySMAppDataUtils and injectSMAppDataUtils receive commonProvider.get(). Because
   * the provider is memoized, the two fields end up holding the same LocalConfigManager object.
   * The API client is set between them.
   */
  private SettingsActivity injectSettingsActivity2(SettingsActivity instance) {
    AppMethodBeat.i(62254);
    SettingsActivityInjector.injectLegacySMAppDataUtils(instance, commonProvider.get());
    SettingsActivityInjector.injectHttpClient(instance, apiProvider.get());
    SettingsActivityInjector.injectSMAppDataUtils(instance, commonProvider.get());
    AppMethodBeat.o(62254);
    return instance;
  }

  private ClearCacheActivity injectClearCacheActivity2(ClearCacheActivity instance) {
    AppMethodBeat.i(62256);
    ClearCacheActivityInjector.injectSMAppDataUtils(instance, commonProvider.get());
    AppMethodBeat.o(62256);
    return instance;
  }

  /**
   * The service gets the API client first and then the LocalConfigManager.
   */
  private BackgroundService injectBackgroundService2(BackgroundService instance) {
    AppMethodBeat.i(62258);
    BackgroundServiceConfigurator.setApiConfig(instance, apiProvider.get());
    BackgroundServiceConfigurator.setCommonConfig(instance, commonProvider.get());
    AppMethodBeat.o(62258);
    return instance;
  }

  private ClearRecordingCacheActivity injectClearRecordingCacheActivity2(ClearRecordingCacheActivity instance) {
    AppMethodBeat.i(62264);
    ClearRecordingCacheActivityInjector.injectSMAppDataUtils(instance, commonProvider.get());
    AppMethodBeat.o(62264);
    return instance;
  }

  /**
   * Receives two shared objects, the RxEventBus and the LocalConfigManager, the same ones other
   * targets of this component get.
   */
  private UserChartActivity injectUserChartActivity2(UserChartActivity instance) {
    AppMethodBeat.i(62268);
    UserChartActivityInjector.setRxBus(instance, frameworkProvider.get());
    UserChartActivityInjector.setSMAppDataUtils(instance, commonProvider.get());
    AppMethodBeat.o(62268);
    return instance;
  }

  private DiscoverFragment injectDiscoverFragment2(DiscoverFragment instance) {
    AppMethodBeat.i(62271);
    DiscoverFragmentInjector.setEventBus(instance, frameworkProvider.get());
    AppMethodBeat.o(62271);
    return instance;
  }

  private PlayDetailGiftPresenter injectPlayDetailFragment(PlayDetailGiftPresenter instance) {
    AppMethodBeat.i(62274);
    PlayDetailInjector.injectApi(instance, apiProvider.get());
    AppMethodBeat.o(62274);
    return instance;
  }

  private TestApiEnvActivity injectTestApiEnvActivity2(TestApiEnvActivity instance) {
    AppMethodBeat.i(62278);
    TestApiEnvInjector.setHttpClient(instance, apiProvider.get());
    TestApiEnvInjector.setSMAppDataUtils(instance, commonProvider.get());
    AppMethodBeat.o(62278);
    return instance;
  }

  /**
   * Collects the single AppModule the component needs; with a private constructor, builder() is
   * the only way to get one.
   */
  public static final class Builder {

    private AppModule module;

    private Builder() {
    }

    /**
     * Rejects null at once with NullPointerException, so a null module in build() can only mean
     * this method was never called. Calling it twice keeps the last module.
     */
    public Builder setAppModule(AppModule module) {
      AppMethodBeat.i(62203);
      this.module = Preconditions.checkNotNull(module);
      AppMethodBeat.o(62203);
      return this;
    }

    /**
     * Throws IllegalStateException naming AppModule's canonical class when setAppModule() was not
     * called. Otherwise each call creates a new, independent component with its own cached
     * instances.
     */
    public AppComponent build() {
      AppMethodBeat.i(62200);
      if (module == null) {
        // The trace exit marker is recorded before the throw, so the entry recorded at the start
        // of build() is also closed on this path.
        IllegalStateException illegalStateException = new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
        AppMethodBeat.o(62200);
        throw illegalStateException;
      }
      DaggerAppComponent daggerAppComponent = new DaggerAppComponent(this);
      AppMethodBeat.o(62200);
      return daggerAppComponent;
    }
  }
}
