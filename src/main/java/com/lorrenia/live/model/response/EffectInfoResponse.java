/*
 * Holds a response whose data payload groups effect models into five lists: barrage, bubble, card,
 * name_high and noble. The outer class only wraps that payload, and callers reach each list
 * through getData and the per-list getters.
 */
package com.lorrenia.live.model.response;

import com.lorrenia.quasato.user.model.EffectModel;

import java.util.List;

public class EffectInfoResponse extends BaseResponse {
    /**
     * Null until setData runs or a deserializer fills it, so callers should check it before
     * reading the lists.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<EffectModel> barrage;
        private List<EffectModel> bubble;
        private List<EffectModel> card;
        private List<EffectModel> name_high;
        private List<EffectModel> noble;

        public List<EffectModel> getBarrage() {
            return barrage;
        }

        public List<EffectModel> getBubble() {
            return bubble;
        }

        public List<EffectModel> getCard() {
            return card;
        }

        public List<EffectModel> getName_high() {
            return name_high;
        }

        public List<EffectModel> getNoble() {
            return noble;
        }

        public void setBarrage(List<EffectModel> barrage) {
            this.barrage = barrage;
        }

        public void setBubble(List<EffectModel> bubble) {
            this.bubble = bubble;
        }

        public void setCard(List<EffectModel> card) {
            this.card = card;
        }
    }
}
