/*
 * Holds an effect's current type, value and strength text and reports them to an optional
 * EffectListener. notifyChange sends the stored fields, notifyListener any given ones, and
 * setEnabled a toggle for the stored type. Without a listener all three do nothing, and
 * applyParams returns false unless a subclass overrides it.
 */
package com.lorrenia.stvideosdk.core.effect;

/**
 * Base Class of Effects.
 */
public abstract class BaseEffect {
    protected int effectType;// effect type
    protected int effectValue;// effect value within the type
    protected String strength;// effect strength as text
    protected EffectListener listener;

    public boolean applyParams(EffectRequest request) {
        return false;
    }

    protected void notifyChange() {
        notifyListener(effectType, effectValue, strength);
    }

    protected void notifyListener(int effectType, int effectValue, String strength) {
        if (listener != null) {
            listener.onEffectChanged(effectType, effectValue, strength);
        }
    }

    public void setEnabled(boolean toggle) {
        if (listener != null) {
            listener.onEffectToggled(effectType, toggle);
        }
    }

    public void setListener(EffectListener listener) {
        this.listener = listener;
    }

}
