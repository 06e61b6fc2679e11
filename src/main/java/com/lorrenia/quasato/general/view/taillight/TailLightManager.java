/*
 * Builds an ordered list of tail-light display items from a user model, and keeps a TailLightData
 * config as JSON in an MMKV store. getTailLightsExcluding reads the user's noble image,
 * anchor-level icon, levels, family and tail-light entry and hands them to buildItems. buildItems
 * calls each create method in a fixed order and appends only the non-null results, and the
 * excluded types are then removed. takeTop and sortByWeightDesc order items by descending priority
 * when a list must be cut short. The instance side, reached through getInstance, loads the config
 * lazily in getConfig and caches it until setConfig stores a new value and clears the cache.
 */
package com.lorrenia.quasato.general.view.taillight;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tencent.mmkv.MMKV;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.MMKVHelper;
import com.lorrenia.framework.utils.UrlUtils;
import com.lorrenia.live.effect.resource.EffectResourceManager;
import com.lorrenia.quasato.general.view.taillight.item.BadgeItem;
import com.lorrenia.quasato.general.view.taillight.item.BaseItem;
import com.lorrenia.quasato.general.view.taillight.item.FamilyItem;
import com.lorrenia.quasato.general.view.taillight.item.IconItem;
import com.lorrenia.quasato.general.view.taillight.item.LabelItem;
import com.lorrenia.quasato.general.view.taillight.item.PhotoItem;
import com.lorrenia.quasato.general.view.taillight.item.TextItem;
import com.lorrenia.quasato.general.view.taillight.item.UserLevelItem;
import com.lorrenia.quasato.general.view.taillight.item.VipItem;
import com.lorrenia.quasato.user.model.AdvanceUserModel;
import com.lorrenia.quasato.user.model.EffectModel;
import com.lorrenia.quasato.user.model.Family;
import com.lorrenia.quasato.user.model.TailLight;
import com.lorrenia.quasato.user.model.TailLightEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class TailLightManager {
    /**
     * Orders by descending priority because it subtracts o1 from o2: for priorities 5 and 3,
     * compare gives 3 - 5 = -2, so the priority-5 item sorts first.
     */
    private static final Comparator<BaseItem> weightComparator = (o1, o2) -> {
        AppMethodBeat.i(83225);
        int res = o2.getPriority() - o1.getPriority();
        AppMethodBeat.o(83225);
        return res;
    };

    /**
     * Returns null for a null or empty icon, so buildItems adds nothing for a user without an
     * anchor-level image.
     */
    public static PhotoItem createTextItem(String icon) {
        AppMethodBeat.i(83166);
        if (TextUtils.isEmpty(icon)) {
            AppMethodBeat.o(83166);
            return null;
        }
        PhotoItem item = new PhotoItem();
        item.setUrl(icon);
        AppMethodBeat.o(83166);
        return item;
    }

    private static List<BadgeItem> buildTailLightItems(TailLightEntry tailLightEntry) {
        AppMethodBeat.i(83187);
        // A missing entry or list yields null rather than an empty list; buildItems checks for
        // null before calling addAll.
        if (tailLightEntry == null || tailLightEntry.getTailLightLists() == null) {
            AppMethodBeat.o(83187);
            return null;
        }
        List<TailLight> tailLightLists = tailLightEntry.getTailLightLists();
        List<BadgeItem> badgeItems = new ArrayList<>(tailLightLists.size());
        // Null entries in the source list are skipped, so the result can be shorter than the
        // capacity reserved above.
        for (TailLight lights : tailLightLists) {
            if (lights == null) {
                continue;
            }
            BadgeItem badgeItem = new BadgeItem();
            // Relative image paths are resolved against the entry's URL prefix
            badgeItem.setImage(UrlUtils.isHttpUrl(lights.getIcon()) ? lights.getIcon() : tailLightEntry.getImgUrlPrefix() + lights.getIcon());
            badgeItem.setPriority(lights.getWeight());
            badgeItem.setType(lights.getType());
            badgeItem.setText(lights.getContent());
            // Background uses the same rule as the image: with prefix P, a relative value "a.png"
            // becomes P + "a.png", while a value that passes isHttpUrl is kept unchanged.
            badgeItem.setBackground(UrlUtils.isHttpUrl(lights.getBackground()) ? lights.getBackground() : tailLightEntry.getImgUrlPrefix() + lights.getBackground());
            badgeItems.add(badgeItem);
        }
        AppMethodBeat.o(83187);
        return badgeItems;
    }

    public static FamilyItem createFamilySloganItem(Family family) {
        AppMethodBeat.i(83168);
        FamilyItem item = null;
        // Both slogan and background must be non-empty; if either is missing, no slogan item is
        // made.
        if (family != null && !TextUtils.isEmpty(family.slogan) && !TextUtils.isEmpty(family.background)) {
            item = new FamilyItem();
            item.setFamily(family);
        }
        AppMethodBeat.o(83168);
        return item;
    }


    public static TextItem createFamilyRoleItem(Family family) {
        AppMethodBeat.i(83173);
        if (family == null || family.userFamilyRole == null || TextUtils.isEmpty(family.userFamilyRole.getName())) {
            AppMethodBeat.o(83173);
            return null;
        }
        // Only role types 10, 20 or 30 produce an item; any other type returns null even when the
        // role has a name.
        if (family.userFamilyRole.getType() != 10 && family.userFamilyRole.getType() != 20 && family.userFamilyRole.getType() != 30) {
            AppMethodBeat.o(83173);
            return null;
        }
        TextItem item = new TextItem(family.userFamilyRole.getName());
        AppMethodBeat.o(83173);
        return item;
    }

    public static LabelItem createFamilyTitleItem(Family family) {
        AppMethodBeat.i(83178);
        if (family == null || family.userFamilyTitle == null || TextUtils.isEmpty(family.userFamilyTitle.getTitleName())) {
            AppMethodBeat.o(83178);
            return null;
        }
        LabelItem item = new LabelItem(family.userFamilyTitle.getTitleName());
        AppMethodBeat.o(83178);
        return item;
    }

    /**
     * The name image passed here comes from getNobleImageUrl, which can return either "" or null;
     * TextUtils.isEmpty treats both as "no item".
     */
    public static IconItem createNameItem(String nameImage) {
        AppMethodBeat.i(83161);
        if (TextUtils.isEmpty(nameImage)) {
            AppMethodBeat.o(83161);
            return null;
        }
        IconItem item = new IconItem();
        item.setUrl(nameImage);
        AppMethodBeat.o(83161);
        return item;
    }

    public static UserLevelItem createUserLevelItem(int level) {
        AppMethodBeat.i(83163);
        // Zero and negative levels are treated as "no level" and give null.
        if (level <= 0) {
            AppMethodBeat.o(83163);
            return null;
        }
        UserLevelItem item = new UserLevelItem();
        item.setLevel(level);
        AppMethodBeat.o(83163);
        return item;
    }

    public static VipItem createVipLevelItem(int vipLevel) {
        AppMethodBeat.i(83153);
        // Passing false means a level of 0 or below gives null instead of a placeholder item.
        VipItem vipLevelItemOrEmpty = createVipLevelItemOrEmpty(vipLevel, false);
        AppMethodBeat.o(83153);
        return vipLevelItemOrEmpty;
    }

    public static VipItem createVipLevelItemOrEmpty(int vipLevel, boolean emptyIsEnable) {
        AppMethodBeat.i(83158);
        // With vipLevel 3 the result is an item at level 3. With vipLevel 0, the result is a
        // level-0 item flagged to show when empty if emptyIsEnable is true, and null if it is
        // false.
        boolean isEnable = vipLevel > 0;
        VipItem vipItem = null;
        if (isEnable) {
            vipItem = new VipItem();
            vipItem.setVipLevel(vipLevel);
        } else if (emptyIsEnable) {
            vipItem = new VipItem();
            vipItem.setVipLevel(0);
            vipItem.setShowWhenEmpty(true);
        }
        AppMethodBeat.o(83158);
        return vipItem;
    }

    public static void removeItemsOfTypes(List<BaseItem> items, int... types) {
        AppMethodBeat.i(83216);
        // A null or empty list, or no types given, leaves the list untouched; getTailLights relies
        // on this by passing an empty array.
        if (items == null || items.isEmpty() || types == null || types.length == 0) {
            AppMethodBeat.o(83216);
            return;
        }
        // Removal goes through the iterator so the list can shrink during the loop without a
        // ConcurrentModificationException. For example, excluding types {3, 5} from items typed
        // [1, 3, 5, 3] leaves [1].
        Iterator<BaseItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            BaseItem baseItem = iterator.next();
            // Null elements are never removed; they stay in the list.
            if (baseItem == null) {
                continue;
            }
            boolean inType = false;
            for (int type : types) {
                if (baseItem.getType() == type) {
                    inType = true;
                    break;
                }
            }
            if (inType) {
                iterator.remove();
            }
        }
        AppMethodBeat.o(83216);
    }

    public static BaseItem findItemByType(List<BaseItem> items, int type) {
        AppMethodBeat.i(83221);
        if (items == null || items.isEmpty()) {
            AppMethodBeat.o(83221);
            return null;
        }
        // Returns the first match in list order, so later items of the same type are ignored.
        for (BaseItem item : items) {
            if (item != null && item.getType() == type) {
                AppMethodBeat.o(83221);
                return item;
            }
        }
        AppMethodBeat.o(83221);
        return null;
    }

    private static String getAnchorLevelIconUrl(AdvanceUserModel userModel) {
        // The icon is used only while anchor levels are switched on for this user; otherwise no
        // anchor item is built. The caller has already checked that userModel is not null.
        if (userModel.anchorLevelModel != null && userModel.anchorLevelModel.isOpenAnchorLevel) {
            return userModel.anchorLevelModel.levelIconUrl;
        } else {
            return null;
        }
    }

    // Fallback used when no config has been stored yet
    private TailLightData createDefaultConfig() {
        AppMethodBeat.i(83139);
        TailLightData config = new TailLightData();
        config.anchorLevel = 90;
        config.familyRole = 100;
        config.familySlogan = 70;
        config.familyTitle = 80;
        config.identityLevel = 60;
        config.nobleLevel = 65;
        config.userLevel = 120;
        config.vipLevel = 110;
        AppMethodBeat.o(83139);
        return config;
    }

    public static TailLightManager getInstance() {
        AppMethodBeat.i(83127);
        // Double-checked locking: the volatile field makes the second check inside the lock see a
        // fully built instance published by another thread, so only one MMKV store is opened.
        if (instance == null) {
            synchronized (TailLightManager.class) {
                if (instance == null) {
                    instance = new TailLightManager();
                }
            }
        }
        TailLightManager tailLightManager = instance;
        AppMethodBeat.o(83127);
        return tailLightManager;
    }

    private static volatile TailLightManager instance;
    private final MMKV store;

    private TailLightData cachedConfig;

    private TailLightManager() {
        AppMethodBeat.i(83124);
        // Copies the stored config from the old SharedPreferences into MMKV
        this.store = MMKVHelper.INSTANCE.openWithMigration("quasato", "tail_light", (src, dest) -> {
            AppMethodBeat.i(83223);
            // Only this key is carried over, and it is the same key that getConfig reads and
            // setConfig writes.
            dest.putString("native_tail_light_config", src.getString("native_tail_light_config", ""));
            AppMethodBeat.o(83223);
            return 1;
        });
        AppMethodBeat.o(83124);
    }

    private static String getNobleImageUrl(AdvanceUserModel userModel) {
        AppMethodBeat.i(83207);
        // A user who is not noble, or whose nobility is hidden, gets "" and therefore no name
        // item.
        if (!userModel.isNoble || !userModel.isNobleVisiable) {
            AppMethodBeat.o(83207);
            return "";
        }
        // The effect resource is consulted only when the model has no image of its own but has a
        // noble id. If that lookup finds nothing, the code falls through and may still return
        // null.
        if (TextUtils.isEmpty(userModel.nobleUserModel.nobleImage) && !TextUtils.isEmpty(userModel.nobleUserModel.nobleId)) {
            EffectModel effectModel = EffectResourceManager.getInstance().findNobleEffect(userModel.nobleUserModel.nobleId);
            if (effectModel != null && !TextUtils.isEmpty(effectModel.img)) {
                String effectImage = effectModel.img;
                AppMethodBeat.o(83207);
                return effectImage;
            }
        }
        if (!TextUtils.isEmpty(userModel.nobleUserModel.nobleImage)) {
            String nobleImage = userModel.nobleUserModel.nobleImage;
            AppMethodBeat.o(83207);
            return nobleImage;
        }
        AppMethodBeat.o(83207);
        return null;
    }

    public static List<BaseItem> buildItems(int vipLevel, int userLevel, String nameImage, String anchorLevelImage, Family family, TailLightEntry tailLightEntry) {
        AppMethodBeat.i(83194);
        // The list is created before the try block, so the method always returns a list, possibly
        // empty or partly filled, and never null.
        List<BaseItem> items = new ArrayList<>();
        try {
            // Items are appended in insertion order: name, VIP, user level, anchor level, family
            // slogan, role, title, then badges. Priority ordering is applied only later, by
            // sortByWeightDesc or takeTop.
            IconItem nameItem = createNameItem(nameImage);
            if (nameItem != null) {
                items.add(nameItem);
            }
            VipItem vipItem = createVipLevelItem(vipLevel);
            if (vipItem != null) {
                items.add(vipItem);
            }
            UserLevelItem userLevelItem = createUserLevelItem(userLevel);
            if (userLevelItem != null) {
                items.add(userLevelItem);
            }
            PhotoItem photoItem = createTextItem(anchorLevelImage);
            if (photoItem != null) {
                items.add(photoItem);
            }
            FamilyItem familySlogan = createFamilySloganItem(family);
            if (familySlogan != null) {
                items.add(familySlogan);
            }
            TextItem familyRole = createFamilyRoleItem(family);
            if (familyRole != null) {
                items.add(familyRole);
            }
            LabelItem familyTitle = createFamilyTitleItem(family);
            if (familyTitle != null) {
                items.add(familyTitle);
            }
            List<BadgeItem> badgeItems = buildTailLightItems(tailLightEntry);
            if (badgeItems != null) {
                items.addAll(badgeItems);
            }
        } catch (Exception e) {
            // Keep whatever items were built before the failure
        }
        AppMethodBeat.o(83194);
        return items;
    }

    public static List<BaseItem> getTailLights(AdvanceUserModel userModel) {
        AppMethodBeat.i(83197);
        // An empty exclusion array makes removeItemsOfTypes return at once, so every built item is
        // kept.
        List<BaseItem> tailLights = getTailLightsExcluding(userModel, new int[0]);
        AppMethodBeat.o(83197);
        return tailLights;
    }

    public static List<BaseItem> getTailLightsExcluding(AdvanceUserModel userModel, int... excludeTypes) {
        AppMethodBeat.i(83201);
        if (userModel == null) {
            AppMethodBeat.o(83201);
            return null;
        }
        // Returns null only for a null model; otherwise the list comes from buildItems, which is
        // never null, and excluded types are removed from it in place.
        List<BaseItem> items = buildItems(userModel.vipLevel, userModel.userLevel
                , getNobleImageUrl(userModel), getAnchorLevelIconUrl(userModel)
                , userModel.family, userModel.tailLightEntry);
        removeItemsOfTypes(items, excludeTypes);
        AppMethodBeat.o(83201);
        return items;
    }

    private void saveString(String key, String value) {
        AppMethodBeat.i(83145);
        this.store.putString(key, value);
        AppMethodBeat.o(83145);
    }

    public static void sortByWeightDesc(List<BaseItem> items) {
        AppMethodBeat.i(83151);
        if (items == null) {
            AppMethodBeat.o(83151);
            return;
        }
        // Sorts the caller's list in place instead of returning a copy.
        Collections.sort(items, weightComparator);
        AppMethodBeat.o(83151);
    }

    public static List<BaseItem> takeTop(List<BaseItem> items, int count) {
        AppMethodBeat.i(83211);
        if (items == null) {
            AppMethodBeat.o(83211);
            return null;
        }
        // When the list already fits, it is returned unsorted and unchanged. For example, 3 items
        // with count 5 come back in their original order.
        if (items.size() <= count) {
            AppMethodBeat.o(83211);
            return items;
        }
        // Otherwise the list is sorted in place and the result is a subList view backed by it, so
        // changes to either one show in the other. count must not be negative.
        sortByWeightDesc(items);
        List<BaseItem> res = items.subList(0, count);
        AppMethodBeat.o(83211);
        return res;
    }

    /**
     * The value read is kept in cachedConfig until setConfig clears it. An empty or missing stored
     * string gives the built-in defaults, and the JSON is parsed only while the cache is still
     * null.
     */
    public TailLightData getConfig() {
        AppMethodBeat.i(83133);
        if (this.cachedConfig != null) {
            TailLightData tailLightData = this.cachedConfig;
            AppMethodBeat.o(83133);
            return tailLightData;
        }
        String json = getString("native_tail_light_config", "");
        TailLightData config;
        // An empty string covers both a missing key and the "" that setConfig writes for null, and
        // both lead to createDefaultConfig.
        if (!TextUtils.isEmpty(json)) {
            config = JsonUtils.fromJsonSafe(json, TailLightData.class);
        } else {
            config = createDefaultConfig();
        }
        // The parsed or default object is cached, so later calls skip both the MMKV read and the
        // JSON parse.
        this.cachedConfig = config;
        AppMethodBeat.o(83133);
        return config;
    }

    public String getString(String key, String defValue) {
        AppMethodBeat.i(83148);
        String string = this.store.getString(key, defValue);
        AppMethodBeat.o(83148);
        return string;
    }

    public void setConfig(TailLightData info) {
        AppMethodBeat.i(83130);
        String json;
        // A null config is stored as "", so the next getConfig falls back to the defaults instead
        // of parsing JSON.
        if (info != null) {
            json = JsonUtils.toJson(info);
        } else {
            json = "";
        }
        saveString("native_tail_light_config", json);
        // Clearing the cache after the write makes the next getConfig read back what was just
        // stored rather than the older object.
        this.cachedConfig = null;
        AppMethodBeat.o(83130);
    }

}
