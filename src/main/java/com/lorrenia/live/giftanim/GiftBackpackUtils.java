/*
 * Builds the list of GiftInfoModel entries shown for a user's backpack, and filters or reorders
 * that list for where it is shown. getBackpackGifts merges owned gifts and props matched against
 * the static GiftManager.packageGifts and GiftManager.giftProps catalogs, sorts them, and appends
 * debris entries sorted on their own. If a catalog is null, its part of the result is empty.
 * filterFreeGifts, filterGiftsBySource and sortByPage then work on the built list, and
 * convertBoxGifts maps box data into the same model type. Loops run over a CopyOnWriteArrayList
 * copy of their input rather than the caller's list.
 */
package com.lorrenia.live.giftanim;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.live.GiftManager;
import com.lorrenia.live.model.GiftBoxInfo;
import com.lorrenia.live.model.GiftInfoModel;
import com.lorrenia.live.model.GiftPropsInfo;
import com.lorrenia.live.model.response.GiftBackpackResponse;
import com.lorrenia.live.module.gift.GiftType;
import com.lorrenia.live.module.gift.listener.GiftFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GiftBackpackUtils {

    @WorkerThread
    public static List<GiftInfoModel> getBackpackGifts(GiftBackpackResponse response) {
        // A null response gives an empty list, never null.
        List<GiftInfoModel> infoModels = new ArrayList<>();
        if (response != null) {
            infoModels.addAll(buildOtherGifts(response));
            infoModels.addAll(buildPropsGifts(response));
            // Other gifts and props are sorted together by GiftInfoModel's own ordering.
            Collections.sort(infoModels, new Comparator<GiftInfoModel>() {
                @Override
                public int compare(GiftInfoModel first, GiftInfoModel second) {
                    return first.compareTo(second);
                }
            });

            // Debris entries are sorted apart from the rest, so they always come after every gift
            // and prop whatever their ordering values.
            List<GiftInfoModel> debrisGifts = buildDebrisGifts(response);
            if (!CollectionUtils.isCollectionEmpty(debrisGifts)) {
                Collections.sort(debrisGifts, new Comparator<GiftInfoModel>() {
                    @Override
                    public int compare(GiftInfoModel first, GiftInfoModel second) {
                        return first.compareTo(second);
                    }
                });
                //碎片礼物排序后统一放到背包的末尾
                infoModels.addAll(debrisGifts);
            }
        }
        return infoModels;
    }

    @WorkerThread
    public static synchronized List<GiftInfoModel> filterFreeGifts(List<GiftInfoModel> backpackGifts, GiftBackpackResponse backpackResponse) {
        if (backpackResponse == null || backpackResponse.getFree_gifts() == null
                || backpackResponse.getFree_gifts().isEmpty()
                || backpackGifts == null || backpackGifts.isEmpty()) {
            // When there is nothing to filter, the caller's own list comes back, not a new one.
            return backpackGifts;
        }

        List<GiftBackpackResponse.BaggageGiftBean> freeGift = backpackResponse.getFree_gifts();
        List<GiftInfoModel> filteredList = new ArrayList<>();

        for (GiftInfoModel gift : new CopyOnWriteArrayList<>(backpackGifts)) {
            boolean isFreeGift = false;
            boolean containFreeGift = false;

            if (gift.isFreeGift()) {
                isFreeGift = true;
                for (GiftBackpackResponse.BaggageGiftBean backpackFreeGift : freeGift) {
                    if (gift.gift_id == backpackFreeGift.getGift_id()) {
                        containFreeGift = true;
                        // The free gift's count is overwritten with the response count on the
                        // model object itself, so the change is visible through the caller's list
                        // too.
                        gift.gift_num = backpackFreeGift.getGift_num();
                        break;
                    }
                }
            }

            // A gift is dropped only when it is flagged free and missing from the free list; every
            // other case falls through to be kept.
            if (isFreeGift)
                if (!containFreeGift)
                    continue;
            filteredList.add(gift);
        }
        return filteredList;
    }

    /**
     * 根据来源过滤礼物并添加项
     * 会删除特殊过滤的礼物
     *
     * @param backpackGifts 原数据
     * @param payFrom  来源
     */
    @WorkerThread
    public static List<GiftInfoModel> filterGiftsBySource(List<GiftInfoModel> backpackGifts, String activity, String payFrom, com.lorrenia.live.module.gift.listener.GiftFilter tagFilter) {
        List<GiftInfoModel> filteredList = new ArrayList<>();

        // When GiftManager.isNormalDanmuEnabled returns true, the lucky-coin entry goes first,
        // ahead of any backpack gift.
        if (GiftManager.isNormalDanmuEnabled(payFrom)) {
            filteredList.add(createLuckyCoinGift());
        }

        //背包为空直接返回
        if (backpackGifts == null) {
            // With no backpack the result may still hold the lucky-coin entry.
            return filteredList;
        }

        for (GiftInfoModel gift : new CopyOnWriteArrayList<>(backpackGifts)) {
            // Silver gifts are left out while the app config disables them.
            if (AppConfig.INSTANCE.isSilverGiftDisabled() && gift.isSilverGift())
                continue;

            // Only normal and full-screen gifts can appear; every other type is skipped.
            if (gift.isNormalGift() || gift.isFullScreenGift()) {

                // A gift matched by tagFilter is always excluded. A null filter matches nothing.
                boolean tagMatchedGift = tagFilter != null && tagFilter.matches(gift);
                // A non-empty activity decides membership by activity source, and payFrom is then
                // ignored for matching.
                if (!TextUtils.isEmpty(activity)) {
                    if (gift.isActivitySource(activity) && !tagMatchedGift) {
                        filteredList.add(gift);
                    }
                } else {
                    if (gift.isSourceMatch(payFrom) && !tagMatchedGift) {
                        filteredList.add(gift);
                    }
                }
            }
        }
        return filteredList;
    }

    @WorkerThread
    public static List<GiftInfoModel> convertBoxGifts(List<GiftBoxInfo> giftBoxInfos) {
        List<GiftInfoModel> giftInfoModels = new ArrayList<>();
        for (GiftBoxInfo boxInfo : new CopyOnWriteArrayList<>(giftBoxInfos)) {
            GiftInfoModel giftInfoModel = new GiftInfoModel();
            giftInfoModel.gift_id = boxInfo.getBoxId();
            giftInfoModel.name = boxInfo.getName();
            giftInfoModel.setIconUrl(boxInfo.getIconUrl());
            giftInfoModel.setDownloadUrl(boxInfo.getDownloadUrl());
            giftInfoModel.gold = boxInfo.getPrice();
            giftInfoModels.add(giftInfoModel);
        }
        return giftInfoModels;
    }

    @WorkerThread
    private static List<GiftInfoModel> buildPropsGifts(GiftBackpackResponse response) {
        List<GiftInfoModel> infoModels = new ArrayList<>();
        // Props can only be described from the giftProps catalog, so without it no props are
        // built.
        if (GiftManager.giftProps == null) {
            return infoModels;
        }
        for (GiftBackpackResponse.BaggageBackpackBean propsBean : new CopyOnWriteArrayList<>(response.getUser_backpack())) {
            // There is no break here, so each catalog entry whose id matches the owned prop
            // produces its own model.
            for (GiftPropsInfo propsInfo : GiftManager.giftProps) {
                if (propsInfo.getProps_id() == propsBean.getProps_id()) {
                    GiftInfoModel info = new GiftInfoModel();
                    info.gift_id = propsBean.getProps_id();
                    info.gift_num = propsBean.getProps_num();
                    info.expire_time = propsBean.getExpire_time();
                    info.remaining_time = propsBean.getRemaining_time();
                    info.name = propsInfo.getProps_name();
                    info.type = propsInfo.getProps_type();

                    // The bag image doubles as the download URL, and the full icon serves as both
                    // the icon and the play image.
                    info.setImg_bag(propsInfo.getFull_bag());

                    info.setIconUrl(propsInfo.getFull_icon());
                    info.setPlayImageUrl(propsInfo.getFull_icon());
                    info.setDownloadUrl(propsInfo.getFull_bag());
                    info.setPropsFormat(propsInfo.getProps_value_format());
                    info.setIds(propsBean.getIds());
                    infoModels.add(info);
                }
            }
        }
        return infoModels;
    }

    @WorkerThread
    private static List<GiftInfoModel> buildOtherGifts(GiftBackpackResponse response) {
        List<GiftInfoModel> infoModels = new ArrayList<>();
        // Without the packageGifts catalog, no owned gift can be matched, so the result is empty.
        if (GiftManager.packageGifts == null)
            return infoModels;

        for (GiftBackpackResponse.BaggageGiftBean giftBean : new CopyOnWriteArrayList<>(response.getOther_gifts())) {
            for (GiftInfoModel infoModel : GiftManager.packageGifts) {
                // Owned entries with a count of zero or less are skipped even when the catalog has
                // the id.
                if (infoModel.gift_id == giftBean.getGift_id() && giftBean.getGift_num() > 0) {
                    // The catalog model is cloned, so setting counts and times below leaves
                    // GiftManager.packageGifts unchanged.
                    GiftInfoModel info = infoModel.cloneGift();
                    if (info != null) {
                        info.gift_num = giftBean.getGift_num();
                        info.expire_time = giftBean.getExpire_time();
                        info.remaining_time = giftBean.getRemaining_time();
                        info.giftName = giftBean.getGift_name();
                        info.setIds(giftBean.getIds());
                        infoModels.add(info);
                    }
                    // Only the first catalog entry with a matching id is used, even when its clone
                    // is null.
                    break;
                }
            }
        }
        return infoModels;
    }

    /**
     * Builds a synthetic lucky-coin entry with a fixed id and type; no other fields are set.
     */
    public static GiftInfoModel createLuckyCoinGift() {
        GiftInfoModel lottery = new GiftInfoModel();
        lottery.type = GiftType.LUCKY_COINS.getValue();
        lottery.gift_id = 100001;
        return lottery;
    }

    /**
     * Sorts in place and returns the same list, lowest page weight first. Models without
     * sortLimit go after those with one, keeping their relative order.
     */
    @WorkerThread
    public static List<GiftInfoModel> sortByPage(final String page, List<GiftInfoModel> infoModels) {
        if (CollectionUtils.isCollectionEmpty(infoModels))
            return infoModels;
        Collections.sort(infoModels, new Comparator<GiftInfoModel>() {
            @Override
            public int compare(GiftInfoModel model1, GiftInfoModel model2) {
                // Two weighted models compare by weight for this page, so weights 1 and 3 put the
                // weight-1 model first.
                if (model1.sortLimit != null && model2.sortLimit != null)
                    return model1.sortLimit.getWeightByPage(page) - model2.sortLimit.getWeightByPage(page);
                else
                    return (model1.sortLimit == null ? 1 : 0) - (model2.sortLimit == null ? 1 : 0);
            }
        });
        return infoModels;
    }

    /**
     * Copies the items that pass filter.test into a new list, in source order, leaving source
     * unchanged.
     */
    public static <T> List<T> filterList(List<T> source, GiftFilter<T> filter) {
        ArrayList<T> filtered = new ArrayList<>();
        for (T info : source) {
            if (filter.test(info)) {
                filtered.add(info);
            }
        }
        // Shrinks the backing array to the number of kept items.
        filtered.trimToSize();
        return filtered;
    }

    @WorkerThread
    private static List<GiftInfoModel> buildDebrisGifts(GiftBackpackResponse response) {
        List<GiftInfoModel> infoModels = new ArrayList<>();
        // Debris entries are built straight from the response, with no catalog lookup.
        if (response == null || response.getUser_debris().isEmpty()) {
            return infoModels;
        }
        for (GiftBackpackResponse.DebrisBean giftBean : new CopyOnWriteArrayList<>(response.getUser_debris())) {
            GiftInfoModel info = new GiftInfoModel();
            info.gift_id = giftBean.debris_id;
            info.gift_num = giftBean.num;
            info.expire_time = giftBean.debris_end_time;
            info.remaining_time = giftBean.remaining_time;
            info.name = giftBean.debris_name;
            info.type = GiftType.DEBRIS.getValue();
            // debris_num is stored as the merge number, separate from num, which becomes gift_num.
            info.setDebrisMergeNumber(giftBean.debris_num);
            info.setIconUrl(giftBean.debris_icon);
            infoModels.add(info);
        }
        return infoModels;
    }

    public interface GiftFilter<T> {

        boolean test(T info);
    }

}
