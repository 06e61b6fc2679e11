/*
 * Holds one musical key change: a pitch class, a major/minor flag and the time it takes effect. It
 * can be read from JSON through Gson names, from Java serialization, or from an Android Parcel.
 * Key and scale may be given as text, which the two static converters turn into ints. Instances
 * sort by time, so a list of changes can be put in time order.
 */
package com.jalbetec.audio;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class SMKeyChange implements  Comparable, Serializable, Parcelable {

    @SerializedName("key")
    private int key;
    @SerializedName("scale")
    private int scale;
    @SerializedName("time")
    private float time;

    @Override
    public int compareTo(Object o) {
        // Casts without checking, so comparing with any other type throws ClassCastException.
        return compareTo((SMKeyChange)o);
    }

    @Keep
    public int getKey() {
        return key;
    }

    @Keep
    public int getScale() {
        return scale;
    }

    @Keep
    public float getTime() {
        return time;
    }

    @Keep
    public float getTimeUsec() {
        // Scales time by one million; e.g. 1.5 gives 1500000.0.
        return time*1000000;
    }

    @Override
    public String toString() {
        return "SMKeyChange{" +
                "key=" + key +
                ", scale=" + scale +
                ", time=" + time +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor, which reads key, scale and time
        // in the same sequence.
        dest.writeInt(this.key);
        dest.writeInt(this.scale);
        dest.writeFloat(this.time);
    }

    public int compareTo(SMKeyChange kc) {
        // Orders by time, ascending; e.g. times 2.0 and 0.5 compare as 1, so sorting puts 0.5
        // first.
        return (this.time == kc.time) ? 0 : ((this.time < kc.time) ? -1 : 1) ;
    }

    /**
     * @return 音调转换成对应的int 值
     */
    public static Integer musicalKeyIntegerValueFromString(String key) {
        Integer resultKey = 0;
        // Maps spellings to pitch classes 0–11 and treats enharmonic pairs as equal, e.g. "F#" and
        // "Gb" both give 6. An unlisted string such as "Cb" falls through to 0, the same as "C". A
        // null key throws, because equals is called on it.
        if (key.equals("C") || key.equals("B#")) {
            resultKey = 0;
        } else if (key.equals("Db") || key.equals("C#")) {
            resultKey = 1;
        } else if (key.equals("D")) {
            resultKey = 2;
        } else if (key.equals("Eb") || key.equals("D#")) {
            resultKey = 3;
        } else if (key.equals("E")) {
            resultKey = 4;
        } else if (key.equals("F") || key.equals("E#")) {
            resultKey = 5;
        } else if (key.equals("Gb") || key.equals("F#")) {
            resultKey = 6;
        } else if (key.equals("G")) {
            resultKey = 7;
        } else if (key.equals("Ab") || key.equals("G#")) {
            resultKey = 8;
        } else if (key.equals("A")) {
            resultKey = 9;
        } else if (key.equals("Bb") || key.equals("A#")) {
            resultKey = 10;
        } else if (key.equals("B")) {
            resultKey = 11;
        }

        return resultKey;
    }

    /**
     * @return 音调的单双转换成int 值
     */
    public static Integer musicalScaleIntegerValueFromString(String scale) {
        // Calls equals on the constants, so null is accepted and, like any text other than "Major"
        // or "Minor", yields 2.
        return "Major".equals(scale) ? 0 : "Minor".equals(scale) ? 1 : 2;
    }

    @Keep
    public SMKeyChange(String key, String scale, float time) {
            this.key = musicalKeyIntegerValueFromString(key);
            this.scale = musicalScaleIntegerValueFromString(scale);
            this.time = time;
    }

    public SMKeyChange(int key, int scale, float time) {
            this.key = key;
            this.scale = scale;
            this.time = time;
    }

    protected SMKeyChange(Parcel in) {
        this.key = in.readInt();
        this.scale = in.readInt();
        this.time = in.readFloat();
    }

    public static final Parcelable.Creator<SMKeyChange> CREATOR = new Parcelable.Creator<SMKeyChange>() {
        @Override
        public SMKeyChange createFromParcel(Parcel source) {
            return new SMKeyChange(source);
        }

        @Override
        public SMKeyChange[] newArray(int size) {
            return new SMKeyChange[size];
        }
    };
}
