/*
 * Adapts the shared gift panel to a KTV party room. It answers the panel's questions about
 * recipient, room, scene, singing id and send options from a PartyPresenter and a RoomStateManager
 * that bindRoom stores. When those are absent, the recipient and creator getters fall back to 0,
 * "" or null. A GiftPlayManager built in the constructor plays gift animations on the two given
 * views. When a gift is sent, a lucky gift plays or pending gifts are flushed, the signed-in
 * sender and the count are reported to the presenter through onGiftReceived, and for lucky and
 * batched gifts the recipient's starlight total is also raised.
 */
package com.lorrenia.ktvlib.controller;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.party.RoomStateManager;
import com.lorrenia.ktvlib.presenter.PartyPresenter;
import com.lorrenia.ktvlib.room.KtvRoomManager;
import com.lorrenia.ktvlib.utils.KtvRoomUtils;
import com.lorrenia.live.asset.GiftBackpackState;
import com.lorrenia.live.model.GiftInfoModel;
import com.lorrenia.live.model.GiftPlayModel;
import com.lorrenia.live.module.gift.download.GiftPlayManager;
import com.lorrenia.live.module.gift.listener.UserListProvider;
import com.lorrenia.live.module.gift.view.GiftBigPlayView;
import com.lorrenia.live.module.gift.view.GiftRealtimePlayView;
import com.lorrenia.live.module.gift.view.GiftSelectorView;
import com.lorrenia.quasato.general.gift.GiftPanelPresenter;
import com.lorrenia.quasato.online.fragment.redpacket.RPBaseFragment;
import com.lorrenia.quasato.online.smgateway.bean.Singer;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.BaseUserModel;
import com.lorrenia.quasato.user.model.UserModel;

