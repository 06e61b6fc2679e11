/*
 * Carries five handicap tuning values from the song response, kept as strings exactly as received,
 * which can be written to and restored from a Parcel.
 */
package com.quasato.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Handicap implements Parcelable {

    @SerializedName("note_handicap_rolloff_time")
    public String noteHandicapRolloffTime;
    @SerializedName("note_handicap_time")
    public String noteHandicapTime;
    @SerializedName("note_jump_handicap_multiplier")
    public String noteJumpHandicapMultiplier;
    @SerializedName("note_jump_separation_threshold")
    public String noteJumpSeparationThreshold;
    @SerializedName("note_start_handicap_multiplier")
    public String noteStartHandicapMultiplier;


    /**
     * The no-argument constructor leaves every field null until it is assigned or filled from
     * JSON.
     */
    public Handicap() {
    }

    /**
     * Reads the five strings in the same order that writeToParcel writes them; a new field must be
     * added at the same position in both methods.
     */
    protected Handicap(Parcel in) {

        noteHandicapRolloffTime = in.readString();
        noteHandicapTime = in.readString();
        noteJumpHandicapMultiplier = in.readString();
        noteJumpSeparationThreshold = in.readString();
        noteStartHandicapMultiplier = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(noteHandicapRolloffTime);
        dest.writeString(noteHandicapTime);
        dest.writeString(noteJumpHandicapMultiplier);
        dest.writeString(noteJumpSeparationThreshold);
        dest.writeString(noteStartHandicapMultiplier);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances through the Parcel constructor; newArray only allocates an array of
     * nulls.
     */
    public static final Parcelable.Creator<Handicap> CREATOR = new Parcelable.Creator<Handicap>() {
        @Override
        public Handicap createFromParcel(Parcel in) {
            return new Handicap(in);
        }

        @Override
        public Handicap[] newArray(int size) {
            return new Handicap[size];
        }
    };


}
