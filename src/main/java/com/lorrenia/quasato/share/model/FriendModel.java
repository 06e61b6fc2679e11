/*
 * Holds a friend's id, stage name and profile image, the latter two read from the JSON keys
 * "stage_name" and "profile_image". Equality and hashing are based on all three fields.
 */
package com.lorrenia.quasato.share.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class FriendModel {
    @SerializedName("profile_image")
    @Nullable
    public String profileImage;
    @SerializedName("stage_name")
    @Nullable
    public String stageName;
    public String id;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check means a SelectableFriend never equals a plain FriendModel with the
        // same fields.
        if (o == null || getClass() != o.getClass()) return false;

        FriendModel that = (FriendModel) o;

        // TextUtils.equals treats two nulls as equal, which hashCode matches by letting null
        // fields contribute 0.
        return TextUtils.equals(id, that.id) && TextUtils.equals(stageName, that.stageName) && TextUtils.equals(profileImage, that.profileImage);
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (stageName != null ? stageName.hashCode() : 0);
        result = 31 * result + (profileImage != null ? profileImage.hashCode() : 0);
        return result;
    }
}
