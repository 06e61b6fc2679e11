/*
 * Models a gift backpack reply as four lists: free gifts and other gifts as BaggageGiftBean,
 * backpack props as BaggageBackpackBean, and debris as DebrisBean. The constructor starts every
 * list empty. Each toString builds a readable dump, and the outer one prints every list, which in
 * turn prints each element through its own toString. Every method with an AppMethodBeat pair calls
 * i with an id on entry and o with the same id before returning.
 */
package com.lorrenia.live.model.response;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.List;

public class GiftBackpackResponse extends BaseResponse {
    private List<BaggageGiftBean> free_gifts;
    private List<BaggageGiftBean> other_gifts;
    private List<BaggageBackpackBean> user_backpack;
    private List<DebrisBean> user_debris;

    public List<BaggageGiftBean> getFree_gifts() {
        return free_gifts;
    }

    public List<BaggageGiftBean> getOther_gifts() {
        return other_gifts;
    }

    public List<BaggageBackpackBean> getUser_backpack() {
        return user_backpack;
    }

    public List<DebrisBean> getUser_debris() {
        return user_debris;
    }

    /**
     * Starting all four lists empty means a response built here and never filled returns empty
     * lists from the getters instead of null. Values written into the fields later replace these
     * defaults.
     */
    public GiftBackpackResponse() {
        // Entry marker with id 70103. The matching o call below uses the same id, so the two must
        // change together.
        AppMethodBeat.i(70103);
        free_gifts = new ArrayList<>();
        other_gifts = new ArrayList<>();
        user_backpack = new ArrayList<>();
        user_debris = new ArrayList<>();
        AppMethodBeat.o(70103);
    }

    /**
     * One gift stack with its id, name and count. expire_time and remaining_time are kept as
     * longs, and ids is a single string rather than a list.
     */
    public static class BaggageGiftBean {
        private long expire_time;
        private int gift_id;
        private String gift_name;
        private int gift_num;
        private long remaining_time;
        private String ids;

        public long getExpire_time() {
            return expire_time;
        }

        public int getGift_id() {
            return gift_id;
        }

        public String getGift_name() {
            return gift_name;
        }

        public int getGift_num() {
            return gift_num;
        }

        public String getIds() {
            return ids;
        }

        public long getRemaining_time() {
            return remaining_time;
        }

        public void setExpire_time(long expire_time) {
            this.expire_time = expire_time;
        }

        public void setGift_id(int gift_id) {
            this.gift_id = gift_id;
        }

        public void setGift_name(String gift_name) {
            this.gift_name = gift_name;
        }

        public void setGift_num(int gift_num) {
            this.gift_num = gift_num;
        }

        public void setIds(String ids) {
            this.ids = ids;
        }

        public void setRemaining_time(long remaining_time) {
            this.remaining_time = remaining_time;
        }

        @Override
        public String toString() {
            AppMethodBeat.i(70108);
            // Lists gift_id, gift_num, both times, and ids in quotes. gift_name is not part of the
            // output.
            String result = "BaggageGiftBean{" +
                    "gift_id=" + gift_id +
                    ", gift_num=" + gift_num +
                    ", expire_time=" + expire_time +
                    ", remaining_time=" + remaining_time +
                    ", ids='" + ids + '\'' +
                    '}';
            AppMethodBeat.o(70108);
            return result;
        }
    }

    /**
     * Same shape as BaggageGiftBean, but keyed by props_id and props_num and with no name field.
     */
    public static class BaggageBackpackBean {
        private long expire_time;
        private String ids;
        private int props_id;
        private int props_num;
        private long remaining_time;

        public long getExpire_time() {
            return expire_time;
        }

        public String getIds() {
            return ids;
        }

        public int getProps_id() {
            return props_id;
        }

        public int getProps_num() {
            return props_num;
        }

        public long getRemaining_time() {
            return remaining_time;
        }

        public void setExpire_time(long expire_time) {
            this.expire_time = expire_time;
        }

        public void setIds(String ids) {
            this.ids = ids;
        }

        public void setProps_id(int props_id) {
            this.props_id = props_id;
        }

        public void setProps_num(int props_num) {
            this.props_num = props_num;
        }

        public void setRemaining_time(long remaining_time) {
            this.remaining_time = remaining_time;
        }

        @Override
        public String toString() {
            AppMethodBeat.i(70104);
            // Field order here is props_id, props_num, expire_time, remaining_time, ids, matching
            // the gift bean's layout.
            String result = "BaggageBackpackBean{" +
                    "props_id=" + props_id +
                    ", props_num=" + props_num +
                    ", expire_time=" + expire_time +
                    ", remaining_time=" + remaining_time +
                    ", ids='" + ids + '\'' +
                    '}';
            AppMethodBeat.o(70104);
            return result;
        }
    }

    /**
     * Declared as a non-static inner class with public fields and no accessors. Creating one
     * outside the class therefore needs an enclosing GiftBackpackResponse instance, e.g.
     * response.new DebrisBean().
     */
    public class DebrisBean {
        public int debris_id;
        public String debris_name;
        public String debris_icon;
        public long debris_end_time;
        public long remaining_time;
        public int num;
        public int debris_num;

        @Override
        public String toString() {
            AppMethodBeat.i(70102);
            // Prints all seven fields. String fields are wrapped in single quotes, so a null name
            // shows as 'null'.
            String result = "DebrisBean{" +
                    "debris_id=" + debris_id +
                    ", debris_name='" + debris_name + '\'' +
                    ", debris_icon='" + debris_icon + '\'' +
                    ", debris_end_time=" + debris_end_time +
                    ", remaining_time=" + remaining_time +
                    ", num=" + num +
                    ", debris_num=" + debris_num +
                    '}';
            AppMethodBeat.o(70102);
            return result;
        }
    }

    @Override
    public String toString() {
        AppMethodBeat.i(70106);
        // Each list is appended through List.toString, which prints the elements in order as [a,
        // b] and calls each bean's toString. A fresh instance therefore shows free_gifts=[] and
        // likewise for every other list.
        String result = "GiftBackpackResponse{" +
                "free_gifts=" + free_gifts +
                ", other_gifts=" + other_gifts +
                ", user_backpack=" + user_backpack +
                ", user_debris=" + user_debris +
                '}';
        AppMethodBeat.o(70106);
        return result;
    }
}
