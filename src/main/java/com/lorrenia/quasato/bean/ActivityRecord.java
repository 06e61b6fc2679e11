package com.lorrenia.quasato.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The campaign a recording takes part in, as its share and publish pages show it: title, text,
 * picture, the awards to win and where the campaign page is. Type 2 campaigns have their own
 * publish page.
 */
public class ActivityRecord implements Parcelable {
    @SerializedName("activity_type")
    private Integer activityType;
    @SerializedName("title")
    private String title;
    @SerializedName("desc")
    private String desc;
    @SerializedName("info")
    private String info;
    @SerializedName("img_url")
    private String imgUrl;
    @SerializedName("awards")
    private List<Award> awards;
    @SerializedName("share_info")
    private ShareInfo shareInfo;

    public ActivityRecord() {
    }

    protected ActivityRecord(Parcel in) {
        activityType = (Integer) in.readValue(Integer.class.getClassLoader());
        title = in.readString();
        desc = in.readString();
        info = in.readString();
        imgUrl = in.readString();
        awards = in.createTypedArrayList(Award.CREATOR);
        shareInfo = in.readParcelable(ShareInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(activityType);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(info);
        dest.writeString(imgUrl);
        dest.writeTypedList(awards);
        dest.writeParcelable(shareInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ActivityRecord> CREATOR = new Creator<ActivityRecord>() {
        @Override
        public ActivityRecord createFromParcel(Parcel in) {
            return new ActivityRecord(in);
        }

        @Override
        public ActivityRecord[] newArray(int size) {
            return new ActivityRecord[size];
        }
    };

    public Integer getActivityType() {
        return activityType;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getInfo() {
        return info;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<Award> getAwards() {
        return awards;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    /** One prize of the campaign: its picture and text. */
    public static class Award implements Parcelable {
        @SerializedName("img_url")
        private String imgUrl;
        @SerializedName("text")
        private String text;

        public Award() {
        }

        protected Award(Parcel in) {
            imgUrl = in.readString();
            text = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(imgUrl);
            dest.writeString(text);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Award> CREATOR = new Creator<Award>() {
            @Override
            public Award createFromParcel(Parcel in) {
                return new Award(in);
            }

            @Override
            public Award[] newArray(int size) {
                return new Award[size];
            }
        };

        public String getImgUrl() {
            return imgUrl;
        }

        public String getText() {
            return text;
        }
    }

    /** Where the campaign page is, and the title, text and picture its shares carry. */
    public static class ShareInfo implements Parcelable {
        @SerializedName("activity_url")
        private String activityUrl;
        @SerializedName("share_title")
        private String shareTitle;
        @SerializedName("share_text")
        private String shareText;
        @SerializedName("share_image")
        private String shareImage;

        public ShareInfo() {
        }

        protected ShareInfo(Parcel in) {
            activityUrl = in.readString();
            shareTitle = in.readString();
            shareText = in.readString();
            shareImage = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(activityUrl);
            dest.writeString(shareTitle);
            dest.writeString(shareText);
            dest.writeString(shareImage);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
            @Override
            public ShareInfo createFromParcel(Parcel in) {
                return new ShareInfo(in);
            }

            @Override
            public ShareInfo[] newArray(int size) {
                return new ShareInfo[size];
            }
        };

        public String getActivityUrl() {
            return activityUrl;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareText() {
            return shareText;
        }

        public String getShareImage() {
            return shareImage;
        }
    }
}
