/*
 * Builds the tail-light badge lists shown next to a user or room. Role ids are checked for four
 * roles and turned into TagItems in a fixed order. buildUserTailLights asks TailLightManager for
 * items built from the user's vip level, level, noble effect image, anchor level icon, family and
 * tail-light entry, then appends the role tags and removes the ignored types. For live-room use,
 * it gives each FamilyItem a controller that reads CommonConfig flags. All methods are static and
 * keep no state.
 */
package com.lorrenia.quasato.online.announcement;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.live.effect.resource.EffectResourceManager;
import com.lorrenia.quasato.common.config.CommonConfig;
import com.lorrenia.quasato.general.view.taillight.TailLightManager;
import com.lorrenia.quasato.general.view.taillight.item.BaseItem;
import com.lorrenia.quasato.general.view.taillight.item.FamilyItem;
import com.lorrenia.quasato.general.view.taillight.item.TagItem;
import com.lorrenia.quasato.online.bean.KTVMemberRole;
import com.lorrenia.quasato.online.bean.SimpleRoomInfo;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.view.taillight.item.RoomNameTaillight;
import com.lorrenia.quasato.onlinelib.R;
import com.lorrenia.quasato.user.model.EffectModel;
import com.lorrenia.quasato.user.model.Family;
import com.lorrenia.quasato.user.model.TailLightEntry;

import java.util.ArrayList;
import java.util.List;

public class UserTailLightUtils {

    /**
     * 获取身份标签
     * @param roles 用户身份
     */
    public static List<TagItem> getRoleTailLights(List<Integer> roles){
        AppMethodBeat.i(119924);
        List<TagItem> iTailLights = buildRoleTailLights(roles, false);
        AppMethodBeat.o(119924);
        return iTailLights;
    }

    /**
     * 获取身份标签
     * @param roles 用户身份
     * @param isLiveRoomUse 是否用于直播间
     */
    public static List<TagItem> buildRoleTailLights(List<Integer> roles, boolean isLiveRoomUse) {
        AppMethodBeat.i(119929);
        // A null role list gives an empty list, not null.
        if (roles != null) {
            // Membership is tested by id, so the order and any repeats in roles do not matter: at
            // most one tag per role, always in the order Founder, CoFounder, Admin,
            // ContractSinger.
            List<TagItem> iTailLights = buildIdentityTailLights(roles.contains(KTVMemberRole.Founder.getId()),
                    roles.contains(KTVMemberRole.CoFounder.getId()),
                    roles.contains(KTVMemberRole.Admin.getId()),
                    roles.contains(KTVMemberRole.ContractSinger.getId()),
                    isLiveRoomUse);
            AppMethodBeat.o(119929);
            return iTailLights;
        }
        List<TagItem> iTailLights = new ArrayList<>(0);
        AppMethodBeat.o(119929);
        return iTailLights;
    }

    /**
     * 获取身份标签
     * @param isFounder 是否创者
     * @param isCoFounder 是否副创者
     * @param isAdmin 是否管理员
     * @param isContractSinger 是否签约歌手
     */
    public static List<TagItem> getIdentityTailLights(boolean isFounder,
                                                         boolean isCoFounder,
                                                         boolean isAdmin,
                                                         boolean isContractSinger){
        AppMethodBeat.i(119934);
        // Same tags as buildRoleTailLights, with the non-live-room founder label.
        List<TagItem> iTailLights = buildIdentityTailLights(isFounder, isCoFounder, isAdmin, isContractSinger, false);
        AppMethodBeat.o(119934);
        return iTailLights;
    }

    private static List<TagItem> buildIdentityTailLights(boolean isFounder,
                                                         boolean isCoFounder,
                                                         boolean isAdmin,
                                                         boolean isContractSinger,
                                                         boolean isLiveRoomUse) {
        AppMethodBeat.i(119937);
        List<TagItem> iTailLights = new ArrayList<>();
        if (isFounder) {
            // Only the founder tag depends on isLiveRoomUse: live-room use reads its label through
            // ResourceUtils, other uses read a different string through App.INSTANCE.
            iTailLights.add(new TagItem(isLiveRoomUse ? ResourceUtils.getString(R.string.online_E) : App.INSTANCE.getString(R.string
                    .online_B0),
                    R.drawable.l));
        }
        if (isCoFounder) {
            iTailLights.add(new TagItem(App.INSTANCE.getString(R.string.online_C0),
                    R.drawable.j));
        }
        if (isAdmin) {
            iTailLights.add(new TagItem(App.INSTANCE.getString(R.string.online_z0), R.drawable.i));
        }
        if (isContractSinger) {
            iTailLights.add(new TagItem(App.INSTANCE.getString(R.string.online_A0), R.drawable.k));
        }
        AppMethodBeat.o(119937);
        return iTailLights;
    }

