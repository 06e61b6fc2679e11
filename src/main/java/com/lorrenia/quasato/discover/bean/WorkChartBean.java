/*
 * Extends ChartBean with a list of recordings parsed by Gson and parcels it after the superclass's
 * fields. Read and write follow the same order, superclass state and then the typed list, and
 * CREATOR creates instances through the protected Parcel constructor.
 */
package com.lorrenia.quasato.discover.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.bean.Recordings;

import java.util.List;

public class WorkChartBean extends ChartBean implements Parcelable {
    /**
     * Gson takes this list from "recording_list" or from the alternate key "popular_list", and
     * writes it back as "recording_list".
     */
    @SerializedName(alternate = {"popular_list"}, value = "recording_list")
    public List<Recordings> recordings;

    @Keep
    public WorkChartBean() {
    }

    protected WorkChartBean(Parcel in) {
        super(in);
        AppMethodBeat.i(57603);
        // Must mirror the writeTypedList call in writeToParcel; a null list round-trips as null.
        this.recordings = in.createTypedArrayList(Recordings.CREATOR);
        AppMethodBeat.o(57603);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(57607);
        // The superclass writes first so that its fields sit where super(in) expects them on the
        // way back.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.recordings);
        AppMethodBeat.o(57607);
    }

    public static final Parcelable.Creator<WorkChartBean> CREATOR = new Parcelable.Creator<WorkChartBean>() {
        @Override
        public WorkChartBean createFromParcel(Parcel source) {
            AppMethodBeat.i(57602);
            WorkChartBean workChartBean = new WorkChartBean(source);
            AppMethodBeat.o(57602);
            return workChartBean;
        }

        @Override
        public WorkChartBean[] newArray(int size) {
            return new WorkChartBean[size];
        }
    };
}
