/*
 * Builds a chat comment posted by the local user. assembleCommonBean gives each bean a
 * process-wide increasing fake id, copies the user's profile from userModel into a new UserInfo,
 * layers on display data from a second UserInfo when one is given, and fills remaining gaps from
 * userModel and the current bubble and barrage effects. The result is a message with userBean set
 * and ready to show.
 */
package com.lorrenia.quasato.online.bean;

import android.text.TextUtils;

import com.lorrenia.live.effect.resource.EffectResourceManager;
import com.lorrenia.quasato.general.bean.UserInfoExtraBean;
import com.lorrenia.quasato.online.cache.UserInfoCache;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.model.EffectModel;
import com.lorrenia.quasato.user.model.UserModel;

public class MessageCommentBean extends MessageBaseBean {
    /**
     * Shared counter behind createFakeId; it starts at 0, so the first fake id is 1, while a bean
     * not built by assembleCommonBean keeps fakeId at -1.
     */
    private static long sFakeIdIndex = 0;
    public String fromUserName;
    public String message;
    public boolean isDanMu;
    public SimpleRoomInfo fromRoomInfo;
    public int msgId;
    public long fakeId = -1;
    public long createTime;

    public static MessageCommentBean assembleCommonBean(String roomId, long createTimeInfo, String commentMessage, UserModel userModel, UserInfo uSMUserInfo, boolean isDanMu) {
        MessageCommentBean messageBean = new MessageCommentBean();
        messageBean.fakeId = createFakeId();
        messageBean.roomId = roomId;
        messageBean.createTime = createTimeInfo;
        messageBean.message = commentMessage;
        messageBean.isDanMu = isDanMu;

        UserInfo userInfo = new UserInfo();
        userInfo.uid = Long.valueOf(userModel.userID);
        userInfo.nickName = userModel.stageName;
        userInfo.profile_image = userModel.avatar;
        // extraBean is created here if the new UserInfo lacks one, so every later line can write
        // to it without a null check.
        if (userInfo.extraBean == null)
            userInfo.extraBean = new UserInfoExtraBean();
        userInfo.extraBean.verifiedInfo = userModel.verifiedInfo;
        userInfo.extraBean.portraitPendantInfo = userModel.portraitPendantInfo;

        // When a second user info is given, its pendant replaces the one just taken from
        // userModel, and its noble id, new-singer link and new-singer flag are copied.
        if (uSMUserInfo != null) {
            if (uSMUserInfo.extraBean != null) {
                userInfo.extraBean.nobelPrivilegeInfoId = uSMUserInfo.extraBean.nobelPrivilegeInfoId;
                userInfo.extraBean.portraitPendantInfo = uSMUserInfo.extraBean.portraitPendantInfo;
                userInfo.extraBean.ktvNewSingerDeeplink = uSMUserInfo.extraBean.ktvNewSingerDeeplink;
            }
            userInfo.isNewSinger = uSMUserInfo.isNewSinger;
        }


        // Bubble and barrage ids are set only for an effect with a non-empty privilegeId;
        // otherwise those fields keep whatever the UserInfo started with.
        EffectModel bubbleEffect = EffectResourceManager.getInstance().getBubbleEffect();
        if (bubbleEffect != null && !TextUtils.isEmpty(bubbleEffect.privilegeId)) {
            userInfo.extraBean.bubbleInfoId = bubbleEffect.privilegeId;
        }
        EffectModel barrageEffect = EffectResourceManager.getInstance().getBarrageEffect();
        if (barrageEffect != null && !TextUtils.isEmpty(barrageEffect.privilegeId)) {
            userInfo.extraBean.barrageInfoId = barrageEffect.privilegeId;
        }

        if (uSMUserInfo != null && uSMUserInfo.extraBean != null) {
            userInfo.extraBean.cardInfoId = uSMUserInfo.extraBean.cardInfoId;
            userInfo.extraBean.nameHighId = uSMUserInfo.extraBean.nameHighId;
        }

        userInfo.vipLevel = userModel.vipLevel;
        userInfo.level = userModel.userLevel;

        if (uSMUserInfo != null && uSMUserInfo.extraBean != null) {
            userInfo.extraBean.tailLightEntry = uSMUserInfo.extraBean.tailLightEntry;
            userInfo.extraBean.family = uSMUserInfo.extraBean.family;
            userInfo.extraBean.anchorLevelIcon = uSMUserInfo.extraBean.anchorLevelIcon;
        }
        // The noble id from userModel is a fallback, used only when the user is not in
        // UserInfoCache and no noble id came from uSMUserInfo; a cached user with an empty id
        // keeps it empty.
        boolean inCache = null != UserInfoCache.getInstance().getUserInfo(Long.valueOf(userInfo.uid));
        if (!inCache && TextUtils.isEmpty(userInfo.extraBean.nobelPrivilegeInfoId)) {
            userInfo.extraBean.nobelPrivilegeInfoId = userModel.nobleUserModel.nobleId;
        }
        // Each of the following takes the userModel value only where uSMUserInfo left the field
        // unset: tail light and family when null, the anchor level icon when empty and the anchor
        // level is open. Example: with uSMUserInfo null, family comes from userModel.family.
        if (userInfo.extraBean.tailLightEntry == null && userModel.tailLightEntry != null) {
            userInfo.extraBean.tailLightEntry = userModel.tailLightEntry;
        }
        if (TextUtils.isEmpty(userInfo.extraBean.anchorLevelIcon) && userModel.anchorLevelModel != null && userModel.anchorLevelModel.isOpenAnchorLevel) {
            userInfo.extraBean.anchorLevelIcon = userModel.anchorLevelModel.levelIconUrl;
        }
        if (userInfo.extraBean.family == null) {
            userInfo.extraBean.family = userModel.family;
        }
        messageBean.userBean = userInfo;
        // superSid is filled after userBean is assigned and still reaches the message, because
        // userBean refers to this same object.
        if (userInfo.extraBean.superSid == null) {
            userInfo.extraBean.superSid = userModel.superSid;
        }

        return messageBean;
    }

    private static long createFakeId() {
        return ++sFakeIdIndex;
    }

    /**
     * True only when msgId equals the fixed code 100001.
     */
    public boolean isFromKtvRoomPk() {
        return msgId == 100001;
    }
}
