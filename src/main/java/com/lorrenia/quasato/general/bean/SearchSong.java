/*
 * Extends the song model with per-result state for search lists: recommendation and suggestion
 * flags, a list index, an add state and an added flag. Only isRecommend, isWithSuggest and index
 * are appended to the parent's parcel data. The other fields return to their defaults in an
 * instance rebuilt from a Parcel.
 */
package com.lorrenia.quasato.general.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchSong extends SongBean {
    /**
     * Values for addState, which starts at STATE_ADD; setAddState accepts any int without checking
     * it against these.
     */
    public static final int STATE_ADD = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_ADDED = 2;

    private boolean isRecommend = false;
    private boolean isWithSuggest = false;
    /**
     * Stays -1 until setIndex assigns a position.
     */
    private int index = -1;
    private boolean isKtvFrom = false;
    private int addState = STATE_ADD;
    private boolean isAdded;

    public boolean isAdded() {
        return isAdded;
    }

    public void setAdded(boolean added) {
        isAdded = added;
    }

    public int getAddState() {
        return addState;
    }

    public void setAddState(int addState) {
        this.addState = addState;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * mPage and mPos are inherited from SongBean; these accessors expose them under the same names
     * that SearchArtist uses.
     */
    public int getPage() {
        return mPage;
    }

    public void setPage(int page) {
        mPage = page;
    }

    public int getPos() {
        return mPos;
    }

    public void setPos(int pos) {
        mPos = pos;
    }

    public boolean isKtvFrom() {
        return isKtvFrom;
    }

    public void setKtvFrom(boolean ktvFrom) {
        isKtvFrom = ktvFrom;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public boolean isWithSuggest() {
        return isWithSuggest;
    }

    public void setWithSuggest(boolean withSuggest) {
        isWithSuggest = withSuggest;
    }

    @Override
    public String toString() {
        return "SearchSong{" +
                "index=" + index +
                ", isRecommend=" + isRecommend +
                ", isWithSuggest=" + isWithSuggest +
                ", mPage=" + mPage +
                ", mPos=" + mPos +
                "} " + super.toString();
    }

    public SearchSong() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields are written first and the constructor calls super(in) first, so the
        // three extra values always sit after them in the same order.
        super.writeToParcel(dest, flags);
        dest.writeByte(this.isRecommend ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isWithSuggest ? (byte) 1 : (byte) 0);
        dest.writeInt(this.index);
    }

    /**
     * isKtvFrom, addState and isAdded are not read here, so they keep their initial values of
     * false, STATE_ADD and false.
     */
    protected SearchSong(Parcel in) {
        super(in);
        this.isRecommend = in.readByte() != 0;
        this.isWithSuggest = in.readByte() != 0;
        this.index = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SearchSong> CREATOR = new Parcelable.Creator<SearchSong>() {
        @Override
        public SearchSong createFromParcel(Parcel source) {
            return new SearchSong(source);
        }

        @Override
        public SearchSong[] newArray(int size) {
            return new SearchSong[size];
        }
    };
}
