/*
 * Describes one guide card parsed from JSON. guideCardType names the kind of card and is compared
 * against the CARD_TYPE_ constants; the card's text, button styling and a url come with it. All
 * six fields are Strings, so the Parcel form is six strings in declaration order. writeToParcel
 * writes them, and the protected constructor that CREATOR calls reads them back in that same
 * order.
 */
package com.lorrenia.quasato.trend.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class TrendGuideType implements Parcelable {

    public static final String CARD_TYPE_FB = "fb_friend_auth";
    public static final String CARD_TYPE_CONTACT = "contact_friend_auth";
    public static final String CARD_TYPE_GPS = "gps_auth";
    public static final String CARD_TYPE_PUSH = "push_auth";
    public static final String CARD_TYPE_EMAIL_VERIFY = "email_auth";
    public static final String CARD_TYPE_INVITE = "invite_friends";

    /**
     * Any value may arrive here, including one that is not among the constants above, or null when
     * the key is absent.
     */
    @SerializedName("guide_card_type")
    public String guideCardType;
    @Keep
    public String title;
    @Keep
    public String desc;
    @SerializedName("btn_text")
    public String btnText;
    @SerializedName("btn_color")
    public String btnColor;
    @Keep
    public String url;

    public static final Creator<TrendGuideType> CREATOR = new Creator<TrendGuideType>() {
        @Override
        public TrendGuideType createFromParcel(Parcel in) {
            return new TrendGuideType(in);
        }

        @Override
        public TrendGuideType[] newArray(int size) {
            return new TrendGuideType[size];
        }
    };

    /**
     * This public no-argument constructor leaves every field null.
     */
    public TrendGuideType() {

    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(this.guideCardType);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.btnText);
        dest.writeString(this.btnColor);
        dest.writeString(this.url);
    }

    /**
     * The read order must mirror writeToParcel exactly; a null written there reads back as null
     * here.
     */
    protected TrendGuideType(Parcel in) {
        this.guideCardType = in.readString();
        this.title = in.readString();
        this.desc = in.readString();
        this.btnText = in.readString();
        this.btnColor = in.readString();
        this.url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
