package com.lorrenia.live.model.response;

import com.lorrenia.live.model.GiftInfoModel;

import java.util.List;

/**
 * Gifts sent to a recording: who sent which gift how many times, and the gifts they refer to.
 */
public class GiftHistoryResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<HistoryBean> history;
        private List<GiftInfoModel> gifts;

        public List<HistoryBean> getHistory() {
            return history;
        }

        public List<GiftInfoModel> getGifts() {
            return gifts;
        }

        public static class HistoryBean {
            private int gift_id;
            private int count;
            private String uid;
            private String portrait;
            private String nick;

            public int getGift_id() {
                return gift_id;
            }

            public int getCount() {
                return count;
            }

            public String getUid() {
                return uid;
            }

            public String getPortrait() {
                return portrait;
            }

            public String getNick() {
                return nick;
            }
        }
    }
}
