/*
 * Gson response model whose data block pairs the user with a task list. Every task counter,
 * including complete, cur and total, is a string that the caller must parse.
 */
package com.lorrenia.livelib.bean;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.live.model.response.BaseResponse;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.List;

public class LiveLevelTaskBean extends BaseResponse {

    @SerializedName("data")
    public LevelData data;

    public static class LevelData {
        @SerializedName("user")
        public UserModel user;
        @SerializedName("task_list")
        public List<LevelTask> levelTasks;
    }

    /**
     * One task row: icon and title for display, content text, and progress given as cur against
     * total, with complete as a separate string.
     */
    public static class LevelTask {
        @SerializedName("icon")
        public String icon;
        @SerializedName("content")
        public String content;
        @SerializedName("complete")
        public String complete;
        @SerializedName("total")
        public String total;
        @SerializedName("cur")
        public String cur;
        @SerializedName("title")
        public String title;
    }

    /**
     * Has the same string fields as LiveLevelBean.UserLevel but is declared separately, so a
     * change to one does not reach the other.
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
}
