/*
 * Provider that hands out a LockScreenController. get() passes its stored module through
 * provideInstance to proxyProvideAudioPlayer, which calls the module and rejects null. The module
 * builds a new controller each time, so every get() yields a separate instance.
 */
package com.lorrenia.quasato;

import com.lorrenia.quasato.locker.LockScreenController;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AudioPlayerFactory implements Provider<LockScreenController> {
  private final AppModule module;

  public AudioPlayerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public LockScreenController get() {
    return provideInstance(module);
  }

  public static AudioPlayerFactory create(AppModule module) {
    return new AudioPlayerFactory(module);
  }

  public static LockScreenController provideInstance(AppModule module) {
    return proxyProvideAudioPlayer(module);
  }

  public static LockScreenController proxyProvideAudioPlayer(AppModule instance) {
    LockScreenController audioPlayer = instance.provideAudioPlayer();
    // If the module returns null, this throws with the message instead of passing null to the
    // caller.
    Preconditions.checkNotNull(audioPlayer, "Cannot return null from a non-@Nullable @Provides method");
    return audioPlayer;
  }
}
