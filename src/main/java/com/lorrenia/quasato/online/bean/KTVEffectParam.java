/*
 * Keeps the effect parameters for a KTV room and creates each one lazily on first request, so the
 * getters never return null. getEffectParam hands out one shared custom object when the effect is
 * CUSTOM and one shared default object for every other effect, so changes made through a returned
 * object persist for later calls.
 */
package com.lorrenia.quasato.online.bean;

import androidx.annotation.NonNull;

import com.lorrenia.quasato.audio.basic.AudioEffects;
import com.lorrenia.quasato.audio.parms.effect.AECustomParam;
import com.lorrenia.quasato.audio.parms.effect.AEParam;
import com.lorrenia.quasato.audio.parms.effect.AEToneShiftParam;

import java.io.Serializable;

public class KTVEffectParam implements Serializable {
    private AEParam defaultEffectParam;
    private AECustomParam customEffectParam;
    private AEToneShiftParam toneShiftParam;

    public KTVEffectParam() {
    }

    /**
     * Example: asking first for CUSTOM creates an AECustomParam; asking later for any other effect
     * creates and keeps a separate AEParam, while CUSTOM still returns the first object.
     */
    public AEParam getEffectParam(AudioEffects effect) {
        if (effect == AudioEffects.CUSTOM) {
            if (customEffectParam == null) {
                this.customEffectParam = new AECustomParam();
            }
            return customEffectParam;
        } else {
            if (defaultEffectParam == null) {
                this.defaultEffectParam = new AEParam();
            }
            return defaultEffectParam;
        }
    }

    @NonNull
    public AEToneShiftParam getToneShiftParam() {
        if (toneShiftParam == null) {
            this.toneShiftParam = new AEToneShiftParam();
        }
        return toneShiftParam;
    }
}
