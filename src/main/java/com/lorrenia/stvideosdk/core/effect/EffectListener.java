/*
 * Receives notice when an effect of a given type is toggled or changed.
 */
package com.lorrenia.stvideosdk.core.effect;

public interface EffectListener {

    void onEffectToggled(int type, boolean enabled);

    void onEffectChanged(int type, int feature, String name);
}
