/*
 * Carries the reply to a gift send: an optional lucky result, marked @Nullable so callers must
 * handle its absence, plus a recharge dialog configuration.
 */
package com.lorrenia.live.model.response;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.live.model.LuckyResultModel;
import com.lorrenia.live.model.RechargeDialogConfig;

public class SendGiftResponse extends BaseResponse {

    @SerializedName("lucky_result")
    @Nullable
    public LuckyResultModel luckyResult;

    @SerializedName("recharge_dialog")
    RechargeDialogConfig rechargeDialogBean;
}
