package com.lorrenia.quasato.user.connect.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Holds only the list of connected third-party accounts.
 */
@Keep
public class ThirdPartyDataModel {
    @SerializedName("connect")
    public List<ThirdPartyModel> accountList;
}
