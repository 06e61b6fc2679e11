/*
 * Rebuilds AudioEffects enum constants from a Parcel. The typed helpers do the work, and the
 * Parcelable.Creator overrides delegate to them.
 */
package com.lorrenia.quasato.audio.basic;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.matrix.trace.core.AppMethodBeat;

final class AudioEffectsCreator implements Parcelable.Creator {

    public AudioEffects readSpec(Parcel source) {
        AppMethodBeat.i(99104);
        // The int read is used as an ordinal into values(). It must fall within the current enum
        // order, or an ArrayIndexOutOfBoundsException is thrown.
        AudioEffects effects = AudioEffects.values()[source.readInt()];
        AppMethodBeat.o(99104);
        return effects;
    }

    public AudioEffects[] newSpecArray(int size) {
        return new AudioEffects[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        AppMethodBeat.i(99114);
        AudioEffects audioEffects = readSpec(parcel);
        AppMethodBeat.o(99114);
        return audioEffects;
    }

    @Override
    public Object[] newArray(int size) {
        AppMethodBeat.i(99111);
        AudioEffects[] audioEffectsArr = newSpecArray(size);
        AppMethodBeat.o(99111);
        return audioEffectsArr;
    }
}
