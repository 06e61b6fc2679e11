/*
 * Describes a gift event in chat: sender, receiver, count, icons, box rebate and an action type
 * taken from the ACTION_TYPE constants. isAvaliable reports the bean usable only when both users
 * and both nicknames are present.
 */
package com.lorrenia.quasato.online.bean;

import com.lorrenia.live.model.GiftPlayModel;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

public class MessageGiftBean extends MessageBaseBean implements Cloneable {
    public UserInfo fromUser;

    public UserInfo toUser;

    public int giftCount;

    public String giftIcon;

    public String giftBoxIcon;

    public int boxRebate;

    public int chatActionType;

    public static final int ACTION_TYPE_GIFT_FROM_BOX = 1;
    public static final int ACTION_TYPE_GIFT_FROM_BOX_WITH_REBATE = 2;
    public static final int ACTION_TYPE_GIFT = 3;
    //经验道具
    public static final int ACTION_TYPE_EXP_CARD = 4;
    //送出全部用户的礼物
    public static final int ACTION_TYPE_GIFT_TO_ALL_USER = 5;

    public GiftPlayModel giftPlayModel;

    public boolean isSendAllUserGift = false;

    @Override
    public MessageGiftBean clone() {
        try {
            return (MessageGiftBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isAvaliable() {
        return fromUser != null && fromUser.nickName != null && toUser != null && toUser.nickName != null;
    }
}
