/*
 * Keeps gift, emoji, gift box and drawer data in public static fields that other code assigns, and
 * answers lookups from them. Each lookup scans its list in order and returns the first match, or
 * null. The normal and VIP danmu gifts are resolved lazily from gifts and memoized, and hot gifts
 * are memoized per scene in hotGiftCache. Nothing in this class clears these, so they keep the
 * earlier models if the lists are replaced. Every return path calls AppMethodBeat.o first, keeping
 * each i call paired.
 */
package com.lorrenia.live;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.live.model.GiftBoxInfo;
import com.lorrenia.live.model.GiftInfoModel;
import com.lorrenia.live.model.GiftPropsInfo;
import com.lorrenia.live.module.drawer.bean.DrawerGroupEntity;
import com.lorrenia.live.module.emoji.bean.EmojiInfoEntity;
import com.lorrenia.quasato.user.UserManager2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GiftManager {
    public static List<GiftInfoModel> gifts;
    public static List<GiftInfoModel> packageGifts;
    public static List<EmojiInfoEntity> emojis;
    public static String currentSource = "";
    public static boolean normalDanmuEnabled = false;
    public static boolean vipDanmuEnabled = false;
    public static boolean giftsLoaded = false;
    private static GiftInfoModel normalDanmuGift;
    private static GiftInfoModel vipDanmuGift;
    public static String currentScene = "";
    /** Base URL of the gift box images and animations (from the box list response). */
    public static String giftBaseUrl = "";
    public static List<GiftBoxInfo> giftBoxes;
    public static List<GiftPropsInfo> giftProps;
    public static List<GiftInfoModel> extraGifts;
    /**
     * Maps a scene to the first hot gift found for it. Misses are not stored, so a scene without a
     * hot gift is scanned again on every call.
     */
    public static final HashMap<String, GiftInfoModel> hotGiftCache = new HashMap<>();
    public static int displayLimit = 10;
    public static List<GiftInfoModel> liveGifts;
    public static List<DrawerGroupEntity> drawerGroups;
    public static List<DrawerGroupEntity> pendingDrawerGroups;

    public static GiftInfoModel getDanmuGift() {
        AppMethodBeat.i(70009);
        // Both lookups run before the choice, so both memoized gifts get filled. A current user
        // with isVip gets the VIP gift; anyone else, including no current user, gets the normal
        // one, and either result may be null.
        GiftInfoModel vipDanmuGift = getVipDanmuGift();
        GiftInfoModel normalDanmuGift = getNormalDanmuGift();
        UserManager2 userManager = UserManager2.INSTANCE;
        GiftInfoModel danmuGift = userManager.getCurrentUser() != null && userManager.getCurrentUser().isVip ? vipDanmuGift : normalDanmuGift;
        AppMethodBeat.o(70009);
        return danmuGift;
    }

    public static GiftBoxInfo getGiftBoxById(int id) {
        AppMethodBeat.i(70026);
        if (giftBoxes == null) {
            AppMethodBeat.o(70026);
            return null;
        }
        for (GiftBoxInfo giftBox : giftBoxes) {
            if (giftBox.getBoxId() == id) {
                AppMethodBeat.o(70026);
                return giftBox;
            }
        }
        AppMethodBeat.o(70026);
        return null;
    }

    public static GiftInfoModel getGiftById(int giftId) {
        AppMethodBeat.i(70014);
        // Only packageGifts is searched, so a gift present only in gifts is not found here.
        if (packageGifts == null) {
            AppMethodBeat.o(70014);
            return null;
        }
        for (GiftInfoModel model : packageGifts) {
            if (model.gift_id == giftId) {
                AppMethodBeat.o(70014);
                return model;
            }
        }
        AppMethodBeat.o(70014);
        return null;
    }

    /**
     * 获取普通弹幕礼物
     */
    public static GiftInfoModel getNormalDanmuGift() {
        // The result is memoized only on a match; an empty list or no match returns null and
        // rescans next time. Only a null gifts list starts the download manager's init, and it
        // does so on every call until gifts is assigned.
        AppMethodBeat.i(70005);
        if (normalDanmuGift == null && gifts != null && gifts.size() > 0) {
            for (GiftInfoModel model : gifts) {
                // A gift qualifies if isSourceMatch accepts LIVE or KTV; KTV_CHAT, which
                // isNormalDanmuEnabled allows, is not tried here.
                if ((model.isSourceMatch("LIVE") || model.isSourceMatch("KTV")) && model.isNormalDanmu()) {
                    normalDanmuGift = model;
                    break;
                }
            }
        } else if (gifts == null) {
            com.lorrenia.live.module.gift.download.GiftManager.getInstance().init("getNormalDanmuGift");
        }
        AppMethodBeat.o(70005);
        return normalDanmuGift;
    }

    public static GiftInfoModel getHotGiftByScene(String scene) {
        AppMethodBeat.i(70019);
        // This check runs before the cache lookup, so a cached entry is not returned once both
        // lists are empty.
        if (CollectionUtils.isCollectionEmpty(gifts) && CollectionUtils.isCollectionEmpty(extraGifts)) {
            AppMethodBeat.o(70019);
            return null;
        }
        if (hotGiftCache.get(scene) != null) {
            GiftInfoModel giftInfoModel = hotGiftCache.get(scene);
            AppMethodBeat.o(70019);
            return giftInfoModel;
        }
        // gifts come before extraGifts, so for the same scene a match in gifts wins.
        final List<GiftInfoModel> allGifts = new ArrayList<>();
        if (gifts != null)
            allGifts.addAll(gifts);
        if (extraGifts != null)
            allGifts.addAll(extraGifts);
        for (GiftInfoModel infoModel : allGifts) {
            if (infoModel.hotGiftScene != null && infoModel.hotGiftScene.contains(scene) && !TextUtils.isEmpty(infoModel.hotGiftIcon)) {
                hotGiftCache.put(scene, infoModel);
                AppMethodBeat.o(70019);
                return infoModel;
            }
        }
        AppMethodBeat.o(70019);
        return null;
    }

    /**
     * 获取VIP弹幕礼物
     */
    public static GiftInfoModel getVipDanmuGift() {
        AppMethodBeat.i(69990);
        // Same memoization as getNormalDanmuGift, but a null gifts list triggers no loading.
        if (vipDanmuGift == null) {
            if (gifts != null && gifts.size() > 0) {
                for (GiftInfoModel model : gifts) {
                    if ((model.isSourceMatch("LIVE") || model.isSourceMatch("KTV")) && model.isVipDanmu()) {
                        vipDanmuGift = model;
                        break;
                    }
                }
            }
        }
        AppMethodBeat.o(69990);
        return vipDanmuGift;
    }

    public static HashMap<String, String> sceneTextMap;

    public static boolean isSceneTextMatch(String key, String text) {
        AppMethodBeat.i(70032);
        if (sceneTextMap == null) {
            AppMethodBeat.o(70032);
            return false;
        }
        String checkText = sceneTextMap.get(key);
        // This is a substring match on the mapped text. For example, with key "a" mapped to "hot
        // gift", the text "gift" matches but "cold" does not; an unmapped key gives false.
        boolean isMatch = checkText != null && checkText.contains(text);
        AppMethodBeat.o(70032);
        return isMatch;
    }

    public static boolean isNormalDanmuEnabled(String source) {
        AppMethodBeat.i(69999);
        // The source check ignores case, so "ktv_chat" passes, and a null source fails because
        // equalsIgnoreCase(null) returns false.
        boolean is = normalDanmuEnabled && ("KTV".equalsIgnoreCase(source) || "LIVE".equalsIgnoreCase(source) || "KTV_CHAT".equalsIgnoreCase(source));
        AppMethodBeat.o(69999);
        return is;
    }

    public static boolean isVipDanmuEnabled(String source) {
        AppMethodBeat.i(69996);
        // Same source rule as isNormalDanmuEnabled, gated by vipDanmuEnabled instead.
        boolean is = vipDanmuEnabled && ("KTV".equalsIgnoreCase(source) || "LIVE".equalsIgnoreCase(source) || "KTV_CHAT".equalsIgnoreCase(source));
        AppMethodBeat.o(69996);
        return is;
    }
}
