/*
 * Holds one push notification parsed from JSON by Gson, with each public field mapped to its
 * serialized key, and carries it between Android components as a Parcelable. The Parcel
 * constructor reads fields back in exactly the order writeToParcel writes them, so the two must
 * always be edited together. Instances sort by priority, highest first, then by startTime,
 * earliest first, and the source field tells which of two message sources a notification came
 * from.
 */
package com.lorrenia.quasato.push.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * Implements the raw Comparable, so compareTo(Object) casts its argument, and passing anything
 * other than a NotificationBean throws ClassCastException.
 */
public class NotificationBean implements Parcelable, Comparable {

    /**
     * Named priority levels 0 to 3; the priority field is a plain int and compareTo only compares
     * it numerically, so values outside this range still sort.
     */
    public static final int PRIORITY_ZERO = 0;
    public static final int PRIORITY_ONE = 1;
    public static final int PRIORITY_TWO = 2;
    public static final int PRIORITY_THREE = 3;

    @SerializedName("id")
    public String id;

    @SerializedName("unique_id")
    public String uniqueId;

    @SerializedName("media_url")
    public String mediaImageUrl;

    /**
     * Starts at 0 through the no-arg constructor, so a payload without media_type leaves it 0.
     */
    @SerializedName("media_type")
    public int mediaType = 0;

    @SerializedName("icon")
    public String icon;

    @SerializedName("title")
    public String title;

    @SerializedName("text")
    public String text;

    /**
     * Read from valid_begin; it is the tie-breaker in compareTo when priorities are equal.
     */
    @SerializedName("valid_begin")
    public long startTime;

    @SerializedName("time")
    public long time;

    @SerializedName("valid_end")
    public long endTime;

    @SerializedName("action_url")
    public String actionUrl;

    @SerializedName("kind")
    public String type;

    @SerializedName("push_type")
    public String pushType;

    @SerializedName("trigger_type")
    public String triggerType;

    @SerializedName("trigger_sub_type")
    public String triggerSubType;

    @SerializedName("target_user_id")
    @Nullable
    public String targetUserId;

    @SerializedName("is_read")
    public boolean isRead;

    @SerializedName("is_follow")
    public boolean isFollow;

    @SerializedName("media_style")
    public String mediaStyle;

    @SerializedName("sound")
    public int sound;

    @SerializedName("r_info")
    public String rInfo;

    @SerializedName("priority")
    public int priority; // 优先级，排序时数值大的在前

    /* 来源
    - "mi_through" 透传消息
    - "mi_message" 通知消息
     */
    @SerializedName("source")
    public String source;

    @SerializedName("target_image")
    @Nullable
    public String targetImage;

    public NotificationBean() {
    }

    /**
     * The class does not override hashCode, so this returns the identity hash from Object. Two
     * beans with equal contents usually get different ids, and a copy rebuilt from a Parcel gets a
     * new one.
     */
    public int getLocalPushId() {
        return this.hashCode();
    }

    /**
     * Putting the constant first makes a null source return false instead of throwing;
     * isMiNotificationMessage does the same.
     */
    public boolean isMiThroughMessage() {
        return "mi_through".equals(source);
    }

    public boolean isMiNotificationMessage() {
        return "mi_message".equals(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the wire format. It differs from declaration order (mediaType first, uniqueId
     * after sound) and must match the Parcel constructor step for step, or every later field is
     * read from the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mediaType);
        dest.writeString(this.mediaImageUrl);
        dest.writeString(this.id);
        dest.writeString(this.icon);
        dest.writeString(this.title);
        dest.writeString(this.text);
        dest.writeLong(this.startTime);
        dest.writeLong(this.time);
        dest.writeLong(this.endTime);
        dest.writeString(this.actionUrl);
        dest.writeString(this.type);
        dest.writeString(this.pushType);
        dest.writeString(this.triggerType);
        dest.writeString(this.triggerSubType);
        dest.writeString(this.targetUserId);
        // Booleans are written as one byte, 1 or 0; the constructor treats any nonzero byte as
        // true.
        dest.writeByte(this.isRead ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFollow ? (byte) 1 : (byte) 0);
        dest.writeString(this.mediaStyle);
        dest.writeInt(this.sound);
        dest.writeString(this.uniqueId);
        dest.writeInt(this.priority);
        dest.writeString(this.source);
        dest.writeString(this.rInfo);
        dest.writeString(this.targetImage);
    }

    @Override
    public int compareTo(@NonNull Object o) {
        return compareTo((NotificationBean) o);
    }

    /**
     * Higher priority sorts first, and on a tie, earlier startTime sorts first. Example: this
     * priority 3 against other priority 1 gives -1, so this comes first. With both at priority 2,
     * startTime 100 against 200 gives -1, and 200 against 100 gives 1. Equal priority and
     * startTime return 0 even when other fields differ.
     */
    public int compareTo(@NonNull NotificationBean o) {
        // A null argument returns 1, which ranks this after it.
        if (o == null) {
            return 1;
        }
        if (priority < o.priority) {
            return 1;
        } else if (priority == o.priority) {
            if (startTime > o.startTime) {
                return 1;
            } else if (startTime == o.startTime) {
                return 0;
            } else {
                return -1;
            }
        } else {
            return -1;
        }
    }


    /**
     * Must read the same types in the same order as writeToParcel.
     */
    protected NotificationBean(Parcel in) {
        this.mediaType = in.readInt();
        this.mediaImageUrl = in.readString();
        this.id = in.readString();
        this.icon = in.readString();
        this.title = in.readString();
        this.text = in.readString();
        this.startTime = in.readLong();
        this.time = in.readLong();
        this.endTime = in.readLong();
        this.actionUrl = in.readString();
        this.type = in.readString();
        this.pushType = in.readString();
        this.triggerType = in.readString();
        this.triggerSubType = in.readString();
        this.targetUserId = in.readString();
        this.isRead = in.readByte() != 0;
        this.isFollow = in.readByte() != 0;
        this.mediaStyle = in.readString();
        this.sound = in.readInt();
        this.uniqueId = in.readString();
        this.priority = in.readInt();
        this.source = in.readString();
        this.rInfo = in.readString();
        this.targetImage = in.readString();
    }

    /**
     * Used by Parcel and Intent extras to rebuild beans; newArray only allocates an array of null
     * slots.
     */
    public static final Creator<NotificationBean> CREATOR = new Creator<NotificationBean>() {
        @Override
        public NotificationBean createFromParcel(Parcel source) {
            return new NotificationBean(source);
        }

        @Override
        public NotificationBean[] newArray(int size) {
            return new NotificationBean[size];
        }
    };
}
