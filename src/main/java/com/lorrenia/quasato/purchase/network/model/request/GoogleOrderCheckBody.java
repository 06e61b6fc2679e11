/*
 * Request body whose four public string fields Gson writes under the snake_case keys given by
 * @SerializedName; @Keep asks shrinking tools to retain the class.
 */
package com.lorrenia.quasato.purchase.network.model.request;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class GoogleOrderCheckBody {
    @SerializedName("purchase_data")
    public String purchaseData;
    @SerializedName("signature")
    public String signature;
    @SerializedName("activity_name")
    public String activityName;
    @SerializedName("activity_tag")
    public String activityTag;

}
