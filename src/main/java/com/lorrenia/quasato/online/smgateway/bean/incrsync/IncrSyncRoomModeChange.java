/*
 * Decodes a room-mode change message into the number of the mode being switched to. Interpreting
 * that number is left to callers.
 */
package com.lorrenia.quasato.online.smgateway.bean.incrsync;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.quasato.online.proto.RoomModeChangeMsg;

/**
 * 房间模式推送
 */
public class IncrSyncRoomModeChange extends IncrSyncData<RoomModeChangeMsg> {
	public int roomMode;
	public IncrSyncRoomModeChange(byte[] data) throws InvalidProtocolBufferException {
		super(data);
	}

	@Override
	protected void handleIncrSyncData(RoomModeChangeMsg data) throws InvalidProtocolBufferException {
		// Reads the raw enum number, so an unrecognised mode is still delivered as an int.
		roomMode = data.getChangeToModeValue();
	}

	@Override
	protected RoomModeChangeMsg parseData(byte[] data) throws InvalidProtocolBufferException {
		return RoomModeChangeMsg.parseFrom(data);
	}

	@Override
	public String toString() {
		return super.toString() +
				"IncrSyncRoomModeChange{" +
					"roomMode=" + roomMode +
				"}";
	}

}
