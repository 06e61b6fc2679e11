/*
 * Adapts AppModule.provideApiClient to a javax.inject Provider: get() passes its stored module
 * through provideInstance to proxyProvideApiClient, which calls the module and checks the result.
 * The static methods let a caller get a client from any module without holding a factory.
 */
package com.lorrenia.quasato;

import com.lorrenia.quasato.api.QuasatoApiClient;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Each get() builds a new QuasatoApiClient, because provideApiClient constructs one per call.
 */
public final class ApiClientFactory implements Provider<QuasatoApiClient> {
  private final AppModule module;

  public ApiClientFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public QuasatoApiClient get() {
    return provideInstance(module);
  }

  public static ApiClientFactory create(AppModule module) {
    return new ApiClientFactory(module);
  }

  public static QuasatoApiClient provideInstance(AppModule module) {
    return proxyProvideApiClient(module);
  }

  public static QuasatoApiClient proxyProvideApiClient(AppModule instance) {
    QuasatoApiClient apiClient = instance.provideApiClient();
    // A null from the module fails here with this message, so callers of get() never receive null.
    Preconditions.checkNotNull(apiClient, "Cannot return null from a non-@Nullable @Provides method");
    return apiClient;
  }
}
