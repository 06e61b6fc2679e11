/*
 * Extends ChartBean with a list of Recordings, which Gson fills from the "share_channel_list" key,
 * and parcels that list after the superclass's own fields. The Parcel constructor calls super(in)
 * before reading the list, and writeToParcel calls super.writeToParcel before writing it, so both
 * sides agree on the layout. CREATOR builds instances through that constructor.
 */
package com.lorrenia.quasato.discover.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.bean.Recordings;

import java.util.List;

public class ShareRecordingBean extends ChartBean {
    @SerializedName("share_channel_list")
    public List<Recordings> recordings;

    @Keep
    public ShareRecordingBean() {
    }

    protected ShareRecordingBean(Parcel in) {
        super(in);
        AppMethodBeat.i(57619);
        // writeTypedList stores a size and then each element, or -1 for a null list, which comes
        // back here as null rather than as an empty list.
        this.recordings = in.createTypedArrayList(Recordings.CREATOR);
        AppMethodBeat.o(57619);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(57622);
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.recordings);
        AppMethodBeat.o(57622);
    }

    public static final Parcelable.Creator<ShareRecordingBean> CREATOR = new Parcelable.Creator<ShareRecordingBean>() {
        @Override
        public ShareRecordingBean createFromParcel(Parcel source) {
            AppMethodBeat.i(57617);
            ShareRecordingBean shareRecordingBean = new ShareRecordingBean(source);
            AppMethodBeat.o(57617);
            return shareRecordingBean;
        }

        @Override
        public ShareRecordingBean[] newArray(int size) {
            return new ShareRecordingBean[size];
        }
    };
}
