/*
 * Callback told an effect type and whether it is now enabled.
 */
package com.lorrenia.stvideosdk.core.effect;

public interface ToggleCallback {
    void onToggle(int effectType, boolean enabled);
}
