/*
 * Holds the red-envelope configuration from the server: charge text, delay and display times,
 * whether gift entry and room entry are on, the minimum gold limits and the envelope id.
 * writeToParcel writes these ten fields, and the Parcel constructor, the only constructor here,
 * reads them back in the same order.
 */
package com.lorrenia.quasato.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrenia.live.model.response.BaseResponse;

public class RpEnvelopConfigResponse extends BaseResponse implements Parcelable {
    public String charge;
    public int delay_time;
    public String des;
    public long display_time;
    public boolean gift_enter;
    public boolean room_enter;
    public long owner_min_gold; // 房主红包最小金币数限制
    public long all_min_gold; // 全房间小红包最小金币限制
    public long red_envelope_id;    //红包ID
    public long config_delay_time;

    protected RpEnvelopConfigResponse(Parcel in) {
        charge = in.readString();
        delay_time = in.readInt();
        des = in.readString();
        display_time = in.readLong();
        // Booleans travel as one byte each, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        gift_enter = in.readByte() != 0;
        room_enter = in.readByte() != 0;
        owner_min_gold = in.readLong();
        all_min_gold = in.readLong();
        red_envelope_id = in.readLong();
        config_delay_time = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(charge);
        // delay_time is written as an int while config_delay_time is a long, so each read must use
        // the matching readInt or readLong.
        dest.writeInt(delay_time);
        dest.writeString(des);
        dest.writeLong(display_time);
        dest.writeByte((byte) (gift_enter ? 1 : 0));
        dest.writeByte((byte) (room_enter ? 1 : 0));
        dest.writeLong(owner_min_gold);
        dest.writeLong(all_min_gold);
        dest.writeLong(red_envelope_id);
        dest.writeLong(config_delay_time);
    }

    public static final Creator<RpEnvelopConfigResponse> CREATOR = new Creator<RpEnvelopConfigResponse>() {
        @Override
        public RpEnvelopConfigResponse createFromParcel(Parcel in) {
            return new RpEnvelopConfigResponse(in);
        }

        @Override
        public RpEnvelopConfigResponse[] newArray(int size) {
            return new RpEnvelopConfigResponse[size];
        }
    };
}
