/*
 * Extends the shared search-all result with a Gson-mapped "posts" list of feed items and carries
 * that list through Parcel round trips. writeToParcel appends the list after the superclass data,
 * and the Parcel constructor reads it back after super(in), so both sides must keep the same
 * order. If reading the list fails, feedList is left null and the exception is reported, so
 * unparceling still completes.
 */
package com.lorrenia.quasato.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.bean.SearchAllBean;
import com.lorrenia.quasato.trend.bean.TrendResponseItemModel;

import java.util.List;

public class SearchAllBeanM extends SearchAllBean {
    @SerializedName("posts")
    public List<TrendResponseItemModel> feedList;

    /**
     * True only for a non-null list with at least one entry; an empty JSON array gives false, the
     * same as a missing key.
     */
    public boolean hasPostList() {
        AppMethodBeat.i(56443);
        boolean hasPosts = feedList != null && feedList.size() > 0;
        AppMethodBeat.o(56443);
        return hasPosts;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(56444);
        super.writeToParcel(dest, flags);
        // Written last, so it must also be read last in the Parcel constructor.
        dest.writeTypedList(feedList);
        AppMethodBeat.o(56444);
    }

    public SearchAllBeanM() {
    }

    protected SearchAllBeanM(Parcel in) {
        super(in);
        AppMethodBeat.i(56445);
        try {
            this.feedList = in.createTypedArrayList(TrendResponseItemModel.CREATOR);
        } catch (Exception e) {
            // The failure drops only the list and is sent to crash reporting; the fields the
            // superclass already read are kept.
            this.feedList = null;
            CrashReport.postCatchedException(e);
        }
        AppMethodBeat.o(56445);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SearchAllBeanM> CREATOR;

    static {
        AppMethodBeat.i(56447);
        // Parcel uses this creator to rebuild instances through the protected Parcel constructor.
        CREATOR = new Parcelable.Creator<SearchAllBeanM>() {
            @Override
            public SearchAllBeanM createFromParcel(Parcel source) {
                AppMethodBeat.i(56440);
                SearchAllBeanM bean = new SearchAllBeanM(source);
                AppMethodBeat.o(56440);
                return bean;
            }

            @Override
            public SearchAllBeanM[] newArray(int size) {
                return new SearchAllBeanM[size];
            }
        };
        AppMethodBeat.o(56447);
    }
}
