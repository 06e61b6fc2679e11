/*
 * Parcelable holder for a chart request's id, display name, period and region. writeToParcel
 * flattens the four strings in declaration order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that order; period alone has a setter.
 */
package com.lorrenia.quasato.discover.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class ChartParamsEntity implements Parcelable {

    private String chartId;
    private String chartName;
    private String period;
    private String region;

    public ChartParamsEntity(String chartId, String chartName, String period, String region) {
        this.chartId = chartId;
        this.chartName = chartName;
        this.period = period;
        this.region = region;
    }

    /**
     * Can return null, because the constructor accepts null and a null written with writeString
     * reads back as null.
     */
    @Nullable
    public String getPeriod() {
        return period;
    }

    @Nullable
    public String getRegion() {
        return region;
    }

    public String getChartId() {
        return chartId;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel data carries no field names, so this write order is the contract the Parcel
     * constructor depends on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(57669);
        dest.writeString(this.chartId);
        dest.writeString(this.chartName);
        dest.writeString(this.period);
        dest.writeString(this.region);
        AppMethodBeat.o(57669);
    }

    /**
     * Swapping two reads here would load, say, the period into region without any error.
     */
    protected ChartParamsEntity(Parcel in) {
        AppMethodBeat.i(57671);
        this.chartId = in.readString();
        this.chartName = in.readString();
        this.period = in.readString();
        this.region = in.readString();
        AppMethodBeat.o(57671);
    }

    /**
     * newArray returns an array of the given size with every slot null.
     */
    public static final Parcelable.Creator<ChartParamsEntity> CREATOR = new Parcelable.Creator<ChartParamsEntity>() {
        @Override
        public ChartParamsEntity createFromParcel(Parcel source) {
            AppMethodBeat.i(57653);
            ChartParamsEntity localChartParamsEntity = new ChartParamsEntity(source);
            AppMethodBeat.o(57653);
            return localChartParamsEntity;
        }

        @Override
        public ChartParamsEntity[] newArray(int size) {
            return new ChartParamsEntity[size];
        }
    };
}
