/*
 * Holds the two reverb settings, wet level and room size, as an effect parameter with type tag 1.
 * Gson maps the fields by their serialized keys. The Parcel form has the base class write the type
 * tag first, and this class appends the two floats after it.
 */
package com.jalbetec.audio.effect;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 混响
 */
@Keep
public class MSAECustomParam extends MSAEParam implements Parcelable {

    /**
     * These defaults apply to the no-argument constructor and to Gson objects whose JSON lacks a
     * key, because the field initializers run whenever that constructor runs.
     */
    private static final float DEFAULT_REVERB_WET = 0.75f;
    private static final float DEFAULT_ROOM_SIZE = 0.64f;

    @SerializedName("reverbWet")
    private float reverbWet = DEFAULT_REVERB_WET;
    @SerializedName("roomSize")
    private float roomSize = DEFAULT_ROOM_SIZE;


    /**
     * The base constructor runs first and sets 4, so this line replaces it with 1.
     */
    public MSAECustomParam() {
        this.aeParamType = 1;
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
        return "AECustomParam{" +
                "reverbWet=" + reverbWet +
                ", roomSize=" + roomSize +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int type tag goes first, then reverbWet, then roomSize, and the Parcel constructor
        // must read them back in that same order.
        super.writeToParcel(dest, flags);
        dest.writeFloat(this.reverbWet);
        dest.writeFloat(this.roomSize);
    }

    protected MSAECustomParam(Parcel in) {
        super(in);
        this.reverbWet = in.readFloat();
        this.roomSize = in.readFloat();
    }

    public static final Parcelable.Creator<MSAECustomParam> CREATOR = new Parcelable.Creator<MSAECustomParam>() {
        @Override
        public MSAECustomParam createFromParcel(Parcel source) {
            return new MSAECustomParam(source);
        }

        @Override
        public MSAECustomParam[] newArray(int size) {
            return new MSAECustomParam[size];
        }
    };
}
