/*
 * Declares what the app's component offers: inject methods that fill dependencies into the listed
 * activities, fragments, presenter and service, and getters that return shared objects. Go by the
 * return types, not the getter names: getStorageHelper gives RxEventBus, getSystemInfo gives
 * SearchHistoryManager, getDownloadManager gives RecommendArtistCache, getAudioPlayer gives
 * LockScreenController and getRepository gives EventLogger.
 */
package com.lorrenia.quasato;

import android.content.Context;

import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.quasato.activity.AboutActivity;
import com.lorrenia.quasato.activity.ClearCacheActivity;
import com.lorrenia.quasato.activity.ClearRecordingCacheActivity;
import com.lorrenia.quasato.activity.SettingsActivity;
import com.lorrenia.quasato.activity.SingSongDetailActivity;
import com.lorrenia.quasato.activity.SplashActivity;
import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.common.LocalConfigManager;
import com.lorrenia.quasato.discover.DiscoverFragment;
import com.lorrenia.quasato.discover.UserChartActivity;
import com.lorrenia.quasato.general.db2.SearchHistoryManager;
import com.lorrenia.quasato.invite.RecommendArtistCache;
import com.lorrenia.quasato.locker.LockScreenController;
import com.lorrenia.quasato.playdetail.PlayDetailGiftPresenter;
import com.lorrenia.quasato.profile.OverviewFragment;
import com.lorrenia.quasato.profile.ProfileActivity;
import com.lorrenia.quasato.profile.UserFragment;
import com.lorrenia.quasato.publish.upload.BackgroundService;
import com.lorrenia.quasato.test.TestApiEnvActivity;
import com.lorrenia.quasato.tracking.EventLogger;

public interface AppComponent {

    /**
     * SplashActivity can be filled here directly or through inject(SplashActivity) below. Both
     * routes run the same injection.
     */
    void injectSplashActivity(SplashActivity activity);

    void injectSingSongDetailActivity(SingSongDetailActivity activity);

    void injectClearCacheActivity(ClearCacheActivity activity);

    void injectClearRecordingCacheActivity(ClearRecordingCacheActivity activity);

    void injectPlayDetail(PlayDetailGiftPresenter presenter);

    void injectDiscoverFragment(DiscoverFragment fragment);

    /**
     * SettingsActivity, TestApiEnvActivity and UserFragment have no inject(...) overload below, so
     * they can only be filled through their named methods.
     */
    void injectSettingsActivity(SettingsActivity activity);

    QuasatoApiClient getApiClient();

    /**
     * Returns LocalConfigManager. getAppData and getLocalConfigManager below both call this
     * method, so all three make the same call.
     */
    LocalConfigManager getCommonComponent();

    Context getContext();

    RxEventBus getStorageHelper();

    void injectBackgroundService(BackgroundService service);

    void injectOverviewFragment(OverviewFragment overviewFragment);

    void injectUserFragment(UserFragment userFragment);

    void injectProfileActivity(ProfileActivity profileActivity);

    SearchHistoryManager getSystemInfo();

    RecommendArtistCache getDownloadManager();

    /**
     * The returned type is LockScreenController, whatever the getter's name suggests.
     */
    LockScreenController getAudioPlayer();

    EventLogger getRepository();

    void injectTestApiEnvActivity(TestApiEnvActivity activity);

    void injectAboutActivity(AboutActivity aboutActivity);

    void injectUserChartActivity(UserChartActivity mUserChartActivity);

    /**
     * Callers write inject(x) and getHttpClient() / getAppData() / getLocalConfigManager(); these
     * forward to the methods above that the component implements.
     */
    default void inject(SplashActivity activity) { injectSplashActivity(activity); }

    default void inject(SingSongDetailActivity activity) { injectSingSongDetailActivity(activity); }

    default void inject(ClearCacheActivity activity) { injectClearCacheActivity(activity); }

    default void inject(ClearRecordingCacheActivity activity) { injectClearRecordingCacheActivity(activity); }

    /**
     * The only overload whose target is a presenter rather than an activity, fragment or service.
     * Its implementation method is injectPlayDetail, not a name built from the class.
     */
    default void inject(PlayDetailGiftPresenter presenter) { injectPlayDetail(presenter); }

    default void inject(DiscoverFragment fragment) { injectDiscoverFragment(fragment); }

    default void inject(BackgroundService service) { injectBackgroundService(service); }

    default void inject(OverviewFragment fragment) { injectOverviewFragment(fragment); }

    default void inject(ProfileActivity activity) { injectProfileActivity(activity); }

    default void inject(AboutActivity activity) { injectAboutActivity(activity); }

    default void inject(UserChartActivity activity) { injectUserChartActivity(activity); }

    default QuasatoApiClient getHttpClient() { return getApiClient(); }

    default LocalConfigManager getAppData() { return getCommonComponent(); }

    default LocalConfigManager getLocalConfigManager() { return getCommonComponent(); }
}
