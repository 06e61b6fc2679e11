/*
 * Decodes a CommonMsg into a room push made of a type string and a content string. The class has
 * no extra logic; callers decide what to do from the type.
 */
package com.lorrenia.quasato.online.smgateway.bean.incrsync;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.quasato.online.proto.CommonMsg;

/**
 * 房间公用推送
 */
public class IncrSyncRoomCommon extends IncrSyncData<CommonMsg> {

	public String type;		// 类型
	public String content;	// 内容

	public IncrSyncRoomCommon(byte[] data) throws InvalidProtocolBufferException {
		super(data);
	}

	@Override
	protected void handleIncrSyncData(CommonMsg data) throws InvalidProtocolBufferException {
		// Protobuf string getters return an empty string when a field is unset, so type and
		// content are never null after this.
		type = data.getType();
		content = data.getContent();
	}

	@Override
	protected CommonMsg parseData(byte[] data) throws InvalidProtocolBufferException {
		return CommonMsg.parseFrom(data);
	}

	@Override
	public String toString() {
		return super.toString() +
				"IncrSyncRoomCommon{" +
					"type='" + type + '\'' +
					", content='" + content + '\'' +
				"}";
	}
}
