/*
 * Common contract for the controllers EarBackFactory returns: configuration through applyConfig
 * and setEffect, volume and on/off control, three state queries, and a start, pause, resume, stop,
 * release lifecycle.
 */
package com.lorrenia.quasato.audio.monitor;

import com.lorrenia.quasato.audio.basic.AudioEffects;
import com.lorrenia.quasato.audio.parms.effect.AEParam;

public interface EarBackMonitor {
    void setVolume(int volume);

    void setEnabled(boolean enabled);

    boolean applyConfig(AdaptationConfig config);

    boolean isAvailable();

    boolean isActive();

    boolean isRunning();

    void resume();

    void start();

    void stop();

    void pause();

    void release();

    void setEffect(AudioEffects effects, AEParam param);
}
