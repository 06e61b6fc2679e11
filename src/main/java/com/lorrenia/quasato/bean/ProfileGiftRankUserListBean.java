/*
 * Gson model for one user row of a gift ranking list: identity, avatar and pendant, follow state,
 * level, verification, VIP, decoration and noble data, exposed through plain getters and setters
 * with no logic between them. Each field is read from its snake_case JSON key, and nothing is
 * validated or derived, so every value is exactly what the response carried or what a setter last
 * stored.
 */
package com.lorrenia.quasato.bean;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.user.model.NobleUserModel;
import com.lorrenia.quasato.user.model.PortraitPendantInfo;
import com.lorrenia.quasato.user.model.UserNameColorModel;
import com.lorrenia.quasato.user.model.VerifiedInfoModel;

public class ProfileGiftRankUserListBean {
    private String id;
    private String name;
    /**
     * Public and also reachable through getPortraitPendantInfo/setPortraitPendantInfo, so it can
     * be changed without going through the setter.
     */
    @SerializedName(value = "portrait_pendant_info")
    public PortraitPendantInfo portraitPendantInfo;
    @SerializedName(value = "profile_image")
    private String profileImage;
    /**
     * Primitive flags and counts such as this one fall back to false or 0 when the key is absent
     * from the response.
     */
    @SerializedName(value = "is_follow")
    private boolean isFollow;
    private String signature;
    private int starlight;
    @SerializedName(value = "user_level")
    private int userLevel;
    @SerializedName(value = "is_verified")
    private boolean isVerified;
    @SerializedName(value = "is_vip")
    private boolean isVip;
    @SerializedName(value = "vip_level")
    private int vipLevel;
    /**
     * v_info maps into a nested VerifiedInfoModel, which stays null when the response omits it;
     * the same holds for the other object-typed fields.
     */
    @SerializedName(value = "v_info")
    private VerifiedInfoModel verifiedInfoModel;
    @SerializedName(value = "stage_name")
    private String stageName;
    @SerializedName(value = "is_show_decoration")
    private boolean isShowDecoration;
    @SerializedName(value = "decoration_id")
    private int decorationId;
    @SerializedName(value = "name_high")
    public UserNameColorModel userNameColorModel;
    /**
     * Boxed Boolean that starts at false, so a missing is_noble key leaves false, but setNoble
     * accepts null and unboxing getNoble() would then throw.
     */
    @SerializedName(value = "is_noble")
    public Boolean isNoble = false;
    /**
     * Same defaulting as isNoble; the JSON key is spelled is_noble_visiable exactly as written
     * here.
     */
    @SerializedName(value = "is_noble_visiable")
    public Boolean isNobleVisiable = false;
    @SerializedName("noble_privilege")
    public NobleUserModel nobleUserModel;

    public int getDecorationId() {
        return decorationId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Boolean getNoble() {
        return isNoble;
    }

    public NobleUserModel getNobleUserModel() {
        return nobleUserModel;
    }

    public Boolean getNobleVisiable() {
        return isNobleVisiable;
    }

    public PortraitPendantInfo getPortraitPendantInfo() {
        return portraitPendantInfo;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getSignature() {
        return signature;
    }

    public String getStageName() {
        return stageName;
    }

    public int getStarlight() {
        return starlight;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public UserNameColorModel getUserNameColorModel() {
        return userNameColorModel;
    }

    public VerifiedInfoModel getVerifiedInfoModel() {
        return verifiedInfoModel;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    /**
     * The accessor pair for is_follow is isFollow()/setFollow(boolean) with no get prefix, like
     * the other primitive boolean flags in this class.
     */
    public boolean isFollow() {
        return isFollow;
    }

    public boolean isShowDecoration() {
        return isShowDecoration;
    }

    public boolean isVerified() {
        return isVerified;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setDecorationId(int decorationId) {
        this.decorationId = decorationId;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoble(Boolean noble) {
        isNoble = noble;
    }

    public void setNobleUserModel(NobleUserModel nobleUserModel) {
        this.nobleUserModel = nobleUserModel;
    }

    public void setNobleVisiable(Boolean nobleVisiable) {
        isNobleVisiable = nobleVisiable;
    }

    public void setPortraitPendantInfo(PortraitPendantInfo portraitPendantInfo) {
        this.portraitPendantInfo = portraitPendantInfo;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public void setShowDecoration(boolean showDecoration) {
        isShowDecoration = showDecoration;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public void setStarlight(int starlight) {
        this.starlight = starlight;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public void setUserNameColorModel(UserNameColorModel userNameColorModel) {
        this.userNameColorModel = userNameColorModel;
    }

    public void setVerified(boolean verified) {
        isVerified = verified;
    }

    public void setVerifiedInfoModel(VerifiedInfoModel verifiedInfoModel) {
        this.verifiedInfoModel = verifiedInfoModel;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }
}
