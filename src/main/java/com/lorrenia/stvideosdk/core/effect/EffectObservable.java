/*
 * Holds registered effect listeners in the inherited list, ignoring nulls and duplicates instead
 * of letting the base class throw on them.
 */
package com.lorrenia.stvideosdk.core.effect;

import android.database.Observable;

public class EffectObservable extends Observable {
    public void addObserver(EffectListener observer) {
        if (observer != null && !mObservers.contains(observer)) {
            // Calling super's method directly skips the override below, which would otherwise loop
            // back into addObserver.
            super.registerObserver(observer);
        }
    }

    public void removeObserver(EffectListener observer) {
        if (observer != null && mObservers.contains(observer)) {
            super.unregisterObserver(observer);
        }
    }

    @Override
    public void registerObserver(Object observer) {
        // An object that is not an EffectListener fails the cast with ClassCastException.
        addObserver((EffectListener) observer);
    }

    @Override
    public void unregisterObserver(Object observer) {
        removeObserver((EffectListener) observer);
    }
}
