/*
 * Describes one drawer entry read from JSON, plus a few fields the client sets itself: resId,
 * unReadCount and isDynamic carry no @SerializedName. Integer constants name the show-type,
 * location and item-type codes, and two string constants name URL types. The class never compares
 * against these constants itself, so callers decide which field each set applies to. Apart from
 * isShowInHalfScreen, every method is a plain getter or setter.
 */
package com.lorrenia.live.module.drawer.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DrawerInfoEntity {

    public static final int SHOW_TYPE_ALL = 0;
    public static final int SHOW_TYPE_KTV = 1;
    public static final int SHOW_TYPE_CHAT = 2;

    public static final int LOCATION_ALL = 0;
    public static final int LOCATION_NORMAL_SEAT = 1;
    public static final int LOCATION_HOST_SEAT = 2;
    public static final int LOCATION_ANY_SEAT = 3;

    /**
     * Item type codes are not contiguous: for example 8 is followed by 10, and 34 to 39 sit
     * alongside 12, 33, 29, 24, 23 and 31. Look them up by name rather than by range.
     */
    public static final int ITEM_TYPE_SOUND_EFFECT = 0;
    public static final int ITEM_TYPE_BACKGROUND_MUSIC = 1;
    public static final int ITEM_TYPE_ROOM_INFO = 2;
    public static final int ITEM_TYPE_ROOM_REPORT = 3;
    public static final int ITEM_TYPE_URL = 4;
    public static final int ITEM_TYPE_STORE = 5;
    public static final int ITEM_TYPE_NOBLE = 6;
    public static final int ITEM_TYPE_AUDIO_RESET = 7;
    public static final int ITEM_TYPE_GIFT_CHALLENGE = 8;
    public static final int ITEM_TYPE_MULTI_VOICE_SING = 10;
    public static final int ITEM_TYPE_ROOM_PK = 34;
    public static final int ITEM_TYPE_RELATION_MODE = 35;
    public static final int ITEM_TYPE_SHAER_SONGS = 36;
    public static final int ITEM_TYPE_COLL_STAGE = 37;
    public static final int ITEM_TYPE_MESSAGE = 38;
    public static final int ITEM_TYPE_CONTROL_CENTER = 39;
    public static final int ITEM_TYPE_TURNTABLE = 12;
    public static final int ITEM_TYPE_WATCH_VIDEO = 33;
    public static final int ITEM_TYPE_SHARE = 29;
    public static final int ITEM_TYPE_SHIELD_ANIM = 24;//屏蔽礼物特效
    public static final int ITEM_TYPE_KTV_NEW_USER_GUIDE = 23; //ktv新手引导
    public static final int ITEM_TYPE_SEAT_EMOJI = 31; //座位表情
    /**
     * These two URL types are the strings "1" and "2", so they must be compared with equals, not
     * with the int codes above.
     */
    public static final String ITEM_TYPE_URL_TYPE_LIVE = "1";
    public static final String ITEM_TYPE_URL_TYPE_KTV = "2";

    @SerializedName("image")
    private String image;
    @SerializedName("name")
    private String name;
    @SerializedName("show_style")
    private int showStyle;
    @SerializedName("icon_id")
    private int iconId;
    @SerializedName("location")
    private int location;
    @SerializedName("show")
    private int show;
    @SerializedName("url")
    private String url;
    /**
     * Filled from room_role_limit. It stays null when the key is absent, so check it before
     * iterating.
     */
    @SerializedName("room_role_limit")
    private List<Integer> roleLimit;
    /**
     * Set only through setResId in the code here; unlike the JSON fields, it has no key mapping.
     */
    private int resId;
    /**
     * Starts at 0, and isDynamic starts at false. Both are local state with no JSON key of their
     * own.
     */
    private int unReadCount = 0;
    private boolean isDynamic = false;
    @SerializedName("tab_id")
    private int tabId;

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public boolean isDynamic() {
        return isDynamic;
    }

    public void setDynamic(boolean dynamic) {
        isDynamic = dynamic;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public int getShowStyle() {
        return showStyle;
    }

    public void setShowStyle(int showStyle) {
        this.showStyle = showStyle;
    }

    /**
     * True only when showStyle is exactly 1. Zero, a negative or any other value gives false; for
     * example, a show_style of 2 returns false.
     */
    public boolean isShowInHalfScreen() {
        return this.showStyle == 1;
    }

    /**
     * Declared between methods but deserialized like the other fields, from the category key.
     */
    @SerializedName("category")
    private int category;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    /**
     * Gson fills this boolean from the is_red key; without that key it keeps its default of false.
     */
    @SerializedName("is_red")
    private boolean showRedDot;

    public boolean isShowRedDot() {
        return showRedDot;
    }

    public void setShowRedDot(boolean showRedDot) {
        this.showRedDot = showRedDot;
    }

    public List<Integer> getRoleLimit() {
        return roleLimit;
    }

    public void setRoleLimit(List<Integer> roleLimit) {
        this.roleLimit = roleLimit;
    }

    public int getTabId() {
        return tabId;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }
}
