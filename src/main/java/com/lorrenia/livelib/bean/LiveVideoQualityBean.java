/*
 * Quality sample for one uid: frame rate, bit rate, delay, frame size, network and stream type,
 * encoder choice and background state. Gson reads it from snake_case keys, and Android sends it
 * between components as a Parcelable. The public constructor fills every field, writeToParcel
 * writes all ten, and the protected Parcel constructor reads them back in the same order.
 */
package com.lorrenia.livelib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class LiveVideoQualityBean implements Parcelable {

    @SerializedName("uid")
    public String uid;
    @SerializedName("fps")
    public int fps;
    @SerializedName("bit_rate")
    public int bitRate;
    /**
     * A long, so it pairs with writeLong and readLong rather than the int calls.
     */
    @SerializedName("delay_ms")
    public long delayMs;
    @SerializedName("video_width")
    public int videoWidth;
    @SerializedName("video_height")
    public int videoHeight;
    @SerializedName("net_type")
    public String netType;
    @SerializedName("stream_type")
    public String streamType;
    /**
     * Filled from the encoder_type key, whatever the field name suggests.
     */
    @SerializedName("encoder_type")
    public int videoEncStrategy;
    @SerializedName("background")
    public int background;

    public static final Creator<LiveVideoQualityBean> CREATOR = new Creator<LiveVideoQualityBean>() {
        @Override
        public LiveVideoQualityBean createFromParcel(Parcel in) {
            AppMethodBeat.i(125846);
            AppMethodBeat.i(125840);
            LiveVideoQualityBean qualityBean = new LiveVideoQualityBean(in);
            AppMethodBeat.o(125840);
            AppMethodBeat.o(125846);
            return qualityBean;
        }

        @Override
        public LiveVideoQualityBean[] newArray(int size) {
            AppMethodBeat.i(125843);
            LiveVideoQualityBean[] qualityBeans = new LiveVideoQualityBean[size];
            AppMethodBeat.o(125843);
            return qualityBeans;
        }
    };

    public LiveVideoQualityBean(String uid, int fps, int bitRate, long delayMs, int videoWidth, int videoHeight, String netType, String streamType, int videoEncStrategy, int background) {
        this.uid = uid;
        this.fps = fps;
        this.bitRate = bitRate;
        this.delayMs = delayMs;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.netType = netType;
        this.videoEncStrategy = videoEncStrategy;
        this.streamType = streamType;
        this.background = background;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence here (String, int, int, long, int, int, String, String, int, int) must
        // match the reads below exactly. Swapping two entries, or moving delayMs off writeLong,
        // shifts every later value.
        AppMethodBeat.i(125845);
        dest.writeString(this.uid);
        dest.writeInt(this.fps);
        dest.writeInt(this.bitRate);
        dest.writeLong(this.delayMs);
        dest.writeInt(this.videoWidth);
        dest.writeInt(this.videoHeight);
        dest.writeString(this.netType);
        dest.writeString(this.streamType);
        dest.writeInt(this.videoEncStrategy);
        dest.writeInt(this.background);
        AppMethodBeat.o(125845);
    }

    /**
     * Reads the ten values in the write order; a field added to one method and not the other
     * misaligns every value after it.
     */
    protected LiveVideoQualityBean(Parcel in) {
        AppMethodBeat.i(125847);
        this.uid = in.readString();
        this.fps = in.readInt();
        this.bitRate = in.readInt();
        this.delayMs = in.readLong();
        this.videoWidth = in.readInt();
        this.videoHeight = in.readInt();
        this.netType = in.readString();
        this.streamType = in.readString();
        this.videoEncStrategy = in.readInt();
        this.background = in.readInt();
        AppMethodBeat.o(125847);
    }
}
