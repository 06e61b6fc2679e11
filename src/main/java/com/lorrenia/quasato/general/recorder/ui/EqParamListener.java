/*
 * Receives equalizer band edits and on/off toggles, each with a parameter array.
 */
package com.lorrenia.quasato.general.recorder.ui;

public interface EqParamListener {
    void onEqBandChanged(int index, float[] params);
    void onEqEnabledChanged(boolean enabled, float[] params);
}
