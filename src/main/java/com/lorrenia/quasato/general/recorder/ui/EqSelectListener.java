/*
 * Receives the selected equalizer id and whether it is a custom one.
 */
package com.lorrenia.quasato.general.recorder.ui;

public interface EqSelectListener {
    void onEQSelect(String eqId, boolean isCustom);
}
