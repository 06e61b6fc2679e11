package com.lorrenia.quasato.audio.basic;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The vocal effects of the audio engine. A parcel carries the ordinal (see AudioEffectsCreator), so
 * the order of the constants is part of the wire format; EffectTypeConverter gives the engine's
 * code of each.
 */
public enum AudioEffects implements Parcelable {
    NONE,
    CUSTOM,
    KARAOKE,
    PARTY,
    HALL,
    WARM,
    VINYL,
    DISTANT,
    DREAMLIKE,
    FASCINATING,
    PSY,
    AUTOTUNE,
    TONESHIFT,
    SPEEDSHIFT,
    EQ_NONE,
    EQ_CUSTOM,
    SAE_STUDIO,
    SAE_POP,
    TEST_VIVO_CUSTOM;

    public static final Parcelable.Creator CREATOR = new AudioEffectsCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }
}
