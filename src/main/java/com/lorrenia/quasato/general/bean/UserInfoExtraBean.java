/*
 * Holds a user's extra display data decoded by Gson: mount, verification, avatar pendant, card,
 * privilege and name ids, bubble, barrage, tail light, anchor level icon, family, stream type,
 * super sid and a new-singer deeplink. Two helpers read the verification type code. The bean is
 * Parcelable, with writeToParcel and the Parcel constructor walking the same field order.
 */
package com.lorrenia.quasato.general.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.user.model.Family;
import com.lorrenia.quasato.user.model.PortraitPendantInfo;
import com.lorrenia.quasato.user.model.SuperSidModel;
import com.lorrenia.quasato.user.model.TailLightEntry;
import com.lorrenia.quasato.user.model.VerifiedInfoModel;

public class UserInfoExtraBean implements Parcelable {

    @SerializedName("horse")
    public UserHorseBean.UserHorseData horse;

    @SerializedName("v_info")
    public VerifiedInfoModel verifiedInfo;

    @SerializedName("portrait_pendant_info")
    public PortraitPendantInfo portraitPendantInfo;
   
    @SerializedName("card")
    public String cardInfoId;

    @SerializedName("noble_privilege")
    public String nobelPrivilegeInfoId;

    @SerializedName("name_high")
    public String nameHighId;


    // 气泡
    @SerializedName("bubble")
    public String bubbleInfoId;

    // 弹幕
    @SerializedName("barrage")
    public String barrageInfoId;

    // 尾灯
    @SerializedName("tail_light")
    public TailLightEntry tailLightEntry;

    @SerializedName("anchor_level_icon")
    public String anchorLevelIcon;

    @SerializedName("family")
    public Family family;

    @SerializedName("stream_type")
    public String streamType;

    @SerializedName("super_sid")
    public SuperSidModel superSid;
    /**
     * 是否是蓝标认证
     */
    public boolean isBlueVerify() {
        // getVerifiedType is null-checked before the comparison, so a missing type gives false
        // instead of failing on unboxing. Type 1 means blue.
        return verifiedInfo != null && verifiedInfo.getVerifiedType() != null && verifiedInfo.getVerifiedType() == 1;
    }

    /**
     * 是否是红标认证
     */
    public boolean isRedVerify() {
        // Same check as isBlueVerify, but type 2 means red.
        return verifiedInfo != null && verifiedInfo.getVerifiedType() != null && verifiedInfo.getVerifiedType() == 2;
    }

    // new ktv 新人deeplink
    @SerializedName("new_singer_deeplink")
    public String ktvNewSingerDeeplink;


    /**
     * Lets an instance be built empty without a Parcel.
     */
    public UserInfoExtraBean() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly. bubbleInfoId and
        // barrageInfoId are not written, so they are null after a round trip.
        dest.writeParcelable(this.horse, flags);
        dest.writeParcelable(this.verifiedInfo, flags);
        dest.writeParcelable(this.portraitPendantInfo, flags);
        dest.writeString(this.cardInfoId);
        dest.writeString(this.nobelPrivilegeInfoId);
        dest.writeString(this.nameHighId);
        dest.writeParcelable(this.tailLightEntry, flags);
        dest.writeString(this.anchorLevelIcon);
        dest.writeParcelable(this.family, flags);
        dest.writeString(this.streamType);
        dest.writeParcelable(this.superSid, flags);
        dest.writeString(this.ktvNewSingerDeeplink);
    }

    protected UserInfoExtraBean(Parcel in) {
        // Each nested Parcelable is read with its own class's loader, so the framework can find
        // that class's CREATOR.
        this.horse = in.readParcelable(UserHorseBean.UserHorseData.class.getClassLoader());
        this.verifiedInfo = in.readParcelable(VerifiedInfoModel.class.getClassLoader());
        this.portraitPendantInfo = in.readParcelable(PortraitPendantInfo.class.getClassLoader());
        this.cardInfoId = in.readString();
        this.nobelPrivilegeInfoId = in.readString();
        this.nameHighId = in.readString();
        this.tailLightEntry = in.readParcelable(TailLightEntry.class.getClassLoader());
        this.anchorLevelIcon = in.readString();
        this.family = in.readParcelable(Family.class.getClassLoader());
        this.streamType = in.readString();
        this.superSid = in.readParcelable(SuperSidModel.class.getClassLoader());
        this.ktvNewSingerDeeplink = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<UserInfoExtraBean> CREATOR = new Parcelable.Creator<UserInfoExtraBean>() {
        @Override
        public UserInfoExtraBean createFromParcel(Parcel source) {
            return new UserInfoExtraBean(source);
        }

        @Override
        public UserInfoExtraBean[] newArray(int size) {
            return new UserInfoExtraBean[size];
        }
    };
}
