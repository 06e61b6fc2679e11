/*
 * Base for effects that need a resource path: it starts disabled, screens each request's path, and
 * hands accepted requests to the subclass's applyEffect.
 */
package com.lorrenia.stvideosdk.core.effect;

import android.text.TextUtils;

import java.io.File;

public abstract class AbstractEffect extends BaseEffect {

    public AbstractEffect() {
        this.setEnabled(false);
    }

    @Override
    public boolean applyParams(EffectRequest request) {
        // A null request or empty path also switches the effect off, whereas a missing file only
        // returns false and leaves the enabled state as it was.
        if (request == null || TextUtils.isEmpty(request.path)) {
            this.setEnabled(false);
            return false;
        }

        // Unless the flag is set, the path has to exist on disk
        File file = new File(request.path);
        if (!request.enabled && !file.exists()) return false;

        return applyEffect(request);
    }

    protected abstract boolean applyEffect(EffectRequest request);
}
