package com.lorrenia.livelib.bean;

import com.google.gson.s.c;
import com.lorrenia.live.model.response.BaseResponse;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.List;

public class LiveLevelTaskBean extends BaseResponse {

    @c("data")
    public LevelData data;

    public static class LevelData {
        @c("user")
        public UserModel user;
        @c("task_list")
        public List<LevelTask> levelTasks;
    }

    /**
     * complete, total and cur are strings. Parse them before comparing progress, such as cur "3"
     * of total "5".
     */
    public static class LevelTask {
        @c("icon")
        public String icon;
        @c("content")
        public String content;
        @c("complete")
        public String complete;
        @c("total")
        public String total;
        @c("cur")
        public String cur;
        @c("title")
        public String title;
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
}
