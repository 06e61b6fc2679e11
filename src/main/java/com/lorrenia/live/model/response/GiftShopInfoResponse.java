package com.lorrenia.live.model.response;

import com.lorrenia.live.model.GiftShopInfo;

/**
 * Answer of the gift shop request.
 */
public class GiftShopInfoResponse extends BaseResponse {
    public GiftShopInfo shop_info;
}
