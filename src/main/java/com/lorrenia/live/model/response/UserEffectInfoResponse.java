package com.lorrenia.live.model.response;

import com.lorrenia.quasato.user.model.EffectModel;

/**
 * Answer of get-user-effect: the privilege effects the current user has picked for chat bubble,
 * barrage, profile card, highlighted name and noble badge.
 */
public class UserEffectInfoResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public EffectModel bubble;
        public EffectModel barrage;
        public EffectModel card;
        public EffectModel name_high;
        public EffectModel noble;
    }
}
