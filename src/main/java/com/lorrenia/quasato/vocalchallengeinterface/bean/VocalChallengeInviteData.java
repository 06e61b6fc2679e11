package com.lorrenia.quasato.vocalchallengeinterface.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What an invite to a vocal challenge carries to the friends picked for it: the challenge, its
 * title and cover, and the link that opens it.
 */
public class VocalChallengeInviteData implements Parcelable {
    public String challengeId;
    public String title;
    public String coverUrl;
    public String link;

    public VocalChallengeInviteData(String challengeId, String title, String coverUrl, String link) {
        this.challengeId = challengeId;
        this.title = title;
        this.coverUrl = coverUrl;
        this.link = link;
    }

    protected VocalChallengeInviteData(Parcel in) {
        challengeId = in.readString();
        title = in.readString();
        coverUrl = in.readString();
        link = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(challengeId);
        dest.writeString(title);
        dest.writeString(coverUrl);
        dest.writeString(link);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VocalChallengeInviteData> CREATOR = new Creator<VocalChallengeInviteData>() {
        @Override
        public VocalChallengeInviteData createFromParcel(Parcel in) {
            return new VocalChallengeInviteData(in);
        }

        @Override
        public VocalChallengeInviteData[] newArray(int size) {
            return new VocalChallengeInviteData[size];
        }
    };
}
