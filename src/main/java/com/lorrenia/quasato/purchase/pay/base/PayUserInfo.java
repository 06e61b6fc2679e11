/*
 * Gson model of a user's payment details; the expiration date stays a raw string, and tokenCount
 * stays 0 when the token_count key is absent.
 */
package com.lorrenia.quasato.purchase.pay.base;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.user.model.UserModel;

public class PayUserInfo {
    @SerializedName("id")
    public String id;
    @SerializedName("stage_name")
    public String stageName;
    @SerializedName("user")
    public UserModel user;
    @SerializedName("subscription_expiration_date")
    public String subscriptionExpirationDate;
    @SerializedName("token_count")
    public int tokenCount;
}
