/*
 * Decodes a gift-sending message in a room. It copies the message fields, then searches
 * GiftManager.packageGifts for the gift ID. When the gift is found and is a normal or full-screen
 * gift, it builds a GiftPlayModel holding sender and receiver info, any intimacy data and any
 * lucky box. playGift, fromUser and toUser are set only on that path.
 */
package com.lorrenia.quasato.online.smgateway.bean.incrsync;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.live.GiftManager;
import com.lorrenia.live.LiveInitializer;
import com.lorrenia.live.model.GiftInfoModel;
import com.lorrenia.live.model.GiftPlayModel;
import com.lorrenia.live.model.GiftReceiveInfo;
import com.lorrenia.live.model.LuckyBoxInfo;
import com.lorrenia.quasato.online.cache.UserInfoCache;
import com.lorrenia.quasato.online.proto.SendGiftMsg;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.model.BaseUserModel;
import com.lorrenia.quasato.user.model.ProfileFriendShipModel;

import app.filelog.FileLog;

import java.util.List;

public class IncrSyncRoomGift extends IncrSyncData<SendGiftMsg> {
	public long transactionId;
	public long fromUid;
	public String fromNickName;
	public long toUid;
	public String toNickName;
	public int giftId;
	public int count;
	/**
	 * Null unless the gift was found in packageGifts and is a normal or full-screen gift.
	 */
	public GiftPlayModel playGift;
	public UserInfo fromUser;
	public UserInfo toUser;
	public int seatStarlight;
	public int batchType;
	public String batchToUids;
	public String batchStarlight;

	public IncrSyncRoomGift(byte[] data) throws InvalidProtocolBufferException {
		super(data);
	}

	@Override
	protected void handleIncrSyncData(SendGiftMsg data) throws InvalidProtocolBufferException {
		// 批量赠送但没有接收者时忽略
		if (data.getBatchType() == 1 && TextUtils.isEmpty(data.getBatchToUids())) {
			// On this early return every field keeps its default, such as 0 or null. The base
			// class still calls log2File, which then logs zeros.
			return;
		}
		transactionId = data.getTransactionId();
		fromUid = data.getFromUid();
		toUid = data.getToUid();
		giftId = data.getGiftId();
		count = data.getCount();
		fromNickName = data.getFromNick();
		toNickName = data.getToNick();
		seatStarlight = data.getSeatStarlight();
		batchType = data.getBatchType();
		batchToUids = data.getBatchToUids();
		batchStarlight = data.getBatchStarlight();

		GiftInfoModel giftByGiftID = null;
		// Finds the first entry whose gift_id matches; for example, a giftId of 5 stops at the
		// first model with gift_id 5.
		List<GiftInfoModel> packageGifts = GiftManager.packageGifts;
		if (packageGifts != null) {
			for (GiftInfoModel tmp : packageGifts) {
				if (tmp.gift_id == giftId) {
					giftByGiftID = tmp;
					break;
				}
			}
		} else {
			// When packageGifts is null, it asks for initialisation and this message ends with no
			// playGift, because giftByGiftID stays null.
			LiveInitializer.initFromSource("IncrSyncRoomGift");
		}

		if (giftByGiftID != null && (giftByGiftID.isNormalGift() || giftByGiftID.isFullScreenGift())) {
			playGift = new GiftPlayModel();
			// Works on the result of cloneGift instead of the list entry, and setGiftReceiveInfo
			// below is applied to that result.
			playGift.gift = giftByGiftID.cloneGift();
			playGift.count = count;
			playGift.seatStarlight = seatStarlight;
			playGift.toUserId = toUid;
			fromUser = UserInfoCache.getInstance().getOrCreateUserInfo(fromUid, fromNickName);
			BaseUserModel model = new BaseUserModel();
			model.userID = String.valueOf(fromUid);
			// Takes the nickname and avatar from the cached UserInfo, not from the message's
			// fromNickName, so a cached name can override the message's name.
			model.stageName = fromUser.nickName;
			model.avatar = fromUser.profile_image;
			// extraBean may be absent; when it is, the pendant and verification info stay unset.
			if (fromUser.extraBean != null) {
				model.portraitPendantInfo = fromUser.extraBean.portraitPendantInfo;
				model.verifiedInfo = fromUser.extraBean.verifiedInfo;
			}
			playGift.fromUser = model;
			toUser = UserInfoCache.getInstance().getOrCreateUserInfo(toUid, toNickName);
			playGift.toUser = UserInfo.parseFromUserInfo(toUser);

			if (data.hasIntimacy()) {
				GiftReceiveInfo giftReceiveInfo = new GiftReceiveInfo();
				ProfileFriendShipModel profileFriendShipModel = new ProfileFriendShipModel();
				profileFriendShipModel.setIntimacyLevel(data.getIntimacy().getIntimacyLevel());
				profileFriendShipModel.setRelationShip(data.getIntimacy().getIntimacyType());
				giftReceiveInfo.setIntimacyUserInfo(profileFriendShipModel);
				playGift.gift.setGiftReceiveInfo(giftReceiveInfo);
			}

			// A lucky box with ID 0 is treated as absent, even when the field is present.
			if (data.hasLuckyBox() && data.getLuckyBox().getId() != 0) {
				playGift.luckyBoxInfo = new LuckyBoxInfo();
				playGift.luckyBoxInfo.setBoxId(data.getLuckyBox().getId());
				playGift.luckyBoxInfo.setRebate(data.getLuckyBox().getRebate());
				playGift.luckyBoxInfo.setSourceType(1);
			}
		}
	}

	/**
	 * Logs the identifying fields only; playGift, the user objects and the batch fields are left
	 * out.
	 */
	@Override
	protected void log2File() {
		if(FileLog.isEnabled()){
			FileLog.info("IncrSync",
					"IncrSyncRoomGift{" +
							"transactionId=" + transactionId +
							", fromUid=" + fromUid +
							", fromNickName='" + fromNickName + '\'' +
							", toUid=" + toUid +
							", toNickName='" + toNickName + '\'' +
							", giftId=" + giftId +
							", count=" + count +
							"}");
		}
	}

	@Override
	protected SendGiftMsg parseData(byte[] data) throws InvalidProtocolBufferException {
		return SendGiftMsg.parseFrom(data);
	}

	@Override
	public String toString() {
		return super.toString() +
				"IncrSyncRoomGift{" +
					"transactionId=" + transactionId +
					", fromUid=" + fromUid +
					", fromNickName='" + fromNickName + '\'' +
					", toUid=" + toUid +
					", toNickName='" + toNickName + '\'' +
					", giftId=" + giftId +
					", count=" + count +
					", playGift=" + playGift +
					", fromUser=" + fromUser +
					", toUser=" + toUser +
					", seatStarlight=" + seatStarlight +
					", batchType=" + batchType +
					", batchToUids='" + batchToUids + '\'' +
					", batchStarlight='" + batchStarlight + '\'' +
				"}";
	}



	/**
	 * Returns null for any argument.
	 */
	public IncrSyncRoomGift covertPropMsg(IncrSyncRoomProp roomProp) {
		return null;
	}
}
