package com.lorrenia.quasato.general.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One entry of the sing library's live / KTV list (live_ktv_list) and of the moment feed's
 * live_list / ktv_list cards: a title, icon, rolling sentences, the link it opens and the avatars
 * of the rooms it stands for. value names the kind of entry ("live", "parties", ...).
 */
@Keep
public class LiveKtvBean implements Parcelable {

    @SerializedName("value")
    public String value;

    @SerializedName("text")
    public String text;

    @SerializedName("icon")
    public String icon;

    @SerializedName("url")
    public String url;

    @SerializedName("sentences")
    public List<String> sentences;

    @SerializedName("content")
    public List<Content> content;

    /** A room (or its host) shown by its avatar. */
    @Keep
    public static class Content implements Parcelable {
        @SerializedName("profile_image")
        public String profile_image;

        public Content() {
        }

        protected Content(Parcel in) {
            profile_image = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(profile_image);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Content> CREATOR = new Creator<Content>() {
            @Override
            public Content createFromParcel(Parcel in) {
                return new Content(in);
            }

            @Override
            public Content[] newArray(int size) {
                return new Content[size];
            }
        };
    }

    public LiveKtvBean() {
    }

    protected LiveKtvBean(Parcel in) {
        value = in.readString();
        text = in.readString();
        icon = in.readString();
        url = in.readString();
        sentences = in.createStringArrayList();
        content = in.createTypedArrayList(Content.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeString(text);
        dest.writeString(icon);
        dest.writeString(url);
        dest.writeStringList(sentences);
        dest.writeTypedList(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LiveKtvBean> CREATOR = new Creator<LiveKtvBean>() {
        @Override
        public LiveKtvBean createFromParcel(Parcel in) {
            return new LiveKtvBean(in);
        }

        @Override
        public LiveKtvBean[] newArray(int size) {
            return new LiveKtvBean[size];
        }
    };
}
