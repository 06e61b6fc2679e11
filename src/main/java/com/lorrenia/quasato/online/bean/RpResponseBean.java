/*
 * Holds a server response whose "data" object carries a red_id, filled by Gson through the
 * SerializedName keys and made Parcelable so it can be written into and rebuilt from an Android
 * Parcel. The outer bean writes its Data through writeParcelable, which records the Data class
 * name and then calls Data.writeToParcel. Reading goes back through CREATOR, the Parcel
 * constructor and Data.CREATOR in the same order. Each AppMethodBeat.i call is paired with an
 * AppMethodBeat.o carrying the same number around the method body.
 */
package com.lorrenia.quasato.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.live.model.response.BaseResponse;

public class RpResponseBean extends BaseResponse implements Parcelable {
    /**
     * May be null; toString then prints "data=null", and the parcel round trip gives back null.
     */
    @SerializedName("data")
    public Data data;

    @Override
    public String toString() {
        AppMethodBeat.i(104143);
        String text = "RpResponseBean{" +
                "data=" + data +
                '}';
        AppMethodBeat.o(104143);
        return text;
    }

    public static class Data implements Parcelable {
        /**
         * A boxed Long, so an absent red_id stays null instead of becoming 0; writeValue and
         * readValue carry the null through.
         */
        @SerializedName("red_id")
        public Long red_id;

        /**
         * Lets Gson build an empty Data before it fills red_id from the JSON.
         */
        protected Data() {
        }

        @Override
        public String toString() {
            AppMethodBeat.i(104157);
            String text = "Data{" +
                    "red_id=" + red_id +
                    '}';
            AppMethodBeat.o(104157);
            return text;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            AppMethodBeat.i(104151);
            // This must stay in step with the single readValue in Data(Parcel); adding a field
            // means writing and reading it in the same order.
            dest.writeValue(this.red_id);
            AppMethodBeat.o(104151);
        }

        protected Data(Parcel in) {
            AppMethodBeat.i(104159);
            // The cast matches the Long written by writeValue in writeToParcel; a null red_id
            // comes back as null.
            this.red_id = (Long) in.readValue(Long.class.getClassLoader());
            AppMethodBeat.o(104159);
        }

        /**
         * Android needs this static CREATOR to unmarshal Data, both on its own and when
         * RpResponseBean reads it through readParcelable.
         */
        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel source) {
                AppMethodBeat.i(104145);
                Data data = new Data(source);
                AppMethodBeat.o(104145);
                return data;
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(104146);
        // Only data is written; nothing inherited from BaseResponse goes into the parcel, so the
        // Parcel constructor reads back data alone.
        dest.writeParcelable(this.data, flags);
        AppMethodBeat.o(104146);
    }

    protected RpResponseBean(Parcel in) {
        AppMethodBeat.i(104148);
        // Data's class loader is passed so the Data class named in the parcel can be resolved.
        this.data = in.readParcelable(Data.class.getClassLoader());
        AppMethodBeat.o(104148);
    }

    public static final Parcelable.Creator<RpResponseBean> CREATOR = new Parcelable.Creator<RpResponseBean>() {
        @Override
        public RpResponseBean createFromParcel(Parcel source) {
            AppMethodBeat.i(104141);
            RpResponseBean rpResponseBean = new RpResponseBean(source);
            AppMethodBeat.o(104141);
            return rpResponseBean;
        }

        @Override
        public RpResponseBean[] newArray(int size) {
            return new RpResponseBean[size];
        }
    };
}
