/*
 * Wraps a Gson-parsed list of animation entries, each of which picks one of two movie sources and
 * derives a local cache path from it. getMovieSourcePath prefers horse_movie_bag when the stored
 * source type is MOVIE_BAG and that path is set, and otherwise uses horse_movie.
 * getMovieLocalFileName takes the last path segment of that path, and getLocalFolderPath puts the
 * gift cache folder in front of it. Entries travel as Parcelables and can be copied with clone.
 */
package com.lorrenia.quasato.general.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.live.module.gift.download.GiftCacheManager;

import java.util.List;

public class HorseInfosBean {

    @SerializedName("list")
    public List<HorseInfoData> list;

    public static class HorseInfoData implements Parcelable, Cloneable {
        /**
         * 动画的各种变量
         */
        public static final int MOVIE_BAG = 1;
        public static final int MOVIE_SVGA = 2;
        public int horse_id;
        String horse_name;
        String horse_img;
        String horse_movie;
        String horse_movie_bag;
        int horse_gold;
        public String pendantImage;
        public String profileImage;
        public String nickName;
        public int intimacyType;
        public String intimacyUserName;
        /**
         * Not written to the Parcel, so an instance rebuilt from a Parcel starts at MOVIE_BAG
         * through this initializer.
         */
        private int crtSourceType = MOVIE_BAG;

        /**
         * Reads fields in the exact order writeToParcel writes them, with horse_gold between
         * horse_movie and horse_movie_bag; changing only one side shifts every later value.
         */
        protected HorseInfoData(Parcel in) {
            horse_id = in.readInt();
            horse_name = in.readString();
            horse_img = in.readString();
            horse_movie = in.readString();
            horse_gold = in.readInt();
            horse_movie_bag = in.readString();
            intimacyUserName = in.readString();
            intimacyType = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(horse_id);
            dest.writeString(horse_name);
            dest.writeString(horse_img);
            dest.writeString(horse_movie);
            dest.writeInt(horse_gold);
            dest.writeString(horse_movie_bag);
            dest.writeString(intimacyUserName);
            dest.writeInt(intimacyType);
        }

        public static final Creator<HorseInfoData> CREATOR = new Creator<HorseInfoData>() {
            @Override
            public HorseInfoData createFromParcel(Parcel in) {
                return new HorseInfoData(in);
            }

            @Override
            public HorseInfoData[] newArray(int size) {
                return new HorseInfoData[size];
            }
        };

        @NonNull
        @Override
        public HorseInfoData clone() throws CloneNotSupportedException {
            return (HorseInfoData) super.clone();
        }


        public int getCrtSourceType() {
            /** 没有 horse_movie_bag 地址时按 SVGA 处理 */
            if (TextUtils.isEmpty(horse_movie_bag))
                return MOVIE_SVGA;
            return crtSourceType;
        }

        public void setCrtSourceType(int crtSourceType) {
            this.crtSourceType = crtSourceType;
        }

        public String getLocalFolderPath() {
            return GiftCacheManager.getInstance().getFolderPath() + getMovieLocalFileName();
        }

        /**
         * With no "/" in the path, lastIndexOf gives -1 and the whole path is returned;
         * "a/b/c.svga" gives "c.svga", and an empty or null source path gives "".
         */
        public String getMovieLocalFileName() {
            String sourcePath = getMovieSourcePath();
            if (!TextUtils.isEmpty(sourcePath)) {
                return sourcePath.substring(sourcePath.lastIndexOf("/") + 1);
            }
            return "";
        }


        public String getMovieSourcePath() {
            String sourcePath;
            if (crtSourceType == MOVIE_BAG && !TextUtils.isEmpty(horse_movie_bag)) {
                sourcePath = horse_movie_bag;
            } else {
                sourcePath = horse_movie;
            }
            return sourcePath;
        }

        /**
         * Names longer than 20 characters are cut to their first 16 plus "...", so a 25-character
         * name comes back as 19 characters; a name of exactly 20 characters, or null, is returned
         * unchanged.
         */
        public String getShortNickName() {
            if (nickName != null && nickName.length() > 20) {
                return nickName.substring(0, 16) + "...";
            } else {
                return nickName;
            }
        }
    }
}
