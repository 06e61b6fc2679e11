/*
 * Describes a room's level: its number, tip text, colors, icons, daily targets, experience counts,
 * a rule text, a list of rewards and a more-level string. Gson fills it from JSON, and it is
 * passed on as a Parcelable. writeToParcel and the Parcel constructor handle all seventeen fields
 * in one fixed order. The reward list is parcelled through RoomLevelRewardBean's CREATOR, so that
 * class must stay Parcelable with a matching CREATOR.
 */
package com.lorrenia.quasato.ktv.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RoomLevelBean implements Parcelable {
    @SerializedName("level")
    public int level;
    @SerializedName("level_tip")
    public String levelTip;
    @SerializedName("background_color_start")
    public String backgroundColorStart;
    @SerializedName("background_color_end")
    public String backgroundColorEnd;
    @SerializedName("level_icon_larger")
    public String levelIconLarger;
    @SerializedName("level_icon")
    public String levelIcon;
    @SerializedName("progress_color_start")
    public String progressColorStart;
    @SerializedName("progress_color_end")
    public String progressColorEnd;
    /**
     * Int fields stay 0 when their JSON key is absent, because Gson creates the object through the
     * no-arg constructor and leaves unmatched fields untouched.
     */
    @SerializedName("target_daily_online_people")
    public int targetDailyOnlinePeople;
    @SerializedName("target_daily_time")
    public int targetDailyTime;
    @SerializedName("today_accumulative_time")
    public int todayAccumulativeTime;
    @SerializedName("guide_audience_claim")
    public int guideAudienceClaim;
    @SerializedName("current_experience")
    public int currentExperience;
    @SerializedName("total_experience")
    public int totalExperience;
    @SerializedName("experience_rule")
    public String experienceRule;
    /**
     * Null when the JSON lacks the key, and that null survives a Parcel round trip.
     */
    @SerializedName("level_reward_list")
    public List<RoomLevelRewardBean> levelRewardList;
    @SerializedName("more_level")
    public String moreLevel;

    public RoomLevelBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so every String field here may be null on either side of the
        // Parcel.
        dest.writeInt(this.level);
        dest.writeString(this.levelTip);
        dest.writeString(this.backgroundColorStart);
        dest.writeString(this.backgroundColorEnd);
        dest.writeString(this.levelIconLarger);
        dest.writeString(this.levelIcon);
        dest.writeString(this.progressColorStart);
        dest.writeString(this.progressColorEnd);
        dest.writeInt(this.targetDailyOnlinePeople);
        dest.writeInt(this.targetDailyTime);
        dest.writeInt(this.todayAccumulativeTime);
        dest.writeInt(this.guideAudienceClaim);
        dest.writeInt(this.currentExperience);
        dest.writeInt(this.totalExperience);
        dest.writeString(this.experienceRule);
        // writeTypedList writes a length of -1 for a null list; otherwise it writes, for each
        // element, a presence flag followed by that element's own writeToParcel output.
        dest.writeTypedList(this.levelRewardList);
        dest.writeString(this.moreLevel);
    }

    protected RoomLevelBean(Parcel in) {
        this.level = in.readInt();
        this.levelTip = in.readString();
        this.backgroundColorStart = in.readString();
        this.backgroundColorEnd = in.readString();
        this.levelIconLarger = in.readString();
        this.levelIcon = in.readString();
        this.progressColorStart = in.readString();
        this.progressColorEnd = in.readString();
        this.targetDailyOnlinePeople = in.readInt();
        this.targetDailyTime = in.readInt();
        this.todayAccumulativeTime = in.readInt();
        this.guideAudienceClaim = in.readInt();
        this.currentExperience = in.readInt();
        this.totalExperience = in.readInt();
        this.experienceRule = in.readString();
        // Returns null for the -1 length, otherwise a new ArrayList rebuilt with
        // RoomLevelRewardBean.CREATOR; it must stay between the experienceRule and moreLevel reads
        // to keep positions aligned.
        this.levelRewardList = in.createTypedArrayList(RoomLevelRewardBean.CREATOR);
        this.moreLevel = in.readString();
    }

    public static final Creator<RoomLevelBean> CREATOR = new Creator<RoomLevelBean>() {
        @Override
        public RoomLevelBean createFromParcel(Parcel source) {
            return new RoomLevelBean(source);
        }

        @Override
        public RoomLevelBean[] newArray(int size) {
            return new RoomLevelBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
