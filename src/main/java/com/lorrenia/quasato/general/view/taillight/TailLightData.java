package com.lorrenia.quasato.general.view.taillight;

import com.google.gson.annotations.SerializedName;

/**
 * Priorities of the tail-light items shown after a user's name (higher ones come first), as the
 * server's native tail light config gives them.
 */
public class TailLightData {
    @SerializedName("anchor_level")
    public int anchorLevel;
    @SerializedName("family_role")
    public int familyRole;
    @SerializedName("family_slogan")
    public int familySlogan;
    @SerializedName("family_title")
    public int familyTitle;
    @SerializedName("identity_level")
    public int identityLevel;
    @SerializedName("noble_level")
    public int nobleLevel;
    @SerializedName("user_level")
    public int userLevel;
    @SerializedName("vip_level")
    public int vipLevel;
}
