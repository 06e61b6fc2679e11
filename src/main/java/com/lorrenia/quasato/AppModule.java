/*
 * Supplies the app's shared objects, using the one Context given at construction. Four providers
 * build a new object on every call: the API client, the search history manager, the artist cache
 * and the lock-screen controller. The config manager, event bus and event logger come from their
 * classes' getInstance accessors.
 */
package com.lorrenia.quasato;

import android.content.Context;

import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.common.LocalConfigManager;
import com.lorrenia.quasato.general.db2.SearchHistoryManager;
import com.lorrenia.quasato.invite.RecommendArtistCache;
import com.lorrenia.quasato.locker.LockScreenController;
import com.lorrenia.quasato.locker.LockScreenControllerImpl;
import com.lorrenia.quasato.locker.impl.LockSwitchStore;
import com.lorrenia.quasato.tracking.EventLogger;

public final class AppModule {
    private final Context context;
    public AppModule(Context context) {
        this.context = context;
    }

    LocalConfigManager provideCommonComponent() {
        return LocalConfigManager.getInstance();
    }

    Context provideContext() {
        return context;
    }

    QuasatoApiClient provideApiClient() {
        return new QuasatoApiClient(context);
    }

    public RxEventBus provideStorageHelper() {
        return RxEventBus.getInstance();
    }

    public SearchHistoryManager provideSystemInfo() {
        return new SearchHistoryManager();
    }

    public RecommendArtistCache provideCacheManager() {
        return new RecommendArtistCache(context);
    }

    /**
     * Each call pairs a new LockScreenControllerImpl with its own new LockSwitchStore, so
     * controllers from separate calls share no switch store through this method.
     */
    public LockScreenController provideAudioPlayer() {
        return new LockScreenControllerImpl(new LockSwitchStore());
    }

    public EventLogger provideRepository() {
        return EventLogger.getInstance(this.context);
    }

}
