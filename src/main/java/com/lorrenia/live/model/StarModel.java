/*
 * Profile of one user in a ranking or star list. Gson reads it through the keys in its
 * annotations, and RankModel fills it by hand. Fields without an annotation, such as the
 * abbreviations and send_gold, use their own names as keys under Gson's default naming.
 */
package com.lorrenia.live.model;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.user.model.NobleUserModel;
import com.lorrenia.quasato.user.model.PortraitPendantInfo;
import com.lorrenia.quasato.user.model.UserNameColorModel;
import com.lorrenia.quasato.user.model.VerifiedInfoModel;

import java.io.Serializable;

/**
 * 星资料Model
 */

public class StarModel implements Serializable {

    public long contribution;
    @SerializedName(value = "nick")
    public String nick;
    @SerializedName(value = "isFollow")
    public boolean isFollow;
    @SerializedName(value = "isVerified")
    public boolean isVerified;
    @SerializedName(value = "uid")
    public String uid;
    @SerializedName(value = "is_vip")
    public boolean isVip;
    /**
     * Boxed, unlike the other flags, so it can hold null. The constructor starts it and
     * isNobleVisiable at false.
     */
    @SerializedName(value = "is_noble")
    public Boolean isNoble;
    @SerializedName(value = "v_info")
    public VerifiedInfoModel verifiedInfoModel;
    @SerializedName(value = "is_noble_visiable")
    public Boolean isNobleVisiable;

    @SerializedName(value = "portrait_pendant_info")
    public PortraitPendantInfo portraitPendantInfo;
    @SerializedName(value = "noble_privilege")
    public NobleUserModel nobleUserModel;
    @SerializedName(value = "name_high")
    public UserNameColorModel userNameColorModel;
    /**
     * level_value, ulevel and user_level are three separate keys, each mapped to its own field.
     */
    @SerializedName(value = "level_value")
    public int level_value;
    @SerializedName(value = "gender")
    public int gender;

    @SerializedName(value = "portrait")
    public String portrait;
    @SerializedName(value = "starlight")
    public long starlight;

    @SerializedName(value = "ulevel")
    public int ulevel;
    @SerializedName(value = "user_level")
    public int userLevel;
    @SerializedName(value = "vip_level")
    public int vipLevel;

    public String sl_abbr;
    public String sg_abbr;
    public String cb_abbr;
    public long send_gold;

    /**
     * Gson calls a no-arg constructor when one exists, so parsed objects also start with both
     * noble flags false when their keys are absent.
     */
    public StarModel() {
        AppMethodBeat.i(70076);
        isNoble = isNobleVisiable = false;
        AppMethodBeat.o(70076);
    }
}
