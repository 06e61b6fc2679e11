/*
 * Pairs an AudioEffects value with a path and an index, all fixed at construction and read through
 * getters.
 */
package com.lorrenia.quasato.audio;

import com.lorrenia.quasato.audio.basic.AudioEffects;

public class AudioEffectConfig {
    private AudioEffects      effects;
    private String            path;
    private int               index;

    /**
     * No method here assigns it, so isEnabled keeps returning false.
     */
    private boolean           enabled = false;

    private AudioEffectConfig() {
    }

    public AudioEffectConfig(AudioEffects effects, String path, int index) {
        this.effects = effects;
        this.path = path;
        this.index = index;
    }

    public String getPath() {
        return path;
    }

    public AudioEffects getEffects() {
        return effects;
    }

    public int getIndex() {
        return index;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
