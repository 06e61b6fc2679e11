/*
 * Parcelable chart of HashItemBean entries layered on the six strings and list inherited from
 * ChartEntity. It writes and reads id, name, title, description, icon, url and then the typed
 * list, in that fixed order.
 */
package com.lorrenia.quasato.discover.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.discover.bean.HashItemBean;

/**
 * 话题标签
 */

public class HashtagEntity extends ChartEntity<HashItemBean> {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(57685);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.icon);
        dest.writeString(this.url);
        dest.writeTypedList(this.list);
        AppMethodBeat.o(57685);
    }

    public HashtagEntity() {
    }

    /**
     * Public, unlike the Parcel constructors in the other chart entities here, so any caller can
     * build one from a Parcel positioned at the start of this layout.
     */
    public HashtagEntity(Parcel in) {
        AppMethodBeat.i(57681);
        this.id = in.readString();
        this.name = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.icon = in.readString();
        this.url = in.readString();
        this.list = in.createTypedArrayList(HashItemBean.CREATOR);
        AppMethodBeat.o(57681);
    }

    public static final Parcelable.Creator<HashtagEntity> CREATOR = new Parcelable.Creator<HashtagEntity>() {
        @Override
        public HashtagEntity createFromParcel(Parcel source) {
            AppMethodBeat.i(57676);
            HashtagEntity localHashtagEntity = new HashtagEntity(source);
            AppMethodBeat.o(57676);
            return localHashtagEntity;
        }

        // Called by Parcel to size arrays of this type; every slot starts null.
        @Override
        public HashtagEntity[] newArray(int size) {
            return new HashtagEntity[size];
        }
    };
}
