/*
 * Decodes a seat-change message into its change type, seat ID, operator and target UIDs with their
 * nicknames, and a starlight value. It also exposes a public clone.
 */
package com.lorrenia.quasato.online.smgateway.bean.incrsync;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.quasato.online.proto.RoomSeatChangeMsg;

/**
 * 座位变化
 */
public class IncrSyncRoomSeatChange extends IncrSyncData<RoomSeatChangeMsg> implements Cloneable{

	public int type;	            // 变化类型
	public int seatId;				// 座位id
	public long opUid;			    // 操作人UID
	public long targetUid;          // 目标UID
	/**
	 * Filled from getStartlight in the message.
	 */
	public long startLight;
	public String opUserName;		// 操作人昵称
	public String targetUserName;   // 目标昵称

	public IncrSyncRoomSeatChange(byte[] data) throws InvalidProtocolBufferException {
		super(data);
	}


	/**
	 * Object.clone makes a shallow copy; the strings are shared, which is harmless because strings
	 * are immutable.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	@Override
	protected void handleIncrSyncData(RoomSeatChangeMsg data) throws InvalidProtocolBufferException {
		seatId = data.getSeatId();
		opUid = data.getOpUid();
		targetUid = data.getTargetUid();
		startLight = data.getStartlight();
		// Raw enum number of the change type; unknown values are kept as ints.
		type = data.getTypeValue();
		opUserName = data.getOpUserName();
		targetUserName = data.getTargetUserName();
	}

    @Override
	protected RoomSeatChangeMsg parseData(byte[] data) throws InvalidProtocolBufferException {
		return RoomSeatChangeMsg.parseFrom(data);
	}

	@Override
	public String toString() {
		// Unlike the other subclasses, this does not prefix super.toString().
		return "IncrSyncRoomSeatChange{" +
					"type=" + type +
					", seatId=" + seatId +
					", opUid=" + opUid +
					", targetUid=" + targetUid +
					", startLight=" + startLight +
					", opUserName=" + opUserName +
					", targetUserName=" + targetUserName +
				"}";
	}
}
