package com.lorrenia.live.model.response;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.user.model.NobleUserModel;
import com.lorrenia.quasato.user.model.PortraitPendantInfo;
import com.lorrenia.quasato.user.model.UserNameColorModel;
import com.lorrenia.quasato.user.model.VerifiedInfoModel;

import java.util.List;

/**
 * Gift ranking of a recording: the senders by starlight, and the current user.
 */
public class RecordingGiftRankResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private CurrentUserBean current_user;
        private List<ListsBean> lists;

        public CurrentUserBean getCurrent_user() {
            return current_user;
        }

        public List<ListsBean> getLists() {
            return lists;
        }

        public static class CurrentUserBean {
            private String id;
            private String profile_image;
            private String stage_name;

            public String getId() {
                return id;
            }

            public String getProfile_image() {
                return profile_image;
            }

            public String getStage_name() {
                return stage_name;
            }
        }

        public static class ListsBean {
            private String id;
            private String profile_image;
            private String stage_name;
            private String sl_abbr;
            private boolean is_follow;
            private boolean is_verified;
            private boolean is_vip;
            private int user_level;
            private int vip_level;
            private long starlight;
            private Boolean noble;
            @SerializedName("noble_visiable")
            private Boolean nobleVisiable;
            @SerializedName("noble_info")
            private NobleUserModel nobleUserModel;
            @SerializedName("user_name_color")
            private UserNameColorModel userNameColorModel;
            @SerializedName("verified_info")
            public VerifiedInfoModel verifiedInfoModel;
            @SerializedName("portrait_pendant_info")
            public PortraitPendantInfo portraitPendantInfo;

            public String getId() {
                return id;
            }

            public String getProfile_image() {
                return profile_image;
            }

            public String getStage_name() {
                return stage_name;
            }

            public String getSl_abbr() {
                return sl_abbr;
            }

            public boolean isIs_follow() {
                return is_follow;
            }

            public boolean isIs_verified() {
                return is_verified;
            }

            public boolean isIs_vip() {
                return is_vip;
            }

            public int getUser_level() {
                return user_level;
            }

            public int getVip_level() {
                return vip_level;
            }

            public long getStarlight() {
                return starlight;
            }

            public Boolean getNoble() {
                return noble;
            }

            public Boolean getNobleVisiable() {
                return nobleVisiable;
            }

            public NobleUserModel getNobleUserModel() {
                return nobleUserModel;
            }

            public UserNameColorModel getUserNameColorModel() {
                return userNameColorModel;
            }
        }
    }
}
