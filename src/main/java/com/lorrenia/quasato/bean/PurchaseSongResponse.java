package com.lorrenia.quasato.bean;

import com.google.gson.annotations.SerializedName;

/** Result of buying a song with tokens: success flag and the remaining balance. */
public class PurchaseSongResponse {
    @SerializedName("success")
    public boolean success;
    @SerializedName("balance")
    public int balance;
    @SerializedName("message")
    public String message;
}
