/*
 * Gson response model whose data block holds today's experience entries, the user, and two lists
 * of level details. The exp figures arrive as strings, so callers parse them before any arithmetic
 * and must allow for null or non-numeric text.
 */
package com.lorrenia.livelib.bean;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.live.model.response.BaseResponse;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.List;

public class LiveLevelBean extends BaseResponse {

    @SerializedName("data")
    public LevelData data;

    public static class LevelData {
        @SerializedName("today_level")
        public List<TodayLevel> todayLevels;
        @SerializedName("user")
        public UserModel user;
        /**
         * The list typed LevelPrivileges is read from the level_upgrade key, and the LevelUpgrade
         * list below comes from level_privileges. The keys and field names cross, so the element
         * type, not the field name, shows which key fills each list.
         */
        @SerializedName("level_upgrade")
        public List<LevelPrivileges> privileges;
        @SerializedName("level_privileges")
        public List<LevelUpgrade> upgrades;
    }

    public static class TodayLevel {
        @SerializedName("content")
        public String content;
        @SerializedName("curexp")
        public String curexp;
        @SerializedName("totalexp")
        public String totalexp;
    }

    /**
     * Holds user fields as strings, including broadcaster level and the cur_exp and tar_exp pair.
     */
    public static class UserLevel {
        @SerializedName("id")
        public String id;
        @SerializedName("profile_image")
        public String profile_image;
        @SerializedName("name")
        public String name;
        @SerializedName("stage_name")
        public String stage_name;
        @SerializedName("broadcaster_level")
        public String broadcaster_level;
        @SerializedName("cur_exp")
        public String cur_exp;
        @SerializedName("tar_exp")
        public String tar_exp;
        @SerializedName("starter_task_status")
        public String starter_task_status;
    }

    public static class LevelUpgrade {
        @SerializedName("title")
        public String title;
        @SerializedName("icon")
        public String icon;
        /**
         * Each LevelUpgrade carries its own nested list of Level entries, read from its privileges
         * key.
         */
        @SerializedName("privileges")
        public List<Level> levels;
    }

    public static class LevelPrivileges {
        @SerializedName("expearned")
        public String expearned;
        /**
         * The behaviours key fills the field named content.
         */
        @SerializedName("behaviours")
        public String content;
        @SerializedName("limittoday")
        public String limittoday;
    }

    public static class Level {
        @SerializedName("level")
        public String level;
        @SerializedName("icon")
        public String icon;
        @SerializedName("name")
        public String name;
    }
}
