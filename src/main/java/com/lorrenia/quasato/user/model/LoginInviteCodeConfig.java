/*
 * Gson-bound holder for four optional text strings and one background string. Any key missing from
 * the JSON leaves its field null, so every reader must check for null.
 */
package com.lorrenia.quasato.user.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class LoginInviteCodeConfig {

    @SerializedName("text1")
    @Nullable
    public String text1;

    @SerializedName("text2")
    @Nullable
    public String text2;

    @SerializedName("text3")
    @Nullable
    public String text3;

    @SerializedName("text4")
    @Nullable
    public String text4;

    @SerializedName("background")
    @Nullable
    public String background;

}
