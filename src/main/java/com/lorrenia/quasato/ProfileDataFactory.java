/*
 * Supplies the SearchHistoryManager from AppModule.provideSystemInfo() through the Provider
 * interface. get() goes to provideInstance(), then to the static provideProfileData() and
 * proxyProvideProfileData(), which calls the module. Each get() calls the module anew, and
 * DaggerAppComponent memoizes the result with DoubleCheck and exposes it through getSystemInfo().
 */
package com.lorrenia.quasato;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.db2.SearchHistoryManager;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProfileDataFactory implements Provider {

  private final AppModule component;

  public ProfileDataFactory(AppModule component) {
    this.component = component;
  }

  public static ProfileDataFactory create(AppModule component) {
    AppMethodBeat.i(62180);
    ProfileDataFactory profileDataFactory = new ProfileDataFactory(component);
    AppMethodBeat.o(62180);
    return profileDataFactory;
  }

  public static SearchHistoryManager provideProfileData(AppModule instance) {
    AppMethodBeat.i(62176);
    SearchHistoryManager provideInstance = proxyProvideProfileData(instance);
    AppMethodBeat.o(62176);
    return provideInstance;
  }

  public static SearchHistoryManager proxyProvideProfileData(AppModule instance) {
    AppMethodBeat.i(62186);
    // A null from the module becomes a NullPointerException with this message, so generalProvider
    // never holds null.
    SearchHistoryManager searchHistoryManager = Preconditions.checkNotNull(instance.provideSystemInfo(), "Cannot return null from a non-@Nullable @Provides method");
    AppMethodBeat.o(62186);
    return searchHistoryManager;
  }

  /**
   * Reads the module passed to create(); the static methods can be called with any other module.
   */
  public SearchHistoryManager provideInstance() {
    AppMethodBeat.i(62171);
    SearchHistoryManager provideInstance = provideProfileData(component);
    AppMethodBeat.o(62171);
    return provideInstance;
  }

  @Override
  public Object get() {
    AppMethodBeat.i(62191);
    SearchHistoryManager provideInstance = provideInstance();
    AppMethodBeat.o(62191);
    return provideInstance;
  }
}
