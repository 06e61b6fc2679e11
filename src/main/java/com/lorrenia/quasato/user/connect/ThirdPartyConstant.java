package com.lorrenia.quasato.user.connect;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

/**
 * Third-party accounts that can be connected to find or invite friends. The app name is what the
 * server uses (lowercased) to name an account type.
 */
@Keep
public final class ThirdPartyConstant {

    private ThirdPartyConstant() {
    }

    /**
     * The connectable account types. Parcelled by ordinal (see {@link AccountTypeCreator}), so the
     * order of the constants must not change.
     */
    public enum TYPE_ACCOUNT implements Parcelable {
        TYPE_FACEBOOK("Facebook"),
        TYPE_GOOGLE("Google"),
        TYPE_TWITTER("Twitter"),
        TYPE_INSTAGRAM("Instagram"),
        TYPE_CONTACTS("Contacts"),
        TYPE_SMS("SMS"),
        TYPE_LINE("Line");

        public static final Parcelable.Creator<TYPE_ACCOUNT> CREATOR = new AccountTypeCreator();

        private final String appName;

        TYPE_ACCOUNT(String appName) {
            this.appName = appName;
        }

        public String getAppName() {
            return appName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(ordinal());
        }
    }

    /** Entry types of the find-friends list. */
    public enum AccountType {
        FACEBOOK, GOOGLE, TWITTER, INSTAGRAM, CONTACTS, SMS, LINE
    }

    /**
     * The account type whose app name matches, ignoring case; null for an unknown or null name.
     */
    @Nullable
    public static TYPE_ACCOUNT fromAppName(@Nullable String appName) {
        if (appName == null) {
            return null;
        }
        for (TYPE_ACCOUNT type : TYPE_ACCOUNT.values()) {
            if (type.appName.equalsIgnoreCase(appName)) {
                return type;
            }
        }
        return null;
    }
}
