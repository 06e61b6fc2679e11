package com.lorrenia.quasato.user.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Profile data the server already knows for a new account (from its sign-in provider), used to
 * prefill the onboarding info page.
 */
@Keep
public class PreRegisterUserModel {
    @SerializedName("profile_image")
    private String avatar;

    @SerializedName("stage_name")
    private String stageName;

    @SerializedName("gender")
    private int gender;

    public String getAvatar() {
        return avatar;
    }

    public String getStageName() {
        return stageName;
    }

    public int getGender() {
        return gender;
    }
}
