/*
 * Holds one gift-send event: the gift, its count, the sender and receiver, plus lucky box, path
 * animation, SVGA and experience extras. It also decides how that event should be played. Its
 * predicates combine GiftInfoModel type checks with luckyBoxInfo, and for big animations they also
 * check whether the gift's file already exists at its local path.
 */
package com.lorrenia.live.model;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.quasato.user.model.BaseUserModel;

/**
 * 礼物播放实体
 */
public class GiftPlayModel {

    /**
     * 礼物
     */
    public GiftInfoModel gift;

    /**
     * 赠送的礼物的数量
     */
    public int count;

    /**
     * 发送礼物的用户
     */
    public BaseUserModel fromUser;

    /**
     * 接收礼物的用户
     */
    public BaseUserModel toUser;
    /**
     * 接收礼物的用户Id
     */
    public long toUserId;
    public String workId;
    public long toSubUserId;
    public LuckyBoxInfo luckyBoxInfo;//锦鲤礼物盒信息
    /**
     * Starts as an empty string rather than null, as does boxIcon.
     */
    public String batchId = ""; //连击id

    public int seatStarlight;
    public PathAnimBean pathAnimBean;

    public String boxIcon = "";

    /**
     * 是否是场上连麦
     */
    public boolean isAllSeatGuests = false;
    public int mAllSeatGuestcount;

    public SvgaAnimExtraInfo svgaAnimExtraInfo;
    public ExpInfo expInfo;

    public long singingId;  //直播间的唱歌id

    /**
     * A lucky box alone makes this a big play. Otherwise the gift must be an SVGA full, KTV room
     * experience card or family privilege animation gift whose local file exists. gift must be
     * non-null when there is no lucky box, because it is dereferenced in that case.
     */
    public boolean isBigGiftPlay() {
        AppMethodBeat.i(70068);
        boolean isBigGiftPlay =
                isFromLuckyBox() ||
                        (gift.isSVGAFullGift() && FileUtils.isFile(gift.getLocalFilePath())) ||
                        (gift.isKtvRoomExpCard() && FileUtils.isFile(gift.getLocalFilePath())) ||
                        (gift.isFamilyPrivilegeAnim() && FileUtils.isFile(gift.getLocalFilePath()));
        AppMethodBeat.o(70068);
        return isBigGiftPlay;
    }

    public boolean isFamilyPrivilegeAnim() {
        AppMethodBeat.i(70062);
        boolean isFamilyPrivilegeAnim = gift != null && gift.isFamilyPrivilegeAnim();
        AppMethodBeat.o(70062);
        return isFamilyPrivilegeAnim;
    }

    /**
     * 是否是锦鲤礼物盒
     */
    public boolean isFromLuckyBox() {
        AppMethodBeat.i(70059);
        boolean isFromLuckyBox = luckyBoxInfo != null && luckyBoxInfo.getBoxId() != 0;
        AppMethodBeat.o(70059);
        return isFromLuckyBox;
    }

    /**
     * Besides the gift's own type flag, a non-null gift with an expInfo whose increment is above
     * zero also counts. So this can be true where gift.isKtvRoomExpCard() is false, and there
     * isBigGiftPlay does not treat the gift as an exp card.
     */
    public boolean isKtvRoomExpCard() {
        AppMethodBeat.i(70061);
        boolean isKtvExpCard = gift != null && gift.isKtvRoomExpCard();
        if (!isKtvExpCard && gift != null) {
            isKtvExpCard = expInfo != null && expInfo.getIncr() > 0;
        }
        AppMethodBeat.o(70061);
        return isKtvExpCard;
    }

    /**
     * Normal gifts and lucky box gifts take the path animation. gift is read first, so it must be
     * non-null.
     */
    public boolean isPathAnim() {
        AppMethodBeat.i(70066);
        boolean isPathAnim = gift.isNormalGift() || isFromLuckyBox();
        AppMethodBeat.o(70066);
        return isPathAnim;
    }

    /**
     * 是否是合法礼物
     */
    public boolean isValidGift() {
        AppMethodBeat.i(70069);
        boolean isValidGift = gift.isNormalGift() ||
                gift.isFullScreenGift() ||
                isFromLuckyBox() ||
                gift.isThumpsUp() ||
                gift.isBackPack() ||
                gift.isKtvRoomExpCard() ||
                gift.isFamilyPrivilegeAnim();
        AppMethodBeat.o(70069);
        return isValidGift;
    }


    @Override
    public String toString() {
        AppMethodBeat.i(70064);
        String description = "GiftPlayModel{" +
                ", gift=" + gift +
                ", count=" + count +
                ", fromUser=" + fromUser +
                ", toUserId=" + toUserId +
                ", workId='" + workId + '\'' +
                ", toSubUserId=" + toSubUserId +
                ", luckyBoxInfo=" + luckyBoxInfo +
                ", batchId=" + batchId +
                '}';
        AppMethodBeat.o(70064);
        return description;
    }
}
