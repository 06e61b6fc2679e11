/*
 * Carries a page name, a source name and a list position as one record that Android can pass
 * through a Parcel. The obtain overloads all end in the three-argument form, which calls the
 * public constructor. Overloads without a position use 0. Those taking a PageSourceProvider read
 * the page from getCurrentPageName and the source from getSourceName. writeToParcel and the Parcel
 * constructor, which is reached through CREATOR, must handle the three fields in the same order.
 */
package com.lorrenia.framework.log.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.log.provider.PageSourceProvider;

@Keep
public class LogRecordBean implements Parcelable {
    private String page;
    private String source;
    private int position;

    public static LogRecordBean obtain(PageSourceProvider provider) {
        AppMethodBeat.i(63423);
        LogRecordBean obtain = obtain(provider, 0);
        AppMethodBeat.o(63423);
        return obtain;
    }

    public String getPage() {
        return page;
    }

    public int getPosition() {
        return position;
    }

    public String getSource() {
        return source;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(63431);
        // The order is page, source, position, and the Parcel constructor reads them back in
        // exactly this order, so both must change together.
        dest.writeString(this.page);
        dest.writeString(this.source);
        dest.writeInt(this.position);
        AppMethodBeat.o(63431);
    }

    public static LogRecordBean obtain(PageSourceProvider provider, int position) {
        AppMethodBeat.i(63424);
        // Both names are read from the provider at the moment obtain is called, so the bean keeps
        // the values current at that time.
        LogRecordBean bean = obtain(provider.getCurrentPageName(), provider.getSourceName(), position);
        AppMethodBeat.o(63424);
        return bean;
    }

    public static LogRecordBean obtain(String pagename, String source) {
        AppMethodBeat.i(63427);
        LogRecordBean obtain = obtain(pagename, source, 0);
        AppMethodBeat.o(63427);
        return obtain;
    }

    public static LogRecordBean obtain(String pagename, String source, int position) {
        AppMethodBeat.i(63428);
        LogRecordBean bean = new LogRecordBean(pagename, source, position);
        AppMethodBeat.o(63428);
        return bean;
    }

    public LogRecordBean(String page, String source, int position) {
        this.page = page;
        this.source = source;
        this.position = position;
    }

    protected LogRecordBean(Parcel in) {
        AppMethodBeat.i(63434);
        // Reads in the order writeToParcel writes; readString gives back null where a null string
        // was written, so page and source may be null.
        this.page = in.readString();
        this.source = in.readString();
        this.position = in.readInt();
        AppMethodBeat.o(63434);
    }

    public static final Creator<LogRecordBean> CREATOR;

    static {
        AppMethodBeat.i(63435);
        // The Creator is raw, so the typed helpers createBean and newBeanArray do the work and the
        // overridden Object-returning methods forward to them.
        CREATOR = new Creator() {
            public LogRecordBean createBean(Parcel source) {
                AppMethodBeat.i(63415);
                LogRecordBean bean = new LogRecordBean(source);
                AppMethodBeat.o(63415);
                return bean;
            }

            public LogRecordBean[] newBeanArray(int size) {
                return new LogRecordBean[size];
            }

            @Override
            public Object[] newArray(int size) {
                AppMethodBeat.i(63418);
                // Returns an array of the requested size holding only nulls, which the platform
                // fills when it unparcels arrays.
                LogRecordBean[] newBeanArray = newBeanArray(size);
                AppMethodBeat.o(63418);
                return newBeanArray;
            }

            @Override
            public Object createFromParcel(Parcel parcel) {
                AppMethodBeat.i(63420);
                LogRecordBean createBean = createBean(parcel);
                AppMethodBeat.o(63420);
                return createBean;
            }
        };
        AppMethodBeat.o(63435);
    }
}
