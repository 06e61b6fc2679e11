/*
 * Provider that hands out the LocalConfigManager. get() goes through provideInstance to
 * proxyProvideCommonComponent, which calls the module and rejects null. The module only returns
 * what LocalConfigManager.getInstance() gives, so this factory creates nothing itself.
 */
package com.lorrenia.quasato;

import com.lorrenia.quasato.common.LocalConfigManager;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CommonComponentFactory implements Provider<LocalConfigManager> {
  private final AppModule module;

  public CommonComponentFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public LocalConfigManager get() {
    return provideInstance(module);
  }

  public static CommonComponentFactory create(AppModule module) {
    return new CommonComponentFactory(module);
  }

  public static LocalConfigManager provideInstance(AppModule module) {
    return proxyProvideCommonComponent(module);
  }

  public static LocalConfigManager proxyProvideCommonComponent(AppModule instance) {
    LocalConfigManager commonComponent = instance.provideCommonComponent();
    // If getInstance() yields null, this throws with the message rather than passing null to
    // callers.
    Preconditions.checkNotNull(commonComponent, "Cannot return null from a non-@Nullable @Provides method");
    return commonComponent;
  }
}
