/*
 * Turns a BarrageMsg into a room barrage, with its sender, room, type, gift ID and text. When the
 * message carries decoration info it is decoded into a DecoInfo. The sender's UserInfo is then
 * resolved through UserInfoCache.
 */
package com.lorrenia.quasato.online.smgateway.bean.incrsync;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.quasato.online.cache.UserInfoCache;
import com.lorrenia.quasato.online.proto.BarrageMsg;
import com.lorrenia.quasato.online.smgateway.bean.DecoInfo;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

/**
 * 房间弹幕
 */
public class IncrSyncRoomBarrage extends IncrSyncData<BarrageMsg>{

	/**
	 * Values that barrageType is compared against: 0 is normal, 1 is system, 2 is global system.
	 */
	public interface BarrageType {
		int NORMAL = 0;
		int SYSTEM = 1;
		int GLOBAL_SYSTEM = 2;
	}

	/**
	 * Known value for msgType; only NORMAL (1) is defined.
	 */
	public interface MsgType {
		int NORMAL = 1;
	}

	public long fromUid;		// 发送者ID
	public long fromRoomId;		// 房间号
	public int barrageType;		// 弹幕类型
	public int giftId;          // 礼物ID
	public String msg;			// 消息
	public int msgType;			// 消息类型
	public String fromNickName;	// 昵称
	/**
	 * Stays null when the message has no decoration info.
	 */
	public DecoInfo decoInfo;
	/**
	 * Comes from the shared UserInfoCache keyed by fromUid, so different barrages from one sender
	 * can return the same cached object.
	 */
	public UserInfo userInfo;
	public IncrSyncRoomBarrage(byte[] data) throws InvalidProtocolBufferException {
		super(data);
	}

	@Override
	protected void handleIncrSyncData(BarrageMsg data) throws InvalidProtocolBufferException {
		fromUid = data.getFromUid();
		fromRoomId = data.getFromRoomId();
		// Stores the raw enum number, so an unrecognised barrage type still arrives as an int.
		barrageType = data.getBarrageTypeValue();
		giftId = data.getGiftId();
		msg = data.getMsg();
		msgType = data.getMsgType();
		fromNickName = data.getFromNick();
		if (data.hasDecoInfo()) {
			decoInfo = new DecoInfo().parseProto(data.getDecoInfo());
		}
		// Passes the message's nickname along with the UID so that the cache can create an entry
		// when none exists.
		userInfo = UserInfoCache.getInstance().getOrCreateUserInfo(fromUid, fromNickName);
	}

	@Override
	protected BarrageMsg parseData(byte[] data) throws InvalidProtocolBufferException {
		return BarrageMsg.parseFrom(data);
	}

	@Override
	public String toString() {
		return super.toString() +
				"IncrSyncRoomBarrage{" +
					"fromUid=" + fromUid +
					", fromRoomId=" + fromRoomId +
					", barrageType=" + barrageType +
					", giftId=" + giftId +
					", msg='" + msg + '\'' +
					", msgType=" + msgType +
					", fromNickName='" + fromNickName + '\'' +
					", decoInfo=" + decoInfo +
					", userInfo=" + userInfo +
				"}";
	}
}
