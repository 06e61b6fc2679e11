package com.lorrenia.quasato.general.view;

import com.lorrenia.quasato.audio.basic.AudioEffects;

/**
 * Told which audio effect the user picked in an effect tray, and its position there.
 */
public interface AudioEffectCallback {
    void onAudioEffectSelected(AudioEffects audioEffect, int index);
}
