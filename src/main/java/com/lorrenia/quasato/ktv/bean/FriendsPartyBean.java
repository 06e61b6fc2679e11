/*
 * Holds one friend entry, adding profile, level, VIP, noble and decoration fields to what RoomBean
 * carries. Gson fills it from JSON through the @SerializedName keys, and it also moves between
 * Android components as a Parcelable. writeToParcel appends its fields after the RoomBean part,
 * and the Parcel constructor reads them back in the same order, so the two must change together.
 * The noble, card and name-colour fields are not written to the parcel, so a copy read from one
 * gets fresh defaults for them instead of the sender's values.
 */
package com.lorrenia.quasato.ktv.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.user.model.AnchorLevelModel;
import com.lorrenia.quasato.user.model.CardInfoModel;
import com.lorrenia.quasato.user.model.Family;
import com.lorrenia.quasato.user.model.NobleUserModel;
import com.lorrenia.quasato.user.model.PortraitPendantInfo;
import com.lorrenia.quasato.user.model.TailLightEntry;
import com.lorrenia.quasato.user.model.UserNameColorModel;
import com.lorrenia.quasato.user.model.VerifiedInfoModel;

public class FriendsPartyBean extends RoomBean implements Parcelable {

    /**
     * Rebuilds instances through the protected Parcel constructor; newArray only allocates an
     * array of nulls of the requested size.
     */
    public static final Creator<FriendsPartyBean> CREATOR = new Creator<FriendsPartyBean>() {
        @Override
        public FriendsPartyBean createFromParcel(Parcel in) {
            return new FriendsPartyBean(in);
        }

        @Override
        public FriendsPartyBean[] newArray(int size) {
            return new FriendsPartyBean[size];
        }
    };

    @SerializedName("id")
    private String friendUserId;

    /**
     * Two JSON keys carry names. "name" goes to stageNameIOS, read with getStageNameIOSName, and
     * "stage_name" goes to friendStageName, read with getStageName; both are kept and parcelled
     * separately.
     */
    @SerializedName("name")
    private String stageNameIOS;
    @SerializedName("stage_name")
    private String friendStageName;
    @SerializedName("signature")
    private String friendSignature;
    @SerializedName("profile_image_friend")
    private String friendProfileImage;
    @SerializedName("is_verified")
    private boolean isFriendVerified;
    @SerializedName("is_vip")
    private boolean isFriendVip;
    @SerializedName("vip_level")
    private int friendVipLevel;
    @SerializedName("user_level")
    private int friendUserLevel;
    @SerializedName("is_show_decoration")
    private boolean isFriendShowDecoration;
    @SerializedName("decoration_id")
    private int friendDecorationId;
    @SerializedName("ts")
    private int friendTs;

    /**
     * mCardInfo, nobleUserModel and userNameColorModel start as empty objects in both
     * constructors, so their getters return non-null unless a setter or the parsed JSON replaces
     * them.
     */
    @SerializedName("card")
    private CardInfoModel mCardInfo;

    @SerializedName("noble_privilege")
    private NobleUserModel nobleUserModel;

    @SerializedName("v_info")
    private VerifiedInfoModel friendVInfo;

    @SerializedName("family")
    private Family family;

    @SerializedName("anchor_level_info")
    private AnchorLevelModel anchorLevelModel;
    /**
     * 头像挂饰
     */
    @SerializedName("portrait_pendant_info")
    private PortraitPendantInfo friendPortraitPendantInfo;

    /**
     * 尾灯
     */
    @SerializedName("tail_light")
    private TailLightEntry tailLightEntry;

    @SerializedName("name_high")
    private UserNameColorModel userNameColorModel;
    /**
     * isNoble 是否貴族
     */
    @SerializedName("is_noble")
    private boolean isNoble = false;
    /**
     * isNoble and isNobleVisiable default to false and are never written to the parcel, so they
     * read false on any copy rebuilt from one.
     */
    @SerializedName("is_noble_visiable")
    private boolean isNobleVisiable = false;

