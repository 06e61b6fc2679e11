/*
 * Provider that hands out the Context the AppModule was constructed with. That field is final, so
 * every get() on one factory returns the same Context object. A null context is rejected when
 * get() is called, not when the module is built.
 */
package com.lorrenia.quasato;

import android.content.Context;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContextFactory implements Provider<Context> {
  private final AppModule module;

  public ContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  public static ContextFactory create(AppModule module) {
    return new ContextFactory(module);
  }

  public static Context provideInstance(AppModule module) {
    return proxyProvideContext(module);
  }

  public static Context proxyProvideContext(AppModule instance) {
    Context context = instance.provideContext();
    Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable @Provides method");
    return context;
  }
}
