/*
 * Models a recommended user shown in the trend feed. It is filled either by Gson from JSON or by
 * fromUserBean copying from a RecommendFriendItem, and it is passed between components as a
 * Parcelable. writeToParcel and the Parcel constructor share one field order, in which booleans
 * travel as single bytes and the three nested models travel as Parcelables. A field added on one
 * side must therefore be added at the same position on the other.
 */
package com.lorrenia.quasato.trend.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.user.model.Family;
import com.lorrenia.quasato.user.model.PortraitPendantInfo;
import com.lorrenia.quasato.user.model.RecommendFriendItem;
import com.lorrenia.quasato.user.model.VerifiedInfoModel;

public class TrendRecommendItem implements Parcelable {

    @Keep
    public long id;
    /**
     * Both levels default to 0 when the JSON omits their keys or when the item comes from
     * fromUserBean, which does not set them.
     */
    @SerializedName("user_level")
    public int userLevel = 0;
    @SerializedName("vip_level")
    public int vipLevel = 0;
    @SerializedName("stage_name")
    public String stageName;
    @SerializedName("profile_image")
    public String profileImage;
    @SerializedName("is_verified")
    public boolean isVerified;
    @SerializedName("v_info")
    public VerifiedInfoModel verifiedInfoModel;

    @SerializedName("desc")
    public String desc;
    @SerializedName("is_follow")
    public boolean isFollow;//是否follow
    @SerializedName("recommend_reason")
    public String reason;//推荐理由
    @SerializedName("container_sub_type")
    public String recommendSource;//进入到这个界面的场景

    @SerializedName("family")
    public Family family;
    @SerializedName("r_info")
    public String rInfo;//后台推荐系统返回的透传参数(T)

    @SerializedName("portrait_pendant_info")
    public PortraitPendantInfo portraitInfo;//头像挂件

    /**
     * Neither flag has a JSON key annotation; both start false. They are still carried through
     * parcels, so their values survive being passed between components.
     */
    public boolean isShowed = false;
    public boolean doingFollow = false;

    public static final Creator<TrendRecommendItem> CREATOR = new Creator<TrendRecommendItem>() {
        @Override
        public TrendRecommendItem createFromParcel(Parcel in) {
            return new TrendRecommendItem(in);
        }

        @Override
        public TrendRecommendItem[] newArray(int size) {
            return new TrendRecommendItem[size];
        }
    };

    /**
     * Copies identity, avatar, verification, pendant, follow state, reason, family and rInfo from
     * the friend item, while userLevel, vipLevel, desc and recommendSource keep their defaults.
     * The id string is parsed as a base-10 long, so "42" gives 42, while null or non-numeric text
     * throws NumberFormatException out of this method.
     */
    public static TrendRecommendItem fromUserBean(RecommendFriendItem item) {
        TrendRecommendItem trendItem = new TrendRecommendItem();
        trendItem.id = Long.parseLong(item.getId());
        trendItem.stageName = item.getName();
        trendItem.profileImage = item.getAvatar();
        trendItem.isVerified = item.isVerified();
        trendItem.verifiedInfoModel = item.getVerifiedInfoModel();
        trendItem.portraitInfo = item.getPortraitPendantInfo();
        trendItem.isFollow = item.isFollow();
        trendItem.reason = item.getReason();
        trendItem.family = item.getFamily();
        trendItem.rInfo = item.getRInfo();
        return trendItem;
    }

    public TrendRecommendItem() {
    }

    protected TrendRecommendItem(Parcel in) {
        id = in.readLong();
        userLevel = in.readInt();
        vipLevel = in.readInt();
        stageName = in.readString();
        profileImage = in.readString();
        isVerified = in.readByte() != 0;
        // Each nested model is read with its own class's loader so the Parcel can resolve the
        // class name that writeParcelable stored. A null written there comes back as null.
        verifiedInfoModel = in.readParcelable(VerifiedInfoModel.class.getClassLoader());
        desc = in.readString();
        isFollow = in.readByte() != 0;
        reason = in.readString();
        recommendSource = in.readString();
        family = in.readParcelable(Family.class.getClassLoader());
        rInfo = in.readString();
        portraitInfo = in.readParcelable(PortraitPendantInfo.class.getClassLoader());
        isShowed = in.readByte() != 0;
        doingFollow = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeInt(this.userLevel);
        dest.writeInt(this.vipLevel);
        dest.writeString(this.stageName);
        dest.writeString(this.profileImage);
        dest.writeByte(this.isVerified ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.verifiedInfoModel, flags);
        dest.writeString(this.desc);
        dest.writeByte(this.isFollow ? (byte) 1 : (byte) 0);
        dest.writeString(this.reason);
        dest.writeString(this.recommendSource);
        dest.writeParcelable(this.family, flags);
        dest.writeString(this.rInfo);
        dest.writeParcelable(this.portraitInfo, flags);
        dest.writeByte(this.isShowed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.doingFollow ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
