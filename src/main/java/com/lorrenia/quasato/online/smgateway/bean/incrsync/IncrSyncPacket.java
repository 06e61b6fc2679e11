/*
 * Wraps one incremental-sync packet from a protobuf message. It copies the version, the type
 * string and the payload bytes out of the message and logs the version and type. The payload is
 * then parsed separately into a concrete message.
 */
package com.lorrenia.quasato.online.smgateway.bean.incrsync;

import com.google.protobuf.InvalidProtocolBufferException;

import app.filelog.FileLog;

/**
 * 增量同步的回包数据
 */
public class IncrSyncPacket {

	public long version;        // 数据版本
    public String type;         // 增量数据类型
	public byte[] data;			// 增量数据

	public IncrSyncPacket(com.lorrenia.quasato.online.proto.IncrSyncPacket incrSyncPacket) throws InvalidProtocolBufferException {
		version = incrSyncPacket.getVersion();
		type = incrSyncPacket.getType();
		// Sizes the array to the exact length of the ByteString and fills it from offset 0, so
		// data holds the payload bytes and nothing else.
		data = new byte[incrSyncPacket.getData().size()];
		incrSyncPacket.getData().copyTo(data, 0);
        FileLog.info("IncrSync", "IncrSyncPacket: version[%d], type[%s]", version, type);
	}

	/**
	 * Leaves out data, so logs never print raw payload bytes.
	 */
	@Override
	public String toString() {
		return "IncrSyncPacket{" +
					"version=" + version +
					", type='" + type +
				"}";
	}
}
