/*
 * Carries two float reverb settings, wet level and room size, and sets aeParamType to 1. It moves
 * either as Gson JSON under the @SerializedName keys or through a Parcel, where the base class
 * writes the type tag first and this class adds its two floats after it.
 */
package com.lorrenia.quasato.audio.parms.effect;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 混响定制参数
 */
@Keep
public class AECustomParam extends AEParam implements Parcelable {
    /**
     * Gson builds objects through the no-argument constructor when one exists, so a JSON object
     * without a key keeps these defaults.
     */
    private static final float DEFAULT_ROOM_SIZE = 0.64f;
    private static final float DEFAULT_REVERB_WET = 0.75f;
    @SerializedName(value = "reverbWet")
    private float reverbWet = DEFAULT_REVERB_WET;
    @SerializedName(value = "roomSize")
    private float roomSize = DEFAULT_ROOM_SIZE;

    /**
     * Runs after the base field initializer has set the tag to 4, so the final value is 1.
     */
    public AECustomParam() {
        aeParamType = 1;
    }

    @Keep
    public float getReverbWet() {
        return reverbWet;
    }

    @Keep
    public float getRoomSize() {
        return roomSize;
    }

    @Keep
    public void setReverbWet(float reverbWet) {
        this.reverbWet = reverbWet;
    }

    @Keep
    public void setRoomSize(float roomSize) {
        this.roomSize = roomSize;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(99202);
        String str= "AECustomParam{" +
                "reverbWet=" + reverbWet +
                ", roomSize=" + roomSize +
                '}';
        AppMethodBeat.o(99202);
        return str;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(99196);
        // The base tag must go first, so the Parcel holds the int tag, then reverbWet, then
        // roomSize, in the same order the Parcel constructor reads them.
        super.writeToParcel(dest, flags);
        dest.writeFloat(this.reverbWet);
        dest.writeFloat(this.roomSize);
        AppMethodBeat.o(99196);
    }

    /**
     * Must read in exactly the order writeToParcel wrote; both fields are floats, so swapping the
     * two reads would exchange reverbWet and roomSize without any error.
     */
    protected AECustomParam(Parcel in) {
        super(in);
        AppMethodBeat.i(99195);
        this.reverbWet = in.readFloat();
        this.roomSize = in.readFloat();
        AppMethodBeat.o(99195);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A static CREATOR in this subclass hides the base one, so unparceling through this type
     * restores the subclass fields as well.
     */
    public static final Creator<AECustomParam> CREATOR = new Creator<AECustomParam>() {
        @Override
        public AECustomParam createFromParcel(Parcel source) {
            AppMethodBeat.i(99190);
            AECustomParam param = new AECustomParam(source);
            AppMethodBeat.o(99190);
            return param;
        }

        @Override
        public AECustomParam[] newArray(int size) {
            return new AECustomParam[size];
        }
    };
}
