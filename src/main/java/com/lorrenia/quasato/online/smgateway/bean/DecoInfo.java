/*
 * Carries a decoration's id and type, filled either from the protobuf DecoInfo message by
 * parseProto or from a Parcel through CREATOR. writeToParcel and the Parcel constructor must keep
 * the same field order, type then id; if one side changes order, the two ints are swapped on read.
 */
package com.lorrenia.quasato.online.smgateway.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class DecoInfo implements Parcelable, Cloneable {
    public static final Parcelable.Creator<DecoInfo> CREATOR;
    public int decoId;
    public int decoType;

    static {
        AppMethodBeat.i(118998);
        CREATOR = new Parcelable.Creator<DecoInfo>() {
            @Override
            public DecoInfo createFromParcel(Parcel source) {
                AppMethodBeat.i(118976);
                DecoInfo decoInfo = new DecoInfo(source);
                AppMethodBeat.o(118976);
                return decoInfo;
            }

            @Override
            public DecoInfo[] newArray(int size) {
                return new DecoInfo[size];
            }
        };
        AppMethodBeat.o(118998);
    }

    /**
     * Known decoType values; parseProto copies whatever number the message holds, so values
     * outside these two can still appear.
     */
    public interface DecoType {
        int BARRAGE = 1;
        int BUBBLE = 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public DecoInfo() {
    }

    /**
     * Returns this so it can chain after new DecoInfo(); the message must be non-null because its
     * getters are called directly.
     */
    public DecoInfo parseProto(com.lorrenia.quasato.online.proto.DecoInfo decoInfo) {
        AppMethodBeat.i(118984);
        this.decoType = decoInfo.getDecoType();
        this.decoId = decoInfo.getDecoId();
        AppMethodBeat.o(118984);
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(118991);
        dest.writeInt(this.decoType);
        dest.writeInt(this.decoId);
        AppMethodBeat.o(118991);
    }

    protected DecoInfo(Parcel parcel) {
        AppMethodBeat.i(118996);
        this.decoType = parcel.readInt();
        this.decoId = parcel.readInt();
        AppMethodBeat.o(118996);
    }
}
