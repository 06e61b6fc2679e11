/*
 * Holds menu background settings that Gson fills from JSON and that pass between Android
 * components as a Parcelable. Three optional PkMenuBg entries, filled from the keys pk_stranger,
 * pk_friend and pk_random, each carry a start color, an end color and a relative menu icon path.
 * The getters turn each entry into a two-element color int array and a full icon URL. They fall
 * back to built-in colors or an empty string when an entry or its fields are missing. Parcel
 * writing and reading must keep the same field order.
 */
package com.lorrenia.quasato.live.model;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class LivePkMenuBg implements Parcelable {

    /**
     * Rebuilds instances through the private Parcel constructor, which reads fields in the order
     * writeToParcel wrote them.
     */
    public static final Parcelable.Creator<LivePkMenuBg> CREATOR = new Parcelable.Creator<LivePkMenuBg>() {
        @Override
        public LivePkMenuBg createFromParcel(Parcel source) {
            return new LivePkMenuBg(source);
        }

        @Override
        public LivePkMenuBg[] newArray(int size) {
            return new LivePkMenuBg[size];
        }
    };

    @SerializedName("base_url")
    private String baseUrl;

    /**
     * Filled from the pk_stranger JSON key despite the field name, and null when that key is
     * absent.
     */
    @SerializedName("pk_stranger")
    private PkMenuBg pkAllBg;
    @SerializedName("pk_friend")
    private PkMenuBg pkFriendBg;
    @SerializedName("pk_random")
    private PkMenuBg pkRandomBg;

    /**
     * Returns {start, end} from Color.parseColor only when both strings are non-empty; if either
     * is missing, both values fall back to the defaults. A non-empty string that parseColor cannot
     * read throws IllegalArgumentException instead of falling back.
     */
    public int[] getPkAllBgColors() {
        if (pkAllBg != null && !TextUtils.isEmpty(pkAllBg.startColor) && !TextUtils.isEmpty(pkAllBg.endColor)) {
            return new int[]{Color.parseColor(pkAllBg.startColor), Color.parseColor(pkAllBg.endColor)};
        }
        return new int[]{Color.parseColor("#E5FF4572"), Color.parseColor("#FFFFD1AD")};
    }

    /**
     * Same rule as getPkAllBgColors, applied to the pk_friend entry with its own default pair.
     */
    public int[] getPkFriendBgColors() {
        if (pkFriendBg != null && !TextUtils.isEmpty(pkFriendBg.startColor) && !TextUtils.isEmpty(pkFriendBg.endColor)) {
            return new int[]{Color.parseColor(pkFriendBg.startColor), Color.parseColor(pkFriendBg.endColor)};
        }
        return new int[]{Color.parseColor("#FF78C9FF"), Color.parseColor("#FFB9B4FF")};
    }

    /**
     * Same rule again for the pk_random entry.
     */
    public int[] getPkRandomBgColors() {
        if (pkRandomBg != null && !TextUtils.isEmpty(pkRandomBg.startColor) && !TextUtils.isEmpty(pkRandomBg.endColor)) {
            return new int[]{Color.parseColor(pkRandomBg.startColor), Color.parseColor(pkRandomBg.endColor)};
        }
        return new int[]{Color.parseColor("#FF7259"), Color.parseColor("#FFEAA4")};
    }

    /**
     * Joins baseUrl and the icon path by plain concatenation with no separator, so any slash must
     * already be in one of them; an empty result means no icon.
     */
    public String getPkAllMenuIcon() {
        if (pkAllBg != null && !TextUtils.isEmpty(pkAllBg.menuIcon)) {
            return baseUrl + pkAllBg.menuIcon;
        }
        return "";
    }

    public String getPkFriendMenuIcon() {
        if (pkFriendBg != null && !TextUtils.isEmpty(pkFriendBg.menuIcon)) {
            return baseUrl + pkFriendBg.menuIcon;
        }
        return "";
    }

    public String getPkRandomMenuIcon() {
        if (pkRandomBg != null && !TextUtils.isEmpty(pkRandomBg.menuIcon)) {
            return baseUrl + pkRandomBg.menuIcon;
        }
        return "";
    }

    public LivePkMenuBg() {
    }

    /**
     * One gradient and icon entry, package-private so its fields are read only by the enclosing
     * model here.
     */
    static class PkMenuBg implements Parcelable {

        public static final Parcelable.Creator<PkMenuBg> CREATOR = new Parcelable.Creator<PkMenuBg>() {
            @Override
            public PkMenuBg createFromParcel(Parcel source) {
                return new PkMenuBg(source);
            }

            @Override
            public PkMenuBg[] newArray(int size) {
                return new PkMenuBg[size];
            }
        };

        @SerializedName("start_color")
        private String startColor;
        @SerializedName("end_color")
        private String endColor;
        @SerializedName("menu_icon")
        private String menuIcon;

        /**
         * Reads icon, start color, end color, matching writeToParcel; changing one order without
         * the other swaps the values.
         */
        PkMenuBg(Parcel in) {
            this.menuIcon = in.readString();
            this.startColor = in.readString();
            this.endColor = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.menuIcon);
            dest.writeString(this.startColor);
            dest.writeString(this.endColor);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the base URL first, then the three entries; writeParcelable also records null, so
        // absent entries come back as null.
        dest.writeString(this.baseUrl);
        dest.writeParcelable(this.pkAllBg, flags);
        dest.writeParcelable(this.pkFriendBg, flags);
        dest.writeParcelable(this.pkRandomBg, flags);
    }

    private LivePkMenuBg(Parcel in) {
        this.baseUrl = in.readString();
        // Uses the nested class's loader so readParcelable can locate PkMenuBg's CREATOR.
        this.pkAllBg = in.readParcelable(PkMenuBg.class.getClassLoader());
        this.pkFriendBg = in.readParcelable(PkMenuBg.class.getClassLoader());
        this.pkRandomBg = in.readParcelable(PkMenuBg.class.getClassLoader());
    }
}
