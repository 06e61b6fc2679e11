/*
 * Carries the store screen's response: a benefits title, a benefits list and the products. Store
 * strings default to "", and Gson keeps those defaults for absent keys because the class has an
 * implicit no-argument constructor. skuDetail pairs a product with the billing library's
 * SkuDetails. Invite holds invite card text and is not referenced by the outer fields.
 */
package com.lorrenia.quasato.general.bean;

import com.android.billingclient.api.SkuDetails;
import com.google.gson.annotations.SerializedName;
import com.lorrenia.framework.network.model.BaseResponseBean;

import java.util.List;

public class StoreListBean extends BaseResponseBean {

    @SerializedName("vip_benefits_title")
    public String vipBenefitsTitle;
    @SerializedName("vip_benefits")
    public List<String> vipBenefits;
    /**
     * Has no SerializedName, so Gson reads it from the key product_list itself.
     */
    public List<Store> product_list;

    public static class Store {
        public String kind = "";
        public String sku = "";
        public String title = "";
        public String description = "";
        public String icon_image = "";
        public String price = "";
        public int duration;
        public boolean isSubscribed;
        public boolean transparent; // 是否显示透明背景
        public SkuDetails skuDetail;
    }

    public static class Invite {

        @SerializedName(value = "invite_from_img")
        public String inviteFromImg = "";
        @SerializedName(value = "title")
        public String title = "";
        @SerializedName("card_title")
        public String cardTitle = "";
        @SerializedName("card_subtitle")
        public String cardSubtitle = "";
        @SerializedName("stage_name")
        public String stageName = "";
    }

}