import app.filelog.FileLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KtvGiftController extends GiftPanelPresenter implements UserListProvider {

    /**
     * Set by bindRoom and cleared by release; while it is null, the recipient, creator and scene
     * getters return their defaults.
     */
    private PartyPresenter roomProxy;
    /**
     * Set by bindRoom but not cleared by release, so getRoomId, getSingingId and the red packet
     * flow keep reading it.
     */
    private RoomStateManager roomModel;
    /**
     * Sent as the source of the failure report; empty until setSourceTag is called.
     */
    private String sourceTag = "";
    private UserDataCardListener userCardListener = null;
    /**
     * 0 means no explicit id; getSingingId then asks roomModel for the current one.
     */
    private long singingId = 0l;

    /**
     * Each controller gets its own GiftPlayManager, wired to both play views, stored as the
     * inherited giftListener, with this controller registered as its click listener.
     */
    public KtvGiftController(Activity activity, GiftRealtimePlayView realtimePlayView, GiftBigPlayView bigPlayView, GiftSendListener giftSendListener) {
        super(activity, giftSendListener);
        GiftPlayManager giftPlayManager = new GiftPlayManager();
        giftPlayManager.setRealtimePlayView(realtimePlayView);
        giftPlayManager.setBigPlayView(bigPlayView);
        this.giftListener = giftPlayManager;
        giftPlayManager.setGiftClickListener(this);
    }

    @Override
    public BaseUserModel getCurrentUser() {
        // Builds a model of the user the panel currently targets, not of the signed-in user; null
        // when unbound or when no user is targeted.
        if (roomProxy != null && roomProxy.getCurrentUserInfo() != null) {
            return UserInfo.parseFromUserInfo(roomProxy.getCurrentUserInfo());
        }
        return null;
    }

    @Override
    public String getSceneTag() {
        //用户在房间
        if (roomProxy != null) {
            // The room id as a decimal string, e.g. room 1024 gives "1024"; onGiftSend uses it as
            // the work id.
            long roomId = roomProxy.getRoomId();
            return String.valueOf(roomId);
        }
        return "";
    }

    /**
     * 接收赠送结果回调
     */
    @Override
    public void onGiftSend(GiftInfoModel gift) {
        // The base handling runs first, before the local play model is built.
        super.onGiftSend(gift);

        // One model per send with count 1. The sender is the signed-in user; recipient, sub user,
        // scene and singing id come from this controller's getters.
        GiftPlayModel giftPlayModel = new GiftPlayModel();
        giftPlayModel.gift = gift;
        giftPlayModel.count = 1;
        giftPlayModel.fromUser = UserManager2.INSTANCE.getCurrentUser();
        giftPlayModel.toUserId = getToUid();

        giftPlayModel.workId = getSceneTag();
        giftPlayModel.toSubUserId = getToSubUserId();
        giftPlayModel.singingId = getSingingId();

        // Without a bound room the model is built but never reported or played.
        if (roomProxy == null) {
            return;
        }
        UserInfo toUser = roomProxy.getCurrentUserInfo();
        UserModel self = UserManager2.INSTANCE.getCurrentUser();
        if (self != null) {
            //exp卡
            if (gift.isKtvRoomExpCard()) {
                // Experience cards go to the room creator rather than the targeted user, with no
                // sub user.
                giftPlayModel.toUserId = getCreatorId();
                giftPlayModel.toSubUserId = 0;
            }

            UserInfo fromUser = UserInfo.parseFromUserModel(self);
            // Reported with count 1 whatever the model holds.
            roomProxy.onGiftReceived(fromUser, toUser, 1, giftPlayModel);

            //exp卡送本地礼物页
            if (gift.isKtvRoomExpCard()) {
                // For experience cards the selector closes, the card plays locally and the
                // presenter applies the experience, in that order.
                dismissGiftSelector();
                dispatchGiftPlay(giftPlayModel);
                roomProxy.applyGiftExp(giftPlayModel, true);
            }
        }

    }



    @Override
    public void onLuckyGiftPlay(GiftPlayModel giftPlayModel) {
        // Plays first, then raises the recipient's starlight by count times the gift's starlight,
        // e.g. 3 gifts worth 10 add 30.
        dispatchGiftPlay(giftPlayModel);

        UserInfo toUser = roomProxy.getCurrentUserInfo();
        UserModel self = UserManager2.INSTANCE.getCurrentUser();
        if (self != null) {
            int count = giftPlayModel.count;
            int star = giftPlayModel.gift.starlight;
            //更新收到的礼物数量
            roomProxy.updateReceivedStarlight(count * star, toUser.uid, false);
            UserInfo fromUser = UserInfo.parseFromUserModel(self);
            roomProxy.onGiftReceived(fromUser, toUser, 1, giftPlayModel);
        }

    }

    /**
     * 埋点
     */
    @Override
    public void reportGiftFailure(GiftInfoModel giftInfoModel, int count, int resultCode, String resultDesc) {

        // Any exception while building or sending the report is logged and swallowed, so it never
        // reaches the send flow.
        try {
            if (roomProxy != null) {
                Map<String, Object> params = new HashMap<>();
                params.put("result", resultCode);
                params.put("reason", resultDesc);
                params.put("gift_id", giftInfoModel.gift_id);
                params.put("gift_count", count);
                params.put("touid", roomProxy.getCurrentUserInfo().uid);//收礼者uid
                params.put("userid", UserManager2.INSTANCE.getCurrentUserId());//送礼者uid
                params.put("balance", GiftBackpackState.INSTANCE.getGems());
                long creatorId = roomProxy.getCreatorId();
                // The creator id is sent as the sub recipient, matching getToSubUserId; work_type
                // is fixed at 2.
                params.put("to_sub_uid", creatorId);
                params.put("work_type", 2);

                // Extra log fields from the room state are merged into the same map when both are
                // present.
                if (roomModel.getLogExtras() != null && roomModel.getLogExtras().bypass != null) {
                    roomModel.getLogExtras().bypass.fillMap(params);
                }

                AppEventLogger.getInstance().reportEvent("party_room", "send", "gift", sourceTag, params);
                // The same map is also written to the file log under the "gift" tag.
                FileLog.info("gift", params.toString());
            }
        } catch (Exception e) {
            Logger.debugTagged("", e.getLocalizedMessage());
        }

    }

    @Override
    public void release() {
        // Drops the presenter only; roomModel stays set.
        super.release();
        roomProxy = null;
    }

    @Override
    public boolean isSingingGift() {
        // Reads the global room state, not the bound roomModel; true while a challenge is running.
        return KtvRoomManager.INSTANCE.getRoomState().hasCurrentChallenge();
    }


    @Override
    public void onSelectorAttached(GiftSelectorView giftSelector) {
        super.onSelectorAttached(giftSelector);
        giftSelector.setSource("KTV");
        //用户数据卡
        giftSelector.setUserDataCardVisible(true);

        giftSelector.setDownArrowVisible(false);
        giftSelector.setUserInfoVisible(true);
        giftSelector.setIGiftViewSendToUser(this);
        // The filter matches score-reducing gifts, and only while no challenge is running. The
        // status is 1 during a challenge and 0 otherwise.
        giftSelector.setGiftFilter(model -> {
            return !KtvRoomManager.INSTANCE.getRoomState().hasCurrentChallenge() && model.isReduceScoreGift();
        });
        giftSelector.setStatus(KtvRoomManager.INSTANCE.getRoomState().hasCurrentChallenge() ? 1 : 0);
    }

    /**
     * 礼物赠送场景：多人合唱、单人演唱
     */
    @Override
    public String getScenes() {
        // An active singer gives "ktv_collab" for a chorus and "ktv_solo" otherwise. An inactive
        // singer or an unbound controller gives "ktv".
        if (roomProxy != null) {
            RoomStateManager roomState = roomProxy.getRoomStateManager();
            if (roomState != null && roomState.getSinger() != null
                    && Singer.isSingerActive(roomState.getSinger())) {
                return roomState.getSinger().isChorus() ? "ktv_collab" : "ktv_solo";
            }
            return "ktv";
        }
        return "ktv";
    }

    @Override
    public long getToUid() {
        if (roomProxy != null) {
            // The recipient is whoever the presenter currently targets.
            return roomProxy.getCurrentUserInfo().uid;
        }
        return 0;
    }

    @Override
    public BaseUserModel getToUserInfo() {
        // Never returns null: unbound callers get an empty model, and bound callers get the parsed
        // target user.
        BaseUserModel userTo = new BaseUserModel();
        if (roomProxy != null) {
            UserInfo toUser = roomProxy.getCurrentUserInfo();
            userTo.userID = getToUid() + "";
            userTo = UserInfo.parseFromUserInfo(toUser);
        }
        return userTo;
    }

    @Override
    public long getRoomId() {
        // Uses roomModel, not the presenter; 0 when no room is loaded.
        RoomStateManager roomState = roomModel;
        return roomState != null && roomState.getRoom() != null ? roomState.getRoom().id : 0;
    }

    /** The base panel sends experience cards to this id: the room's creator. */
    @Override
    public long getSendTime() {
        return getCreatorId();
    }

    /**
     * The creator id also serves as the experience card recipient, the sub recipient and the value
     * of getSendTime.
     */
    public long getCreatorId() {
        if (roomProxy != null) {
            return roomProxy.getCreatorId();
        }
        return 0;
    }

    /** The base panel reads the singing id (the song the gift goes with) through getGiftId. */
    @Override
    public long getGiftId() {
        return getSingingId();
    }

    public long getSingingId() {
        // An id given through setSingingId wins; otherwise the room state's current singing id is
        // used.
        if(singingId==0){
            RoomStateManager roomState = roomModel;
            return roomState.getSingingId();
        }
        return singingId;
    }


    @Override
    public int getQuantity() {
        return 2;
    }


    /** Gifts in a party room are always sent under the sender's name. */
    @Override
    public boolean isAnonymous() {
        return false;
    }

    @Override
    public int getRechargeType() {
        return 2;
    }

    @Override
    public String getOrderId() {
        return "";
    }

    @Override
    public List<BaseUserModel> getUserList() {
        return null;
    }

    @Override
    public int getComboCount() {
        return 2;
    }

    /**
     * 不需要传intimacyUid
     */
    @Override
    @Nullable
    public String getIntimacyUid() {
        return null;
    }

    /**
     * Call before the panel sends or reports. A second call replaces both references.
     */
    public void bindRoom(PartyPresenter proxy, RoomStateManager roomState) {
        this.roomProxy = proxy;
        roomModel = roomState;
    }

    public void setUserDataCardListener(UserDataCardListener listener) {
        this.userCardListener = listener;
    }


    /**
     * 返回礼物的目标用户sub ID
     */
    public long getToSubUserId() {
        if (roomProxy != null) {
            return roomProxy.getCreatorId();
        }
        return 0;
    }

    public void setSingingId(long singingId) {
        this.singingId = singingId;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    //弹出红包
    @Override
    public void onGiftSpecialItemSelect(GiftInfoModel giftInfoModel) {
        super.onGiftSpecialItemSelect(giftInfoModel);

        // The red packet dialog lists the room's singers and opens only once the room is loaded,
        // with the room id passed as a string.
        ArrayList<UserInfo> users = KtvRoomUtils.getSingerUsers(roomModel);
        if(roomModel.getRoom()!=null){
            RPBaseFragment.Companion.showFromActivity(activity,roomModel.getEnvelopConfig(), roomModel.isStageReady(),
                    users, roomModel.getRoom().id+"", 2);
        }
    }

    @Override
    public void onUserDataCard(BaseUserModel user) {
        if (userCardListener != null && user != null) {
            userCardListener.onUserDataCard(user);
        }
    }

    @Override
    public void sendPendingGifts() {
        //清空礼物队列的时候，发送dispatch
        if (roomProxy != null && pendingGifts != null && pendingGifts.size() > 0) {
            // The first pending gift stands for the whole batch: e.g. 4 pending entries with count
            // 2 report 8 gifts and raise the starlight by 8 times the gift's starlight.
            GiftPlayModel giftModel = pendingGifts.get(0);
            GiftInfoModel gift = giftModel.gift;
            int count = giftModel.count;

            final int amount = pendingGifts.size() * count;

            final UserInfo toUser = roomProxy.getCurrentUserInfo();
            UserModel self = UserManager2.INSTANCE.getCurrentUser();
            if (self != null) {
                final UserInfo fromUser = UserInfo.parseFromUserModel(self);
                roomProxy.onGiftReceived(fromUser, toUser, amount, giftModel);
                roomProxy.updateReceivedStarlight(amount * gift.starlight, toUser.uid, false);
            }

        }

        // Called after the local totals are updated, so the batch is read before the base class
        // handles it.
        super.sendPendingGifts();
    }

    @Override
    public boolean canSendNow(GiftInfoModel giftInfoModel) {
        // Null is refused. Non-experience gifts always pass. Experience cards need a loaded room
        // with level above 0: at level 0 a level-limit toast is shown, and with no room they fail
        // silently.
        if (giftInfoModel == null) {
            return false;
        }

        if (!giftInfoModel.isKtvRoomExpCard()) {
            return true;
        }
        if (roomModel != null && roomModel.getRoom() != null) {
            if (roomModel.getRoom().level > 0) return true;
            ToastUtils.showShortRes(R.string.ktv_exp_card_room_level_limit);
            return false;
        }
        return false;
    }

    /**
     * Called only with a non-null user, and only when a listener is set.
     */
    public interface UserDataCardListener {
        void onUserDataCard(BaseUserModel user);
    }

    @Override
    public boolean isSelfSelected() {
        return false;
    }
}