    /**
     * Gson uses this no-argument constructor when one exists, so JSON lacking "card",
     * "noble_privilege" or "name_high" still leaves empty objects there. Anchor level, tail light
     * and family stay null until supplied.
     */
    public FriendsPartyBean() {
        nobleUserModel = new NobleUserModel();
        mCardInfo = new CardInfoModel();
        userNameColorModel = new UserNameColorModel();
        isNoble = false;
        isNobleVisiable = false;
        anchorLevelModel = null;
        tailLightEntry = null;
        family = null;
    }

    public AnchorLevelModel getAnchorLevelModel() {
        return anchorLevelModel;
    }

    public CardInfoModel getCardInfo() {
        return mCardInfo;
    }

    /**
     * Returns 0 when "decoration_id" was absent, the int default.
     */
    public int getDecorationId() {
        return friendDecorationId;
    }

    public Family getFamily() {
        return family;
    }

    public String getFriendProfileImage() {
        return friendProfileImage;
    }

    public NobleUserModel getNobleUserModel() {
        return nobleUserModel;
    }

    public PortraitPendantInfo getPortraitPendantInfo() {
        return friendPortraitPendantInfo;
    }

    public String getSignature() {
        return friendSignature;
    }

    public String getStageName() {
        return friendStageName;
    }

    public String getStageNameIOSName() {
        return stageNameIOS;
    }

    public TailLightEntry getTailLightEntry() {
        return tailLightEntry;
    }

    public int getTs() {
        return friendTs;
    }

    public String getUserId() {
        return friendUserId;
    }

    public int getUserLevel() {
        return friendUserLevel;
    }

    public UserNameColorModel getUserNameColorModel() {
        return userNameColorModel;
    }

    public VerifiedInfoModel getVInfo() {
        return friendVInfo;
    }

    public int getVipLevel() {
        return friendVipLevel;
    }

    public boolean isIsShowDecoration() {
        return isFriendShowDecoration;
    }

    public boolean isIsVerified() {
        return isFriendVerified;
    }

    public boolean isIsVip() {
        return isFriendVip;
    }

    public boolean isNoble() {
        return isNoble;
    }

    public boolean isNobleVisiable() {
        return isNobleVisiable;
    }

    public void setAnchorLevelModel(AnchorLevelModel anchorLevelModel) {
        this.anchorLevelModel = anchorLevelModel;
    }

    public void setCardInfo(CardInfoModel cardInfo) {
        this.mCardInfo = cardInfo;
    }

    public void setDecorationId(int friendDecorationId) {
        this.friendDecorationId = friendDecorationId;
    }

    public void setFamily(Family family) {
        this.family = family;
    }

    public void setFriendProfileImage(String friendProfileImage) {
        this.friendProfileImage = friendProfileImage;
    }

    public void setIsVerified(boolean isFriendVerified) {
        this.isFriendVerified = isFriendVerified;
    }

    public void setIsVip(boolean isFriendVip) {
        this.isFriendVip = isFriendVip;
    }

    /**
     * Sets the same flag that isIsShowDecoration reads, mapped from "is_show_decoration".
     */
    public void setIs_show_decoration(boolean is_show_decoration) {
        this.isFriendShowDecoration = is_show_decoration;
    }

    public void setNoble(boolean noble) {
        isNoble = noble;
    }

    public void setNobleUserModel(NobleUserModel nobleUserModel) {
        this.nobleUserModel = nobleUserModel;
    }

    public void setNobleVisiable(boolean nobleVisiable) {
        isNobleVisiable = nobleVisiable;
    }

    public void setPortraitPendantInfo(PortraitPendantInfo portraitPendantInfo) {
        this.friendPortraitPendantInfo = portraitPendantInfo;
    }

    public void setSignature(String friendSignature) {
        this.friendSignature = friendSignature;
    }

    public void setStageName(String friendStageName) {
        this.friendStageName = friendStageName;
    }

