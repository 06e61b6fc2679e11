package com.lorrenia.quasato.user.connect.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.user.model.VerifiedInfoModel;

@Keep
public class InsideUserModel {

    @SerializedName("is_friend")
    public boolean isFriend;

    @SerializedName("is_follow")
    public boolean isFollow;

    /**
     * Boxed, so it can be null, unlike the other flags.
     */
    @SerializedName("is_verified")
    public Boolean isVerified;

    @SerializedName("chat_enable")
    public boolean isChatEnable;

    public String id;

    @SerializedName("external_name")
    public String externalName;

    @SerializedName("profile_image")
    public String avatarUrl;

    @SerializedName("stage_name")
    public String username;

    @SerializedName("signature")
    public String signature;

    @SerializedName("r_info")
    public String rInfo;

    @SerializedName("v_info")
    public VerifiedInfoModel verifiedInfoModel;

    @SerializedName("vip_level")
    public int vipLevel;

    /**
     * Copies only the listed fields. isFriend, isVerified, externalName, rInfo and vipLevel are
     * not carried over to the UserModel.
     */
    public UserModel toUserModel() {
        AppMethodBeat.i(75188);
        UserModel userModel = new UserModel();
        userModel.userID = this.id;
        userModel.setChatEnable(this.isChatEnable);
        userModel.setFollowed(this.isFollow);
        userModel.stageName = this.username;
        userModel.signature = this.signature;
        userModel.avatar = this.avatarUrl;
        userModel.verifiedInfo = this.verifiedInfoModel;
        AppMethodBeat.o(75188);
        return userModel;
    }
}
