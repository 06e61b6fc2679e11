package com.lorrenia.livelib.bean;

import com.google.gson.s.c;
import com.lorrenia.live.model.response.BaseResponse;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.List;

public class LiveLevelBean extends BaseResponse {

    @c("data")
    public LevelData data;

    /**
     * Each list and the user may be null if the response leaves them out.
     */
    public static class LevelData {
        @c("today_level")
        public List<TodayLevel> todayLevels;
        @c("user")
        public UserModel user;
        /**
         * Items are LevelPrivileges read from level_upgrade. Go by the type, not the field name.
         */
        @c("level_upgrade")
        public List<LevelPrivileges> privileges;
        /**
         * Items are LevelUpgrade read from level_privileges, each with its own levels list.
         */
        @c("level_privileges")
        public List<LevelUpgrade> upgrades;
    }

    /**
     * Exp values come as strings and must be parsed before any arithmetic.
     */
    public static class TodayLevel {
        @c("content")
        public String content;
        @c("curexp")
        public String curexp;
        @c("totalexp")
        public String totalexp;
    }

    public static class UserLevel {
        @c("id")
        public String id;
        @c("profile_image")
        public String profile_image;
        @c("name")
        public String name;
        @c("stage_name")
        public String stage_name;
        @c("broadcaster_level")
        public String broadcaster_level;
        @c("cur_exp")
        public String cur_exp;
        @c("tar_exp")
        public String tar_exp;
        @c("starter_task_status")
        public String starter_task_status;
    }

    public static class LevelUpgrade {
        @c("title")
        public String title;
        @c("icon")
        public String icon;
        @c("privileges")
        public List<Level> levels;
    }

    public static class LevelPrivileges {
        @c("expearned")
        public String expearned;
        @c("behaviours")
        public String content;
        @c("limittoday")
        public String limittoday;
    }

    public static class Level {
        @c("level")
        public String level;
        @c("icon")
        public String icon;
        @c("name")
        public String name;
    }
}
