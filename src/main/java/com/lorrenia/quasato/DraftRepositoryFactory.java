/*
 * Supplies the EventLogger from AppModule.provideRepository() through the Provider interface.
 * get() calls provideInstance(), which goes through the static provideDraftRepository() and
 * proxyProvideDraftRepository() to the module. No value is kept here, so every get() asks the
 * module again, and DaggerAppComponent caches the result by wrapping this factory in DoubleCheck.
 */
package com.lorrenia.quasato;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.tracking.EventLogger;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DraftRepositoryFactory implements Provider {

  private final AppModule component;

  public DraftRepositoryFactory(AppModule component) {
    this.component = component;
  }

  public static DraftRepositoryFactory create(AppModule component) {
    AppMethodBeat.i(62194);
    DraftRepositoryFactory draftRepositoryFactory = new DraftRepositoryFactory(component);
    AppMethodBeat.o(62194);
    return draftRepositoryFactory;
  }

  public static EventLogger provideDraftRepository(AppModule instance) {
    AppMethodBeat.i(62192);
    EventLogger provideInstance = proxyProvideDraftRepository(instance);
    AppMethodBeat.o(62192);
    return provideInstance;
  }

  public static EventLogger proxyProvideDraftRepository(AppModule instance) {
    AppMethodBeat.i(62197);
    // A null return from the module throws NullPointerException with this message instead of
    // reaching an injected field.
    EventLogger eventLogger = Preconditions.checkNotNull(instance.provideRepository(), "Cannot return null from a non-@Nullable @Provides method");
    AppMethodBeat.o(62197);
    return eventLogger;
  }

  public EventLogger provideInstance() {
    AppMethodBeat.i(62187);
    EventLogger eventLogger = provideDraftRepository(component);
    AppMethodBeat.o(62187);
    return eventLogger;
  }

  @Override
  public Object get() {
    AppMethodBeat.i(62201);
    EventLogger eventLogger = provideInstance();
    AppMethodBeat.o(62201);
    return eventLogger;
  }
}