    /**
     * Sets the value returned by getStageNameIOSName, the one mapped from the "name" key.
     */
    public void setStageNameIOStName(String stageNameIOS) {
        this.stageNameIOS = stageNameIOS;
    }

    public void setTailLightEntry(TailLightEntry tailLightEntry) {
        this.tailLightEntry = tailLightEntry;
    }

    public void setTs(int friendTs) {
        this.friendTs = friendTs;
    }

    public void setUserId(String friendUserId) {
        this.friendUserId = friendUserId;
    }

    public void setUserNameColorModel(UserNameColorModel userNameColorModel) {
        this.userNameColorModel = userNameColorModel;
    }

    /**
     * Sets the value returned by getUserLevel.
     */
    public void setUser_level(int friendUserLevel) {
        this.friendUserLevel = friendUserLevel;
    }

    public void setVInfo(VerifiedInfoModel friendVInfo) {
        this.friendVInfo = friendVInfo;
    }

    public void setVipLevel(int friendVipLevel) {
        this.friendVipLevel = friendVipLevel;
    }

    /**
     * Writes the RoomBean part first, then five strings, booleans as single bytes (1 for true, 0
     * for false), four ints, and finally the nested Parcelables. The Parcel constructor must read
     * in exactly this order, or every later field is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.friendUserId);
        dest.writeString(this.stageNameIOS);
        dest.writeString(this.friendStageName);
        dest.writeString(this.friendSignature);
        dest.writeString(this.friendProfileImage);
        dest.writeByte(this.isFriendVerified ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFriendVip ? (byte) 1 : (byte) 0);
        dest.writeInt(this.friendVipLevel);
        dest.writeInt(this.friendUserLevel);
        dest.writeByte(this.isFriendShowDecoration ? (byte) 1 : (byte) 0);
        dest.writeInt(this.friendDecorationId);
        dest.writeInt(this.friendTs);
        // writeParcelable records each model's class name so the reader can rebuild it, and a null
        // field is written as a null marker.
        dest.writeParcelable(this.friendVInfo, flags);
        dest.writeParcelable(this.friendPortraitPendantInfo, flags);
        dest.writeParcelable(this.anchorLevelModel, flags);
        dest.writeParcelable(this.tailLightEntry, flags);
        dest.writeParcelable(this.family, flags);
    }

    /**
     * super(in) must come first because the RoomBean fields sit at the front of the parcel.
     */
    protected FriendsPartyBean(Parcel in) {
        super(in);

        // Fields that are never parcelled are reset to the no-argument constructor's defaults; the
        // null assignments for the three models are then overwritten by the reads below.
        nobleUserModel = new NobleUserModel();
        mCardInfo = new CardInfoModel();
        userNameColorModel = new UserNameColorModel();
        isNoble = false;
        isNobleVisiable = false;
        anchorLevelModel = null;
        tailLightEntry = null;
        family = null;
        this.friendUserId = in.readString();
        this.stageNameIOS = in.readString();
        this.friendStageName = in.readString();
        this.friendSignature = in.readString();
        this.friendProfileImage = in.readString();
        // Any nonzero byte reads as true, matching the 1/0 written by writeToParcel.
        this.isFriendVerified = in.readByte() != 0;
        this.isFriendVip = in.readByte() != 0;
        this.friendVipLevel = in.readInt();
        this.friendUserLevel = in.readInt();
        this.isFriendShowDecoration = in.readByte() != 0;
        this.friendDecorationId = in.readInt();
        this.friendTs = in.readInt();
        // Each nested model is read with its own class's loader so readParcelable can find its
        // CREATOR; a null written earlier comes back as null.
        this.friendVInfo = in.readParcelable(VerifiedInfoModel.class.getClassLoader());
        this.friendPortraitPendantInfo = in.readParcelable(PortraitPendantInfo.class.getClassLoader());
        this.anchorLevelModel = in.readParcelable(AnchorLevelModel.class.getClassLoader());
        this.tailLightEntry = in.readParcelable(TailLightEntry.class.getClassLoader());
        this.family = in.readParcelable(Family.class.getClassLoader());
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
