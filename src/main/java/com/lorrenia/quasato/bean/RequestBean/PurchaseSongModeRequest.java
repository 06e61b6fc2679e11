/*
 * Request body carrying one mode string under the key mode.
 */
package com.lorrenia.quasato.bean.RequestBean;

import com.google.gson.annotations.SerializedName;

public class PurchaseSongModeRequest {

    @SerializedName("mode")
    public String mode;

    public PurchaseSongModeRequest(String mode) {
        this.mode = mode;
    }
}
