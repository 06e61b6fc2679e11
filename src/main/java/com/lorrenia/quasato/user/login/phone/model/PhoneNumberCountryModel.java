/*
 * Holds one calling-code entry: the phone code, the two-letter country code, a display name and a
 * flag emoji built from the country code. Gson can fill it through the phoneCode and countryCode
 * keys, and it can also be filled by setters, by parsing a colon-separated string, or from a
 * Parcel. Of these, only the string constructor computes the emoji. The Parcel form writes and
 * reads the four fields in one fixed order.
 */
package com.lorrenia.quasato.user.login.phone.model;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * myApp 的电话号码区号的bean
 */
public class PhoneNumberCountryModel implements Parcelable {
    @SerializedName("phoneCode") private String code;
    private String name;
    @SerializedName("countryCode") private String countryCode;
    private String countryCodeEmoji;

    public PhoneNumberCountryModel() {
    }

    /**
     * Builds a flag by mapping each letter to its Unicode regional indicator symbol. For "us", U
     * is 20 letters after A, giving 0x1F1FA, and S is 18 after, giving 0x1F1F8; together the two
     * render as a flag. Returns an empty string below KitKat, for any length other than two, or
     * when either character is not a letter.
     */
    private String localeToEmoji(String countryCodeg) {
        AppMethodBeat.i(77707);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            AppMethodBeat.o(77707);
            return "";
        }
        if (countryCodeg.length() != 2) {
            AppMethodBeat.o(77707);
            return "";
        }
        // Upper-casing first makes lower-case codes land on the same A-based offsets.
        int countryCodeCodePoint1 = Character.codePointAt(countryCodeg.toUpperCase(), 0);
        int countryCodeCodePoint2 = Character.codePointAt(countryCodeg.toUpperCase(), 1);
        int regionalIndicatorSymbolLetterA = 0x1F1E6;
        if (!(Character.isLetter(countryCodeg.charAt(0)) && Character.isLetter(countryCodeg.charAt(1)))) {
            AppMethodBeat.o(77707);
            return "";
        }
        String countryCodeEmoji = (new String(Character.toChars(regionalIndicatorSymbolLetterA + (countryCodeCodePoint1 - 'A')))) + (new String(Character.toChars(regionalIndicatorSymbolLetterA + (countryCodeCodePoint2 - 'A'))));
        AppMethodBeat.o(77707);
        return countryCodeEmoji;
    }

    public String getCode() {
        return code;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryCodeEmoji() {
        return countryCodeEmoji;
    }

    public String getName() {
        return name;
    }


    public void setCode(String code) {
        this.code = code;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryCodeEmoji(String countryCodeEmoji) {
        this.countryCodeEmoji = countryCodeEmoji;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order (code, name, emoji, countryCode) must match the read order in the Parcel
     * constructor, or the fields come back swapped.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(77713);
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeString(this.countryCodeEmoji);
        dest.writeString(this.countryCode);
        AppMethodBeat.o(77713);
    }

    /**
     * Expects "phoneCode:countryCode:name", for example "1:US:United States". Fewer than three
     * parts throws ArrayIndexOutOfBoundsException, and anything after a third colon is dropped
     * from the name.
     */
    public PhoneNumberCountryModel(String source) {
        AppMethodBeat.i(77718);
        String[] bean = source.split(":");
        this.code = bean[0];
        this.countryCode = bean[1];
        this.countryCodeEmoji = localeToEmoji(bean[1]);
        this.name = bean[2];
        AppMethodBeat.o(77718);
    }

    protected PhoneNumberCountryModel(Parcel in) {
        AppMethodBeat.i(77723);
        this.code = in.readString();
        this.name = in.readString();
        this.countryCodeEmoji = in.readString();
        this.countryCode = in.readString();
        AppMethodBeat.o(77723);
    }

    /**
     * Rebuilds instances through the protected Parcel constructor.
     */
    public static final Creator<PhoneNumberCountryModel> CREATOR = new Creator<PhoneNumberCountryModel>() {
        @Override
        public PhoneNumberCountryModel createFromParcel(Parcel source) {
            AppMethodBeat.i(75353);
            PhoneNumberCountryModel phoneNumberCountryModel = new PhoneNumberCountryModel(source);
            AppMethodBeat.o(75353);
            return phoneNumberCountryModel;
        }

        @Override
        public PhoneNumberCountryModel[] newArray(int size) {
            return new PhoneNumberCountryModel[size];
        }
    };
}
