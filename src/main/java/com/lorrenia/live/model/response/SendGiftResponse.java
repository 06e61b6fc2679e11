package com.lorrenia.live.model.response;

import androidx.annotation.Nullable;

import com.google.gson.s.c;
import com.lorrenia.live.model.LuckyResultModel;
import com.lorrenia.live.model.RechargeDialogConfig;

public class SendGiftResponse extends BaseResponse {

    @c("lucky_result")
    @Nullable
    public LuckyResultModel luckyResult;

    @c("recharge_dialog")
    RechargeDialogConfig rechargeDialogBean;
}
