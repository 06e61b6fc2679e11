package com.lorrenia.quasato.user.connect;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.DrawableRes;
import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.lorrenia.quasato.user.R;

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
        TYPE_FACEBOOK("Facebook", R.drawable.app_ic_account_facebook, R.drawable.app_ic_account_facebook_off),
        TYPE_GOOGLE("Google", R.drawable.app_ic_account_google, R.drawable.app_ic_account_google_off),
        TYPE_TWITTER("Twitter", R.drawable.app_ic_account_twitter, R.drawable.app_ic_account_twitter_off),
        TYPE_INSTAGRAM("Instagram", R.drawable.app_ic_account_instagram, R.drawable.app_ic_account_instagram_off),
        TYPE_CONTACTS("Contacts", R.drawable.app_ic_account_contacts, R.drawable.app_ic_account_contacts_off),
        TYPE_SMS("SMS", R.drawable.app_ic_account_sms, R.drawable.app_ic_account_sms_off),
        TYPE_LINE("Line", R.drawable.app_ic_account_line, R.drawable.app_ic_account_line_off);

        public static final Parcelable.Creator<TYPE_ACCOUNT> CREATOR = new AccountTypeCreator();

        private final String appName;
        @DrawableRes
        private final int connectedIcon;
        @DrawableRes
        private final int connectIcon;

        TYPE_ACCOUNT(String appName, @DrawableRes int connectedIcon, @DrawableRes int connectIcon) {
            this.appName = appName;
            this.connectedIcon = connectedIcon;
            this.connectIcon = connectIcon;
        }

        public String getAppName() {
            return appName;
        }

        /** Icon of a connected account. */
        @DrawableRes
        public int getConnectedIcon() {
            return connectedIcon;
        }

        /** Icon of an account not connected yet. */
        @DrawableRes
        public int getConnectIcon() {
            return connectIcon;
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
