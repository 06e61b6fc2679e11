/*
 * Describes one prop gift as read by Gson, which accepts both the props_* keys and shorter
 * alternates such as id, type, icon_url and svga_url. The animation file's URL lives in full_bag.
 * getLocalFilePath joins the GiftCacheManager folder path with the last path segment of that URL
 * to locate the downloaded copy. clone gives a copy that owns its own PropsFormat, and that nested
 * PropsFormat holds the play type and timing values.
 */
package com.lorrenia.live.model;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.live.module.gift.download.GiftCacheManager;

public class GiftPropsInfo implements Cloneable {

    /**
     * Gson reads this from "props_id" or "id" and writes it as "props_id". The other annotated
     * fields follow the same rule with their own keys.
     */
    @SerializedName(value = "props_id", alternate = {"id"})
    private int props_id;//礼物ID
    private String props_name;//礼物名称
    private String props_bag;//动画Bag名称
    @SerializedName(value = "props_type", alternate = {"type"})
    private int props_type;//礼物类型
    @SerializedName(value = "full_icon", alternate = {"icon_url"})
    private String full_icon;//地址+保留名
    @SerializedName(value = "full_bag", alternate = {"svga_url"})
    private String full_bag;//地址+保留名
    private PropsFormat props_value_format;
    private String localFilePath;

    /**
     * Takes everything after the last '/' of full_bag, so "a/b/x.svga" gives "x.svga" and a URL
     * without '/' comes back whole. A URL ending in '/' leaves nothing after the slash and gives
     * "error". o is called before that early return so the i/o pair stays matched.
     */
    private String getBagName() {
        AppMethodBeat.i(70067);
        int i = full_bag.lastIndexOf("/") + 1;
        if (i >= full_bag.length()) {
            AppMethodBeat.o(70067);
            return "error";
        }
        String substring = full_bag.substring(i);
        AppMethodBeat.o(70067);
        return substring;
    }

    /**
     * super.clone copies fields shallowly, so the PropsFormat is cloned and set on the copy to
     * keep the two objects from sharing it. If the format is null, the nested clone throws, the
     * catch prints the trace, and the shallow copy is returned.
     */
    @Override
    public Object clone() {
        AppMethodBeat.i(70082);
        Object uBean = null;
        try {
            uBean = (GiftPropsInfo) super.clone();
            if (uBean != null) {
                ((GiftPropsInfo) uBean).setProps_value_format((PropsFormat) props_value_format.clone());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(70082);
        return uBean;
    }

    /**
     * Returns the same value as getFull_bag; likewise getIconUrl returns full_icon.
     */
    public String getDownloadUrl() {
        return full_bag;
    }

    public String getFull_bag() {
        return full_bag;
    }

    public String getFull_icon() {
        return full_icon;
    }

    public String getIconUrl() {
        return full_icon;
    }

    /**
     * Computed on each call from full_bag. The folder path and bag name are joined as they are,
     * with no separator added here.
     */
    public String getLocalFilePath() {
        AppMethodBeat.i(70063);
        String path = GiftCacheManager.getInstance().getFolderPath() + getBagName();
        AppMethodBeat.o(70063);
        return path;
    }

    public String getProps_bag() {
        return props_bag;
    }

    public int getProps_id() {
        return props_id;
    }

    public String getProps_name() {
        return props_name;
    }

    public int getProps_type() {
        return props_type;
    }

    public PropsFormat getProps_value_format() {
        return props_value_format;
    }

    public void setFull_bag(String full_bag) {
        this.full_bag = full_bag;
    }

    public void setFull_icon(String full_icon) {
        this.full_icon = full_icon;
    }

    public void setProps_bag(String props_bag) {
        this.props_bag = props_bag;
    }

    public void setProps_id(int props_id) {
        this.props_id = props_id;
    }

    public void setProps_name(String props_name) {
        this.props_name = props_name;
    }

    public void setProps_type(int props_type) {
        this.props_type = props_type;
    }

    public void setProps_value_format(PropsFormat props_value_format) {
        this.props_value_format = props_value_format;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(70083);
        String description = "GiftPropsInfo{" +
                "props_id=" + props_id +
                ", props_name='" + props_name + '\'' +
                ", props_bag='" + props_bag + '\'' +
                ", props_type=" + props_type +
                ", full_icon='" + full_icon + '\'' +
                ", full_bag='" + full_bag + '\'' +
                ", props_value_format=" + props_value_format +
                '}';
        AppMethodBeat.o(70083);
        return description;
    }

    /**
     * Effect settings for a prop. play_type selects normal or full-screen playback through the two
     * constants, alongside the effect time, prop id and experience gained.
     */
    public static class PropsFormat implements Cloneable {

        /**
         * 普通礼物动画播放
         */
        public static final int PLAY_TYPE_NORMAL = 0;

        /**
         * 全屏礼物动画播放
         */
        public static final int PLAY_TYPE_FULL_SCREEN = 1;

        private int value_time;//特效保持时间
        private int value_id;//PropId
        private int value_exp;//赠送该奖励增加的经验
        private int play_type; //播放动画特效的类型;


        /**
         * All fields are ints, so super.clone already gives a fully independent copy. A failed
         * clone prints its trace and returns null.
         */
        @Override
        public Object clone() {
            AppMethodBeat.i(70077);
            Object uBean = null;
            try {
                uBean = super.clone();
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppMethodBeat.o(70077);
            return uBean;
        }

        public int getPlay_type() {
            return play_type;
        }

        public int getValue_exp() {
            return value_exp;
        }

        public int getValue_id() {
            return value_id;
        }

        public int getValue_time() {
            return value_time;
        }

        public void setPlay_type(int play_type) {
            this.play_type = play_type;
        }

        public void setValue_exp(int value_exp) {
            this.value_exp = value_exp;
        }

        public void setValue_id(int value_id) {
            this.value_id = value_id;
        }

        public void setValue_time(int value_time) {
            this.value_time = value_time;
        }

        @Override
        public String toString() {
            AppMethodBeat.i(70079);
            String description = "PropsFormat{" +
                    "value_id=" + value_id +
                    ", value_time=" + value_time +
                    ", value_exp" + value_exp +
                    ", play_type" + play_type +
                    '}';
            AppMethodBeat.o(70079);
            return description;
        }
    }
}
