/*
 * Provider that hands out a RecommendArtistCache. get() goes through provideInstance to
 * proxyProvideCacheManager, which calls the module and rejects null. The module constructs the
 * cache from its stored Context on each call, so every get() yields a new cache object.
 */
package com.lorrenia.quasato;

import com.lorrenia.quasato.invite.RecommendArtistCache;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CacheManagerFactory implements Provider<RecommendArtistCache> {
  private final AppModule module;

  public CacheManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public RecommendArtistCache get() {
    return provideInstance(module);
  }

  public static CacheManagerFactory create(AppModule module) {
    return new CacheManagerFactory(module);
  }

  public static RecommendArtistCache provideInstance(AppModule module) {
    return proxyProvideCacheManager(module);
  }

  public static RecommendArtistCache proxyProvideCacheManager(AppModule instance) {
    RecommendArtistCache cacheManager = instance.provideCacheManager();
    // If the module returns null, this throws with the message instead of passing null on.
    Preconditions.checkNotNull(cacheManager, "Cannot return null from a non-@Nullable @Provides method");
    return cacheManager;
  }
}
