/*
 * Holds one purchase's sku, transaction id, receipt data and payload exactly as passed in. The
 * payload's JSON key is camelCase while the other three keys are snake_case.
 */
package com.lorrenia.quasato.purchase.pay.base;

import com.google.gson.annotations.SerializedName;

public class PurchaseReceipt {
    @SerializedName("sku")
    public String sku;
    @SerializedName("transaction_id")
    public String transactionId;
    @SerializedName("receipt_data")
    public String receiptData;
    @SerializedName("developerPayload")
    public String developerPayload;

    /**
     * Assigns all four fields without checks, so null arguments are stored as null.
     */
    public PurchaseReceipt(String sku, String transactionId, String receiptData,String developerPayload) {
        this.sku = sku;
        this.transactionId = transactionId;
        this.receiptData = receiptData;
        this.developerPayload = developerPayload;
    }
}
