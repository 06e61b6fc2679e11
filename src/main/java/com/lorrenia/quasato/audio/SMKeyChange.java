/*
 * A key change at a point in time: a pitch class 0 to 11 counted in semitones from C, a scale code
 * and a float time. It can be built from numbers or from key and scale names. It is read by Gson,
 * written to a Parcel or serialized. It sorts by time, so a sorted list is in time order.
 */
package com.lorrenia.quasato.audio;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class SMKeyChange implements Comparable, Serializable, Parcelable {

    /**
     * Parcelable requires this creator. It rebuilds instances through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<SMKeyChange> CREATOR = new Parcelable.Creator<SMKeyChange>() {
        @Override
        public SMKeyChange createFromParcel(Parcel in) {
            return new SMKeyChange(in);
        }

        @Override
        public SMKeyChange[] newArray(int size) {
            return new SMKeyChange[size];
        }
    };

    @SerializedName(value = "key")
    private int key;
    @SerializedName(value = "scale")
    private int scale;
    @SerializedName(value = "time")
    private float time;

    public SMKeyChange(int key, int scale, float time) {
        this.key = key;
        this.scale = scale;
        this.time = time;
    }
    /**
     * Matching is exact and case-sensitive, and enharmonic spellings share a value: "F#" and "Gb"
     * both give 6. Any name not listed also gives 0, so it cannot be told apart from C. A null
     * argument throws NullPointerException, because equals is called on it.
     */
    public static Integer musicalKeyIntegerValueFromString(String musicalKey){
        if(musicalKey.equals("C") || musicalKey.equals("B#"))
            return 0;
        else if(musicalKey.equals("Db") || musicalKey.equals("C#"))
            return 1;
        else if(musicalKey.equals("D"))
            return 2;
        else if(musicalKey.equals("Eb") || musicalKey.equals("D#"))
            return 3;
        else if(musicalKey.equals("E"))
            return 4;
        else if(musicalKey.equals("F") || musicalKey.equals("E#"))
            return 5;
        else if(musicalKey.equals("Gb") || musicalKey.equals("F#"))
            return 6;
        else if(musicalKey.equals("G"))
            return 7;
        else if(musicalKey.equals("Ab") || musicalKey.equals("G#"))
            return 8;
        else if(musicalKey.equals("A"))
            return 9;
        else if(musicalKey.equals("Bb") || musicalKey.equals("A#"))
            return 10;
        else if(musicalKey.equals("B"))
            return 11;
        else
            return 0;
    }

    /**
     * "Major" gives 0 and "Minor" gives 1. Any other text, including null or "minor", gives 2.
     */
    public static Integer musicalScaleIntegerValueFromString(String scale){
        if("Major".equals(scale))
            return 0;
        else if("Minor".equals(scale))
            return 1;
        else
            return 2;
    }


    @Keep
    public SMKeyChange(String musicalKey, String keyType, float time) {
        this.key = musicalKeyIntegerValueFromString(musicalKey);
        this.scale = musicalScaleIntegerValueFromString(keyType);
        this.time = time;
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
        // Multiplies time by 1,000,000, so a time of 1.5 returns 1500000.0.
        return time * 1000000;
    }

    @Override
    public String toString() {
        StringBuffer to_string = new StringBuffer();
        to_string.append("SMKeyChange{key=" + this.key);
        to_string.append(", scale=" + this.scale);
        to_string.append(", time=" + this.time + "}");
        return to_string.toString();
    }

    /**
     * Reads fields in the order writeToParcel writes them: key, scale, time. Both methods must
     * change together.
     */
    protected SMKeyChange(Parcel in) {
        key = in.readInt();
        scale = in.readInt();
        time = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(key);
        dest.writeInt(scale);
        dest.writeFloat(time);
    }

    @Override
    public int compareTo(Object o) {
        // Casts to SMKeyChange, so comparing with any other type throws ClassCastException.
        return compareTo((SMKeyChange) o);
    }

    public int compareTo(SMKeyChange another) {
        // Equal times compare as 0. If either time is NaN, both tests are false and the result is
        // 1.
        if (time == another.time) {
            return 0;
        }
        return time < another.time ? -1 : 1;
    }
}
