package com.lorrenia.quasato.user.connect.bean;

import androidx.annotation.Keep;

import com.google.gson.s.c;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.user.model.VerifiedInfoModel;

@Keep
public class InsideUserModel {

    @c("is_friend")
    public boolean isFriend;

    @c("is_follow")
    public boolean isFollow;

    /**
     * Boxed, so it can be null, unlike the other flags.
     */
    @c("is_verified")
    public Boolean isVerified;

    @c("chat_enable")
    public boolean isChatEnable;

    public String id;

    @c("external_name")
    public String externalName;

    @c("profile_image")
    public String avatarUrl;

    @c("stage_name")
    public String username;

    @c("signature")
    public String signature;

    @c("r_info")
    public String rInfo;

    @c("v_info")
    public VerifiedInfoModel verifiedInfoModel;

    @c("vip_level")
    public int vipLevel;

    /**
     * Copies only the listed fields. isFriend, isVerified, externalName, rInfo and vipLevel are
     * not carried over to the UserModel.
     */
    public UserModel toUserModel() {
        AppMethodBeat.i(75188);
        UserModel userModel = new UserModel();
        userModel.userID = this.id;
        userModel.isChatEnable = this.isChatEnable;
        userModel.isFollowed = this.isFollow;
        userModel.stageName = this.username;
        userModel.signature = this.signature;
        userModel.avatar = this.avatarUrl;
        userModel.verifiedInfo = this.verifiedInfoModel;
        AppMethodBeat.o(75188);
        return userModel;
    }
}
