/*
 * A chart of collaboration recordings: the ChartBean rule fields plus a list of Recordings from
 * the collab_recording_list JSON key. Parceling writes the base strings first and then the typed
 * list. CREATOR rebuilds an instance through the protected Parcel constructor, which reads in that
 * same order.
 */
package com.lorrenia.quasato.discover.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.bean.Recordings;

import java.util.List;

public class CollabChartBean extends ChartBean implements Parcelable {

    @SerializedName("collab_recording_list")
    public List<Recordings> recordings;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(57629);
        // Base fields go first because the Parcel constructor calls super(in) before it reads the
        // list.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.recordings);
        AppMethodBeat.o(57629);
    }

    @Keep
    public CollabChartBean() {
    }

    protected CollabChartBean(Parcel in) {
        super(in);
        AppMethodBeat.i(57623);
        // Reads the list written by writeTypedList, building each element with the Recordings
        // creator. A null list written there comes back as null.
        this.recordings = in.createTypedArrayList(Recordings.CREATOR);
        AppMethodBeat.o(57623);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild instances from a Parcel, for example when a CollabChartBean travels in
     * an Intent or a Bundle.
     */
    public static final Parcelable.Creator<CollabChartBean> CREATOR = new Parcelable.Creator<CollabChartBean>() {
        @Override
        public CollabChartBean[] newArray(int size) {
            CollabChartBean[] collabChartBeans = new CollabChartBean[size];
            return collabChartBeans;
        }

        @Override
        public CollabChartBean createFromParcel(Parcel source) {
            AppMethodBeat.i(57620);
            CollabChartBean collabChartBean = new CollabChartBean(source);
            AppMethodBeat.o(57620);
            return collabChartBean;
        }
    };
}
