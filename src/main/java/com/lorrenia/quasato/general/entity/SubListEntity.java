package com.lorrenia.quasato.general.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Base of the list sections of a library, lobby or discover page: one block of items of type T
 * (banners, labels, tabs, songs …) plus the block's title and the server's callback string.
 * Subclasses parcel their own list; by default only describeContents is implemented and nothing
 * is written.
 */
public abstract class SubListEntity<T> implements Parcelable {

    /** The block's items; null when the server sent none. */
    public List<T> list;

    /** Heading shown above the block, if any. */
    public String title;

    /** Opaque string the server attaches to the block and expects back in logs and requests. */
    public String callback;

    public SubListEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
