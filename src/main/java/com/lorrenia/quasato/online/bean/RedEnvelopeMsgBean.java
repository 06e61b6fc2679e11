/*
 * Carries one red-envelope push message, with its timing, amount, recipient and sender, and lets
 * it travel between Android components as a Parcelable. Gson fills the public fields from the JSON
 * keys named in each SerializedName. CREATOR rebuilds an instance through the Parcel constructor,
 * which must read values in exactly the order writeToParcel wrote them.
 */
package com.lorrenia.quasato.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

public class RedEnvelopeMsgBean extends MessageBaseBean implements Parcelable {

    @SerializedName("type")
    public int type;// 红包类型
    @SerializedName("delay")
    public int delay;// 飘红包延时
    @SerializedName("display")
    public int display;// 红包结束倒计时
    @SerializedName("red_envelope_id")
    public long red_envelope_id;// 红包ID
    @SerializedName("gold")
    public int gold;// 红包金币数
    @SerializedName("to_uid")
    public long toUid;// 被发送红包的人的id
    @SerializedName("to_user_name")
    public String toUserName;// 被发送红包的人的名字
    @SerializedName("user_info")
    public UserInfo user_info;// 发红包的人

    public RedEnvelopeMsgBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeInt(this.delay);
        dest.writeInt(this.display);
        dest.writeLong(this.red_envelope_id);
        dest.writeInt(this.gold);
        dest.writeLong(this.toUid);
        dest.writeString(this.toUserName);
        dest.writeParcelable(this.user_info, flags);
    }

    public RedEnvelopeMsgBean(Parcel in) {
        this.type = in.readInt();
        this.delay = in.readInt();
        this.display = in.readInt();
        this.red_envelope_id = in.readLong();
        this.gold = in.readInt();
        this.toUid = in.readLong();
        this.toUserName = in.readString();
        // A null sender written by writeParcelable comes back as null here.
        this.user_info = in.readParcelable(UserInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<RedEnvelopeMsgBean> CREATOR = new Parcelable.Creator<RedEnvelopeMsgBean>() {
        @Override
        public RedEnvelopeMsgBean createFromParcel(Parcel source) {
            return new RedEnvelopeMsgBean(source);
        }

        @Override
        public RedEnvelopeMsgBean[] newArray(int size) {
            return new RedEnvelopeMsgBean[size];
        }
    };
}
