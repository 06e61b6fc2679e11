/*
 * Carries a room plus the current user's edit permissions and many display and feature switches;
 * Gson fills it through the SerializedName keys, and it is passed on as a Parcelable. Gson can
 * fill each instance field, while writeToParcel and the Parcel constructor carry only a subset.
 * The Parcel constructor must read the written fields in the same positions, order and encoding
 * that writeToParcel uses.
 */
package com.lorrenia.quasato.ktv.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.online.bean.PhotoBean;

public class RoomExtraBean implements Parcelable {

    @SerializedName("room")
    public RoomBean room;
    @SerializedName("can_edit_room_info")
    public boolean canEditRoomInfo;
    @SerializedName("can_edit_room_basic")
    public boolean canEditRoomBasic;
    @SerializedName("can_edit_room_function")
    public boolean canEditRoomFunction;
    @SerializedName("can_edit_room_access")
    public boolean canEditRoomAccess;
    @SerializedName("can_edit_room_language")
    public boolean canEditRoomLanguage;
    @SerializedName("can_edit_co_owner")
    public boolean canEditCoOwner;
    @SerializedName("can_edit_admin")
    public boolean canEditAdmin;
    @SerializedName("can_edit_lead_singer")
    public boolean canEditBroad;
    @SerializedName("can_edit_management")
    public Recommendations recommendations;
    @SerializedName("family")
    public RoomOwnerFamilyInfo familyInfo;
    @SerializedName("show_challenge_guide")
    public boolean isShowChallengeGuide; // 是否展示挑战入口引导
    @SerializedName("room_config_option")
    @Nullable
    public RoomConfigOption roomConfigOption;
    @SerializedName("show_bgimg")
    public boolean isShowBgImg; // 是否显示背景
    @SerializedName("show_cool_stage")
    public boolean isShowCoolStage; // 是否显示酷台
    @SerializedName("is_open_shield_ani")
    public boolean isOpenShieldSetting; // 是否有屏蔽动画设置入口
    @SerializedName("ktv_stage_config")
    public KtvRoomStageConfig roomStageConfig;

    /**
     * Gson builds instances through the no-arg constructor, so these false initializers also act
     * as defaults when a key is missing from the JSON.
     */
    @SerializedName("show_control_center_entrance")
    public boolean showControlCenterEntrance = false; // 是否显示控制中心入口

    @SerializedName("star_rank")
    public int starRank;

    @SerializedName("config")
    public ConfigBean config; // 日志上报开关（不写入 Parcel）

    @SerializedName("open_room_pk")
    public boolean showRoomPkEntrance = false; // 是否显示房间 PK 玩法入口


    /**
     * Static, so Gson neither reads nor writes it and it is not parcelled; nothing in this class
     * reads it.
     */
    public static int CODE_WHO_CAN_SEAT_ONLY_FAMILY = 30;

    @SerializedName("cover")
    public PhotoBean cover; // 房间的封面
    @SerializedName("intimacy_is_open")
    public boolean isMultiIntimacyMode = false; // 多人玩法是否开启了亲密度模式

    @SerializedName("can_multi_sing")
    public boolean canChorus; // 是否支持重唱
    @SerializedName("video_search_support")
    public boolean videoSearchSupport = false; // 是否支持视频检索
    @SerializedName("watch_video_support")
    public boolean watchVideoSupport = false; // 是否支持观看视频
    @SerializedName("multi_room_mute_config")
    public boolean multiRoomMuteConfig = false; // 多人房间静音配置
    @SerializedName("show_multi_player_entrance")
    public boolean showMultiPlayerEntrance = false; // 是否显示多人房间控制中心的入口
    @SerializedName("can_manage_multi_player")
    public boolean canManageMultiPlayer = false; // 是否有权限管理多人房间控制中心
    /**
     * Stays null when the JSON lacks this key, so a reader must handle null.
     */
    @SerializedName("can_manage_multi_player_role_list")
    public int[] canManageMultiPlayerRoleList = null; // 有权限管理多人房间控制中心角色的列表
    @SerializedName("apply_join_seat_config")
    public ApplyJoinSeatConfig applyJoinSeatConfig = null; // 多人玩法申请入座配置


    @Override
    public int describeContents() {
        return 0;
    }

    public RoomExtraBean() {
    }

    /**
     * Only part of the fields are parcelled. recommendations, cover, isMultiIntimacyMode,
     * canChorus, config, and the video, mute and multi-player fields are not written. After a parcel round
     * trip they hold their defaults (false or null).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Object fields go through writeParcelable, which also records null, so room, familyInfo,
        // roomConfigOption and roomStageConfig may each be null here.
        dest.writeParcelable(this.room, flags);
        // Each boolean takes one byte, 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        dest.writeByte(this.canEditRoomInfo ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canEditRoomBasic ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canEditRoomFunction ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canEditRoomAccess ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canEditRoomLanguage ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canEditCoOwner ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canEditAdmin ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canEditBroad ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.familyInfo, flags);
        dest.writeByte(this.isShowChallengeGuide ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.roomConfigOption, flags);
        dest.writeByte(this.isShowBgImg ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowCoolStage ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isOpenShieldSetting ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.roomStageConfig, flags);
        dest.writeByte(this.showControlCenterEntrance ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showRoomPkEntrance ? (byte) 1 : (byte) 0);
        // starRank is written last and read last; a new field must go in the same slot on both
        // sides, e.g. after this writeInt and after the readInt in the constructor, or every later
        // read shifts.
        dest.writeInt(this.starRank);
    }

    /**
     * Mirrors writeToParcel slot by slot: one parcelable, eight bytes, one parcelable, one byte,
     * one parcelable, three bytes, one parcelable, two bytes, then one int.
     */
    protected RoomExtraBean(Parcel in) {
        this.room = in.readParcelable(RoomBean.class.getClassLoader());
        this.canEditRoomInfo = in.readByte() != 0;
        this.canEditRoomBasic = in.readByte() != 0;
        this.canEditRoomFunction = in.readByte() != 0;
        this.canEditRoomAccess = in.readByte() != 0;
        this.canEditRoomLanguage = in.readByte() != 0;
        this.canEditCoOwner = in.readByte() != 0;
        this.canEditAdmin = in.readByte() != 0;
        this.canEditBroad = in.readByte() != 0;
        // The class loader of the expected type is passed so the Parcel can resolve the class
        // whose name was written and find its CREATOR.
        this.familyInfo = in.readParcelable(RoomOwnerFamilyInfo.class.getClassLoader());
        this.isShowChallengeGuide = in.readByte() != 0;
        this.roomConfigOption = in.readParcelable(RoomConfigOption.class.getClassLoader());
        this.isShowBgImg = in.readByte() != 0;
        this.isShowCoolStage = in.readByte() != 0;
        this.isOpenShieldSetting = in.readByte() != 0;
        this.roomStageConfig = in.readParcelable(KtvRoomStageConfig.class.getClassLoader());
        this.showControlCenterEntrance = in.readByte() != 0;
        this.showRoomPkEntrance = in.readByte() != 0;
        this.starRank = in.readInt();
    }

    /**
     * Android's Parcel mechanism looks up this static field by name to rebuild instances; newArray
     * only allocates, leaving every slot null.
     */
    public static final Creator<RoomExtraBean> CREATOR = new Creator<RoomExtraBean>() {
        @Override
        public RoomExtraBean createFromParcel(Parcel source) {
            return new RoomExtraBean(source);
        }

        @Override
        public RoomExtraBean[] newArray(int size) {
            return new RoomExtraBean[size];
        }
    };
}
