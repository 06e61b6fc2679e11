/*
 * Decodes a room-users change into lists of users who joined and users who left, plus the online
 * count. Each protobuf user becomes a UserInfo through parseProto. Logging is turned off for this
 * message type.
 */
package com.lorrenia.quasato.online.smgateway.bean.incrsync;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.quasato.online.proto.RoomUsersChangeMsg;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间用户更新
 */
public class IncrSyncRoomUsers extends IncrSyncData<RoomUsersChangeMsg> {

	/**
	 * Never null after construction; empty when nobody joined.
	 */
	public List<UserInfo> addUsers;			// 加入房间用户数组	@see UserInfo
	public List<UserInfo> removeUsers;		// 离开房间用户数组	@see UserInfo
	public int onlineUser;					// 在线用户数

	public IncrSyncRoomUsers(byte[] data) throws InvalidProtocolBufferException {
		super(data);
	}

	/**
	 * Empty override, so the base class never writes these messages to the log.
	 */
	@Override
	protected void log2File() {

	}

	@Override
	protected void handleIncrSyncData(RoomUsersChangeMsg data) throws InvalidProtocolBufferException {
		// A fresh list for each message, so one update's users never mix with another's.
		addUsers = new ArrayList<>();
		List<com.lorrenia.quasato.online.proto.UserInfo> protoAddUsers = data.getAddUsersList();
		// The null and size checks only skip the loop; with an empty list, addUsers stays empty.
		if(protoAddUsers != null && protoAddUsers.size() > 0){
			for (com.lorrenia.quasato.online.proto.UserInfo protoAddUser : protoAddUsers) {
				UserInfo info = new UserInfo();
				// parseProto fills the new UserInfo from the protobuf user; each input user gives
				// exactly one output entry, in the same order.
				info.parseProto(protoAddUser);
				addUsers.add(info);
			}
		}

		// Built the same way as addUsers; it is empty when nobody left.
		removeUsers = new ArrayList<>();
		List<com.lorrenia.quasato.online.proto.UserInfo> protoRemoveUsers = data.getRemoveUsersList();
		if(protoRemoveUsers != null && protoRemoveUsers.size() > 0){
			for (com.lorrenia.quasato.online.proto.UserInfo protoRemoveUser : protoRemoveUsers) {
				UserInfo info = new UserInfo();
				info.parseProto(protoRemoveUser);
				removeUsers.add(info);
			}
		}

		// The server-reported online count, taken as sent rather than worked out from the two
		// lists.
		onlineUser = data.getOnlineUser();
	}

	@Override
	protected RoomUsersChangeMsg parseData(byte[] data) throws InvalidProtocolBufferException {
		return RoomUsersChangeMsg.parseFrom(data);
	}

	@Override
	public String toString() {
		return super.toString() +
				"IncrSyncRoomUsersRes{" +
					"addUsers=" + addUsers +
					", removeUsers=" + removeUsers +
					", onlineUser=" + onlineUser +
				"}";
	}
}