    /**
     * 获取房间标签
     * @param room 房间信息
     */
    public static List<BaseItem> getRoomTailLights(SimpleRoomInfo room) {
        AppMethodBeat.i(119964);
        List<BaseItem> tailLights;
        tailLights = new ArrayList<>(1);
        // The room is passed through unchecked; the list always holds exactly this one item.
        tailLights.add(new RoomNameTaillight(room));
        AppMethodBeat.o(119964);
        return tailLights;
    }

    /**
     * Expects user.extraBean to be non-null; an empty icon string comes back as null.
     */
    private static String getAnchorLevelIcon(UserInfo user) {
        AppMethodBeat.i(119954);
        if (!TextUtils.isEmpty(user.extraBean.anchorLevelIcon)) {
            String iconUrl = user.extraBean.anchorLevelIcon;
            AppMethodBeat.o(119954);
            return iconUrl;
        }
        AppMethodBeat.o(119954);
        return null;
    }

    /**
     * 获取贵族特效图片
     */
    public static String getNobleEffectImage(UserInfo user) {
        EffectModel effectModel;
        AppMethodBeat.i(119957);
        if (user == null
            || user.extraBean == null) {
            AppMethodBeat.o(119957);
            return null;
        }
        // An empty noble id means no effect; otherwise the image is looked up, and a missing
        // effect or an empty img also gives null.
        if (!TextUtils.isEmpty(user.extraBean.nobelPrivilegeInfoId)) {
            effectModel = EffectResourceManager.getInstance()
                    .findNobleEffect(user.extraBean.nobelPrivilegeInfoId);
            if (effectModel != null
                    && !TextUtils.isEmpty(effectModel.img)) {
                String imageUrl = effectModel.img;
                AppMethodBeat.o(119957);
                return imageUrl;
            }
            AppMethodBeat.o(119957);
            return null;
        }
        AppMethodBeat.o(119957);
        return null;
    }

    /**
     * 将身份，尾灯，徽章合并为tailLight Item list进行返回
     * @param isLiveRoomUse 是否用于直播间
     */
    public static List<BaseItem> buildUserTailLights(UserInfo user, boolean isLiveRoomUse, int... ignoreTypes) {
        AppMethodBeat.i(119949);
        // A null user gives null here, unlike buildRoleTailLights, which gives an empty list for
        // null roles.
        if (user == null) {
            AppMethodBeat.o(119949);
            return null;
        }
        int vipLevel = user.vipLevel;
        int level = user.level;
        String effectImg = getNobleEffectImage(user);
        String anchorLevelIcon = getAnchorLevelIcon(user);
        // extraBean is read directly here and in getAnchorLevelIcon, so callers must supply a user
        // whose extraBean is set.
        Family family = user.extraBean.family;
        TailLightEntry tailLight = user.extraBean.tailLightEntry;
        List<BaseItem> items = TailLightManager.buildItems(vipLevel, level, effectImg, anchorLevelIcon, family, tailLight);
        // Role tags are appended after the manager's items, so they always come last in the
        // result.
        items.addAll(buildRoleTailLights(user.roles, isLiveRoomUse));

        // Filtering runs after the merge, so ignoreTypes is applied to the manager's items and the
        // role tags together.
        TailLightManager.removeItemsOfTypes(items, ignoreTypes);

        if (isLiveRoomUse) {
            for (BaseItem tailLight1 : items) {

                if (tailLight1 instanceof FamilyItem) {
                    // The lambda reads the config each time the controller is called, not once
                    // when it is set. It returns true if either the family home page flag or the
                    // family jump flag is enabled.
                    tailLight1.setController(() -> {
                        AppMethodBeat.i(119967);
                        boolean canJumpToFamilyHomePage = CommonConfig.INSTANCE.isFamilyHomePageEnabled()
                                || CommonConfig.INSTANCE.isFamilyJumpEnabled();
                        AppMethodBeat.o(119967);
                        return canJumpToFamilyHomePage;
                    });
                }
            }
        }
        AppMethodBeat.o(119949);
        return items;
    }

    /**
     * 将身份，尾灯合并为tailLight Item list进行返回
     */
    public static List<BaseItem> getUserTailLights(UserInfo user, int... ignoreTypes){
        AppMethodBeat.i(119942);
        // Same merge as buildUserTailLights, with the non-live-room founder label and no family
        // controllers.
        List<BaseItem> tailLights = buildUserTailLights(user, false, ignoreTypes);
        AppMethodBeat.o(119942);
        return tailLights;
    }
}
