/*
 * Bundles a list of notes with the highest and lowest note and a count of valid sentences. It
 * moves between components as JSON through Gson names or as an Android Parcel. The note list is
 * stored and returned by reference, so changes made through getNoteList, or to the list passed in,
 * are seen by this object.
 */
package com.jalbetec.audio;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class SMNoteInfo implements Parcelable {
    @SerializedName("maxNote")
    private int maxNote;
    @SerializedName("minNote")
    private int minNote;
    @SerializedName("validSentenceNum")
    private int validSentenceNum;
    @SerializedName("noteList")
    private ArrayList<SMMidiNote> noteList;

    @Keep
    public int getMaxNote() {
        return maxNote;
    }

    @Keep
    public int getMinNote() {
        return minNote;
    }

    @Keep
    public ArrayList<SMMidiNote> getNoteList() {
        return noteList;
    }

    @Keep
    public int getValidSentenceNum() {
        return validSentenceNum;
    }

    @Keep
    public void setMaxNote(int maxNote) {
        this.maxNote = maxNote;
    }

    @Keep
    public void setMinNote(int minNote) {
        this.minNote = minNote;
    }

    @Keep
    public void setNoteList(ArrayList<SMMidiNote> noteList) {
        this.noteList = noteList;
    }

    @Keep
    public void setValidSentenceNum(int validSentenceNum) {
        this.validSentenceNum = validSentenceNum;
    }

    @Override
    public String toString() {
        return "SMNoteInfo{" +
                "maxNote=" + maxNote +
                ", minNote=" + minNote +
                ", validSentenceNum=" + validSentenceNum +
                ", noteList=" + noteList +
                '}';
    }

    @Keep
    public SMNoteInfo() {
        
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.maxNote);
        dest.writeInt(this.minNote);
        dest.writeInt(this.validSentenceNum);
        // The list goes through Parcel's generic value writing; SMMidiNote is not Parcelable, so
        // each note is written as a Serializable.
        dest.writeList(this.noteList);
    }

    /**
     * validSentenceNum is not taken here and stays 0 until setValidSentenceNum is called.
     */
    @Keep
    public SMNoteInfo(int maxNote, int minNote, ArrayList<SMMidiNote> noteList) {
        this.maxNote = maxNote;
        this.minNote = minNote;
        this.noteList = noteList;
    }

    /**
     * Reads in the order writeToParcel wrote: maxNote, minNote, validSentenceNum, then the list; a
     * list written as null comes back as null.
     */
    protected SMNoteInfo(Parcel in) {
        this.maxNote = in.readInt();
        this.minNote = in.readInt();
        this.validSentenceNum = in.readInt();
        // SMMidiNote's class loader is passed so the list items can be resolved when they are read
        // back.
        this.noteList = in.readArrayList(SMMidiNote.class.getClassLoader());
    }

    public static final Parcelable.Creator<SMNoteInfo> CREATOR = new Parcelable.Creator<SMNoteInfo>() {
        @Override
        public SMNoteInfo createFromParcel(Parcel source) {
            return new SMNoteInfo(source);
        }

        @Override
        public SMNoteInfo[] newArray(int size) {
            return new SMNoteInfo[size];
        }
    };
}
