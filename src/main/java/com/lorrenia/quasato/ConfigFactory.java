/*
 * Supplies the RxEventBus returned by AppModule.provideStorageHelper() through the javax.inject
 * Provider interface. A call to get() runs provideInstance(), then the static provideConfig() and
 * proxyProvideConfig(), which calls the module every time. No value is kept here, so
 * DaggerAppComponent wraps this factory in DoubleCheck to get one shared instance.
 */
package com.lorrenia.quasato;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.rx.RxEventBus;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ConfigFactory implements Provider {

  private final AppModule component;

  public ConfigFactory(AppModule component) {
    this.component = component;
  }

  public static ConfigFactory create(AppModule component) {
    AppMethodBeat.i(62178);
    ConfigFactory configFactory = new ConfigFactory(component);
    AppMethodBeat.o(62178);
    return configFactory;
  }

  public static RxEventBus provideConfig(AppModule instance) {
    AppMethodBeat.i(62175);
    RxEventBus provideInstance = proxyProvideConfig(instance);
    AppMethodBeat.o(62175);
    return provideInstance;
  }

  public static RxEventBus proxyProvideConfig(AppModule instance) {
    AppMethodBeat.i(62182);
    // A null from the module fails here with NullPointerException carrying this message, so
    // callers never receive null.
    RxEventBus rxEventBus = Preconditions.checkNotNull(instance.provideStorageHelper(), "Cannot return null from a non-@Nullable @Provides method");
    AppMethodBeat.o(62182);
    return rxEventBus;
  }

  public RxEventBus provideInstance() {
    AppMethodBeat.i(62170);
    RxEventBus provideInstance = provideConfig(component);
    AppMethodBeat.o(62170);
    return provideInstance;
  }

  @Override
  public Object get() {
    AppMethodBeat.i(62188);
    RxEventBus provideInstance = provideInstance();
    AppMethodBeat.o(62188);
    return provideInstance;
  }
}
