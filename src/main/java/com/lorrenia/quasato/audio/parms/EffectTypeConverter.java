package com.lorrenia.quasato.audio.parms;

import com.lorrenia.quasato.audio.basic.AudioEffects;

/**
 * The audio engine's code of each effect. Voice effects use the row numbers of the effect preset
 * tables (see EffectHost); tone and speed shift and the EQ modes follow them.
 */
public final class EffectTypeConverter {

    private EffectTypeConverter() {
    }

    public static int convert(AudioEffects effect) {
        if (effect == null) {
            return 0;
        }
        switch (effect) {
            case AUTOTUNE:
                return 1;
            case PARTY:
                return 2;
            case VINYL:
                return 3;
            case DISTANT:
                return 4;
            case WARM:
                return 5;
            case FASCINATING:
                return 6;
            case DREAMLIKE:
                return 7;
            case PSY:
                return 8;
            case HALL:
                return 9;
            case CUSTOM:
                return 10;
            case KARAOKE:
                return 11;
            case SAE_POP:
                return 12;
            case SAE_STUDIO:
                return 13;
            case TONESHIFT:
                return 14;
            case SPEEDSHIFT:
                return 15;
            case EQ_NONE:
                return 16;
            case EQ_CUSTOM:
                return 17;
            case TEST_VIVO_CUSTOM:
                return 18;
            case NONE:
            default:
                return 0;
        }
    }
}
