/*
 * Represents a user shown in online rooms; it is built from the proto UserInfo, from a
 * BaseUserModel, or from a Parcel, and can be turned back into a UserModel. parseProto copies the
 * raw fields and then calls convertCommonData, which derives isVip from the comma-separated
 * vip_type list, zeroes vipLevel for non-VIP users and parses the JSON extra into extraBean.
 * Avatar URLs resolve to the logged-in user's own avatar when the uid matches. Otherwise they are
 * built from a host prefix chosen by AppConfig, the uid, a fixed suffix and a day-based timestamp
 * query that is computed once and held in a static field. The Parcel constructor and writeToParcel
 * must keep the same field order. compareTo orders users by score from high to low.
 */
package com.lorrenia.quasato.online.smgateway.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.date.DatePattern;
import com.lorrenia.framework.utils.date.DateUtils2;
import com.lorrenia.framework.utils.view.TextExtKt;
import com.lorrenia.quasato.general.bean.UserInfoExtraBean;
import com.lorrenia.quasato.online.bean.KTVMemberRole;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.AnchorLevelModel;
import com.lorrenia.quasato.user.model.BaseUserModel;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserInfo implements Parcelable, Cloneable, Comparable {
    /**
     * Parcelable factory; each instance is read back through the protected Parcel constructor.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
    /**
     * Entry-mark value tested by hasEntryMark; any other userEntryMark means no intimacy mark.
     */
    public static int TYPE_ENTRY_MARK_INTIMACY = 1001;
    private static final String PROFILE_IMAGE_PREFIX = "https://improxy.studio-one.example/tools/im/200/production/users/";
    private static final String PROFILE_IMAGE_PREFIX_MELODI = "https://improxy.studio-two.example/tools/im/200/production/users/";
    private static final String PROFILE_IMAGE_SUFFIX = "/profile.jpg";
    @SerializedName("uid")
    public long uid;
    public long score;
    public List<Integer> roles;
    /**
     * 用户昵称
     */
    @SerializedName(alternate = {"user_name"}, value = "nick")
    public String nickName;

    /**
     * 短昵称
     */
    public String shortNickName;
    public String littleNickName;
    /**
     * 用户头像
     */
    @SerializedName(value = "profile_image")
    public String profile_image;
    /**
     * Stays UNKNOWN until something sets it; parseProto and the Parcel-free constructors never do.
     */
    public int followState = FollowState.UNKNOWN;
    /**
     * 是否是vip
     */
    public boolean isVip;

    public int vipLevel;
    /**
     * 等级
     */
    @SerializedName(value = "level")
    public int level;
    /**
     * 等级（用于进场特效展示）
     */
    @SerializedName(value = "enter_effect_level")
    public int enterEffectLevel;
    /**
     * 已经订阅的vip类型列表，逗号分隔
     */
    @SerializedName(value = "vip_type")
    public String vip_type;
    public String extra;
    public UserInfoExtraBean extraBean = new UserInfoExtraBean();
    public int userEntryMark;
    public long liveId;
    public boolean isAnchor;
    /**
     * 爵位等级
     */
    public long nobleLevel;
    public long familyId;
    @SerializedName("is_new_singer")
    public boolean isNewSinger;
    @SerializedName("apply_state")
    public int applyState = APPLY_STATE_APPLIED;
    /**
     * 头像链接参数用的时间戳，按天取整，只计算一次
     */
    public static long sProfileImageParamTime = 0;

    public UserInfo(long uid, String nickname) {
        this.uid = uid;
        this.nickName = nickname;
        // The avatar is derived from the uid right away, so the object has a usable image before
        // any other field is set.
        this.profile_image = getUserProfileByUID(uid);
    }

    public UserInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. userEntryMark, isNewSinger and
     * applyState are not carried, so they come back at their defaults.
     */
    protected UserInfo(Parcel in) {
        uid = in.readLong();
        score = in.readLong();
        roles = new ArrayList<>();
        in.readList(roles, Integer.class.getClassLoader());
        nickName = in.readString();
        shortNickName = in.readString();
        littleNickName = in.readString();
        profile_image = in.readString();
        followState = in.readInt();
        isVip = in.readByte() != 0;
        vipLevel = in.readInt();
        level = in.readInt();
        enterEffectLevel = in.readInt();
        vip_type = in.readString();
        extra = in.readString();
        extraBean = in.readParcelable(UserInfoExtraBean.class.getClassLoader());
        liveId = in.readLong();
        isAnchor = in.readByte() != 0;
        nobleLevel = in.readLong();
        familyId = in.readLong();
    }

    public static String getProfileParamTime() {
        // Formatting today as year-month-day and parsing it back gives midnight of the current day
        // in milliseconds. All avatar URLs then share the same ts until the value is reset.
        if (0 == sProfileImageParamTime) {
            try {
                sProfileImageParamTime = DateUtils2.parseDateWithType(DateUtils2.formatDateYmd(new Date(System.currentTimeMillis())), DatePattern.YYYY_MM_DD).getTime();
            } catch (Exception exception) {
                // On failure the value stays 0, so no query is added now and the next call tries
                // again.
                exception.printStackTrace();
            }
        }
        String url = "";
        if (0 != sProfileImageParamTime) {
            url = "?ts=" + sProfileImageParamTime;
        }
        return url;
    }

    public static String getUserProfileByUID(long uid) {
        BaseUserModel model = UserManager2.INSTANCE.getCurrentUser();
        // Matches the logged-in user ignoring case on the string uid. That user gets the stored
        // avatar instead of a built URL.
        if (model != null && model.userID != null && model.userID.equalsIgnoreCase(String.valueOf(uid))) {
            return model.avatar;
        }
        // For example, uid 42 gives prefix + "42/profile.jpg" + "?ts=" + day millis, or no query
        // if the timestamp is 0.
        return getUserProfileUrl() + uid + PROFILE_IMAGE_SUFFIX + getProfileParamTime();
    }

    /**
     * throughAllDataSource为true时先取当前用户和配置中的头像，否则只用自身携带的头像
     */
    public static String getUserProfileImageLocal(UserInfo userInfo, boolean throughAllDataSource) {
        if (!throughAllDataSource) {
            // An empty profile_image falls back to the URL built from the uid; a non-empty one is
            // used as is.
            return !TextUtils.isEmpty(userInfo.profile_image) ? userInfo.profile_image : getUserProfileByUID(userInfo.uid);
        } else {
            // This branch ignores the object's own profile_image. It prefers the logged-in user's
            // avatar, then the configured template, then the built URL. The uid match here is
            // case-sensitive.
            UserManager2 userManager = UserManager2.INSTANCE;
            if (userManager.getCurrentUser() != null && userManager.getCurrentUser().userID != null
                    && userManager.getCurrentUser().userID.equals(String.valueOf(userInfo.uid))) {
                return userManager.getCurrentUser().avatar;
            } else {
                String configUrl = AppPreferences.INSTANCE.getAvatarUrlTemplate();
                if (TextUtils.isEmpty(configUrl)) {
                    return getUserProfileByUID(userInfo.uid);
                } else {
                    //从配置表拉下来的头像里面的UID是字符串xxxxxx
                    return configUrl.replace("xxxxxx", String.valueOf(userInfo.uid)) + getProfileParamTime();
                }
            }
        }
    }

    private static String getUserProfileUrl() {
        if (AppConfig.isMelodi()) {
            return PROFILE_IMAGE_PREFIX_MELODI;
        } else {
            return PROFILE_IMAGE_PREFIX;
        }
    }

    public static UserModel parseFromUserInfo(UserInfo info) {
        // A null input yields an empty UserModel rather than null.
        if (info == null) return new UserModel();
        UserModel userModel = new UserModel();
        userModel.stageName = info.nickName;
        userModel.userID = info.uid + "";
        userModel.avatar = info.profile_image;
        userModel.userLevel = info.level;

        userModel.isVip = info.isVip;
        userModel.vipLevel = info.vipLevel;
        if (info.extraBean != null) {
            //默认按可见的贵族处理
            userModel.isNoble = true;
            userModel.isNobleVisiable = true;
            userModel.verifiedInfo = info.extraBean.verifiedInfo;
            userModel.portraitPendantInfo = info.extraBean.portraitPendantInfo;
            userModel.nobleUserModel.nobleId = info.extraBean.nobelPrivilegeInfoId;
            userModel.cardInfo.privilegeId = info.extraBean.cardInfoId;
            userModel.userNameColorModel.privilegeId = info.extraBean.nameHighId;
            if (!TextUtils.isEmpty(info.extraBean.anchorLevelIcon)) {
                AnchorLevelModel anchorLevelModel = new AnchorLevelModel();
                anchorLevelModel.levelIconUrl = info.extraBean.anchorLevelIcon;
                anchorLevelModel.isOpenAnchorLevel = true;
                userModel.anchorLevelModel = anchorLevelModel;
            }
        }

        return userModel;
    }

    public static UserInfo parseFromUserModel(BaseUserModel userModel) {
        if (userModel == null) return new UserInfo();
        // The constructor already fills profile_image from the uid, but the next line replaces it
        // with the model's avatar even if that avatar is empty.
        UserInfo userInfo = new UserInfo(TextExtKt.toLongOrZero(userModel.userID), userModel.stageName);
        userInfo.profile_image = userModel.avatar;
        userInfo.level = userModel.userLevel;
        userInfo.isVip = userModel.isVip;
        userInfo.vipLevel = userModel.vipLevel;

        userInfo.extraBean.verifiedInfo = userModel.verifiedInfo;
        userInfo.extraBean.portraitPendantInfo = userModel.portraitPendantInfo;
        // Privilege ids are copied for non-nobles and for visible nobles only, so a hidden noble's
        // card, noble and name-color ids are left out.
        if (!userModel.isNoble || userModel.isNobleVisiable) {
            userInfo.extraBean.cardInfoId = userModel.cardInfo.privilegeId;
            userInfo.extraBean.nobelPrivilegeInfoId = userModel.nobleUserModel.nobleId;
            userInfo.extraBean.nameHighId = userModel.userNameColorModel.privilegeId;
        }
        // Only the detailed UserModel carries anchor level, tail light, family and super id data.
        if (userModel instanceof UserModel) {
            UserModel userModelDetail = (UserModel) userModel;
            if(userModelDetail.anchorLevelModel!=null&&userModelDetail.anchorLevelModel.isOpenAnchorLevel){
                userInfo.extraBean.anchorLevelIcon = userModelDetail.anchorLevelModel.levelIconUrl;
            }
            userInfo.extraBean.tailLightEntry = userModelDetail.tailLightEntry;
            //赋予家族信息
            userInfo.extraBean.family = userModelDetail.family;
            // 超级ID
            userInfo.extraBean.superSid = userModelDetail.superSid;
        }

        return userInfo;
    }

    /**
     * 是否VIP
     */
    public boolean isVip() {
        if (!TextUtils.isEmpty(vip_type)) {
            // Wrapping both sides in commas forces a whole-entry match. With vip_type "2,13" and a
            // configured type "3", ",2,13," does not contain ",3,", so the result is false.
            return ("," + vip_type + ",").contains("," + AppConfig.INSTANCE.getVipType() + ",");
        }
        return false;
    }

    public int getVerifiedType() {
        // Returns -1 when the extra bean, its verified info or the type is missing.
        return extraBean != null && extraBean.verifiedInfo != null && extraBean.verifiedInfo.getVerifiedType() != null ? extraBean.verifiedInfo.getVerifiedType() : -1;
    }

    public boolean hasEntryMark() {
        return userEntryMark == TYPE_ENTRY_MARK_INTIMACY;
    }

    public boolean isVocalRoomOwner() {
        if (this.roles == null) {
            return false;
        }
        // Any role mapping to Founder makes the user the room owner; null or empty roles give
        // false.
        for (Integer role : this.roles) {
            if (KTVMemberRole.getRoleByID(role) == KTVMemberRole.Founder) {
                return true;
            }
        }
        return false;
    }

    public void convertCommonData() {
        // Replaces any isVip value set earlier with the result derived from vip_type.
        isVip = isVip();
        if (!this.isVip) {
            vipLevel = 0;
        }

        if (!TextUtils.isEmpty(extra)) {
            // With an empty extra the current extraBean is kept. A JSON string that yields null is
            // replaced by an empty bean below, so extraBean is never left null here.
            extraBean = JsonUtils.fromJson(extra, UserInfoExtraBean.class);
        }

        if (extraBean == null) {
            extraBean = new UserInfoExtraBean();
        }
    }

    public UserInfo parseProto(com.lorrenia.quasato.online.proto.UserInfo info) {
        uid = info.getUid();
        score = info.getScore();
        // Copies the proto's roles into a new mutable list.
        roles = new ArrayList<>(info.getRolesList());
        nickName = info.getNick();
        profile_image = info.getProfileImage();
        if (TextUtils.isEmpty(profile_image)) {
            // A message without an image gets the default uid-based URL.
            profile_image = getUserProfileByUID(uid);
        }
        level = info.getLevel();
        enterEffectLevel = info.getEnterEffectLevel();
        extra = info.getExtra();
        vip_type = info.getVipType();
        vipLevel = info.getVipLevel();
        nobleLevel = info.getNobleLevel();
        familyId = info.getFamilyId();
        isNewSinger = info.getIsNewSinger();
        userEntryMark = info.getUserEntryMark();
        // Must run after vip_type and extra are set, since it derives isVip, vipLevel and
        // extraBean from them.
        convertCommonData();
        return this;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "uid=" + uid +
                ", score=" + score +
                ", roles=" + roles +
                ", nickName='" + nickName + '\'' +
                ", shortNickName='" + shortNickName + '\'' +
                ", littleNickName='" + littleNickName + '\'' +
                ", profile_image='" + profile_image + '\'' +
                ", followState=" + followState +
                ", isVip=" + isVip +
                ", vipLevel=" + vipLevel +
                ", level=" + level +
                ", enterEffectLevel=" + enterEffectLevel +
                ", vip_type='" + vip_type + '\'' +
                ", extra='" + extra + '\'' +
                ", extraBean=" + extraBean +
                '}';
    }

    public String getShortNickName() {
        // Names longer than 24 characters are cut to their first 20 plus "...". A 30-character
        // name becomes 23 characters, and the result is cached in shortNickName. Shorter or null
        // names are returned unchanged.
        if (nickName != null && nickName.length() > 24) {
            if (StringUtils.isEmpty(shortNickName))
                shortNickName = nickName.substring(0, 20) + "...";
            return shortNickName;
        }
        return nickName;
    }

    public String getLittleNickName() {
        // Same rule as getShortNickName, cached in its own field.
        if (nickName != null && nickName.length() > 24) {
            if (StringUtils.isEmpty(littleNickName))
                littleNickName = nickName.substring(0, 20) + "...";
            return littleNickName;
        }
        return nickName;
    }

    public String getUserAvatar() {
        if (TextUtils.isEmpty(profile_image)) {
            // Fills profile_image in place, so later reads of the field see the built URL.
            profile_image = getUserProfileByUID(uid);
        }
        return profile_image;
    }

    public UserModel transformToUserModel() {
        return parseFromUserInfo(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor field for
        // field.
        dest.writeLong(uid);
        dest.writeLong(score);
        dest.writeList(roles);
        dest.writeString(nickName);
        dest.writeString(shortNickName);
        dest.writeString(littleNickName);
        dest.writeString(profile_image);
        dest.writeInt(followState);
        dest.writeByte(isVip ? (byte) 1 : (byte) 0);
        dest.writeInt(vipLevel);
        dest.writeInt(level);
        dest.writeInt(enterEffectLevel);
        dest.writeString(vip_type);
        dest.writeString(extra);
        dest.writeParcelable(extraBean, flags);
        dest.writeLong(liveId);
        dest.writeByte(isAnchor ? (byte) 1 : (byte) 0);
        dest.writeLong(nobleLevel);
        dest.writeLong(familyId);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone gives a shallow copy, so roles and extraBean are shared with the original.
        return super.clone();
    }

    @Override
    public int compareTo(@NonNull Object o) {
        // Higher score sorts first. For scores 10 and 5, comparing 10 with 5 gives -1, so 10 comes
        // before 5. Equal scores give 0.
        if (((UserInfo) o).score > score) return 1;
        else if (((UserInfo) o).score < score) return -1;
        else return 0;
    }

    public interface FollowState {
        int UNFOLLOW = 0;
        int FOLLOWED = 1;
        int UNKNOWN = -1;
    }

    public static final int APPLY_STATE_APPLIED = 0;
    public static final int APPLY_STATE_AGREED = 1;
}
