package com.lorrenia.live.model;

import com.google.gson.s.c;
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
    @c(value = "nick")
    public String nick;
    @c(value = "isFollow")
    public boolean isFollow;
    @c(value = "isVerified")
    public boolean isVerified;
    @c(value = "uid")
    public String uid;
    @c(value = "is_vip")
    public boolean isVip;
    @c(value = "is_noble")
    public Boolean isNoble;
    @c(value = "v_info")
    public VerifiedInfoModel verifiedInfoModel;
    @c(value = "is_noble_visiable")
    public Boolean isNobleVisiable;

    @c(value = "portrait_pendant_info")
    public PortraitPendantInfo portraitPendantInfo;
    @c(value = "noble_privilege")
    public NobleUserModel nobleUserModel;
    @c(value = "name_high")
    public UserNameColorModel userNameColorModel;
    @c(value = "level_value")
    public int level_value;
    @c(value = "gender")
    public int gender;

    @c(value = "portrait")
    public String portrait;
    @c(value = "starlight")
    public long starlight;

    @c(value = "ulevel")
    public int ulevel;
    @c(value = "user_level")
    public int userLevel;
    @c(value = "vip_level")
    public int vipLevel;

    /**
     * These fields have no annotation, so Gson maps them by their field names.
     */
    public String sl_abbr;
    public String sg_abbr;
    public String cb_abbr;
    public long send_gold;

    /**
     * The two noble flags are boxed, so they start false rather than null. Gson uses this
     * constructor, so a missing key leaves them false.
     */
    public StarModel() {
        AppMethodBeat.i(70076);
        isNoble = isNobleVisiable = false;
        AppMethodBeat.o(70076);
    }
}
