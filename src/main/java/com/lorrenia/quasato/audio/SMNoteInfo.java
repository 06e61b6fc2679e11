/*
 * Holds a note range, a list of SMMidiNote and a count of valid sentences. Gson maps it to JSON
 * keys, and it passes between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor both use the order maxNote, minNote, validSentenceNum, then the list, and must stay
 * in step.
 */
package com.lorrenia.quasato.audio;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class SMNoteInfo implements Parcelable {
    /**
     * 最大音符
     */
    @SerializedName("maxNote")
    private int maxNote;
    /**
     * 最小音符
     */
    @SerializedName("minNote")
    private int minNote;
    /**
     * 音符列表
     */
    @SerializedName("noteList")
    private ArrayList<SMMidiNote> noteList;
    /**
     * 有效句数
     */
    @SerializedName("validSentenceNum")
    private int validSentenceNum;

    @Keep
    public SMNoteInfo() {
    }

    /**
     * Leaves validSentenceNum at 0; setValidSentenceNum sets it separately.
     */
    @Keep
    public SMNoteInfo(int maxNote, int minNote, ArrayList<SMMidiNote> noteList) {
        this.maxNote = maxNote;
        this.minNote = minNote;
        this.noteList = noteList;
    }

    /**
     * Must read in exactly the order writeToParcel wrote; reordering either side shifts every
     * value that follows.
     */
    protected SMNoteInfo(Parcel in) {
        maxNote = in.readInt();
        minNote = in.readInt();
        validSentenceNum = in.readInt();
        // Uses SMMidiNote's class loader so the list elements can be rebuilt; a list written as
        // null comes back null.
        noteList = in.readArrayList(SMMidiNote.class.getClassLoader());
    }

    /**
     * Parcelable uses this to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<SMNoteInfo> CREATOR = new Creator<SMNoteInfo>() {
        @Override
        public SMNoteInfo createFromParcel(Parcel in) {
            return new SMNoteInfo(in);
        }

        @Override
        public SMNoteInfo[] newArray(int size) {
            return new SMNoteInfo[size];
        }
    };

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

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(maxNote);
        dest.writeInt(minNote);
        dest.writeInt(validSentenceNum);
        dest.writeList(noteList);
    }
}
