/*
 * Base for incremental-sync payloads. The constructor runs a fixed sequence: subclass parseData
 * decodes the bytes, handleIncrSyncData copies fields, then log2File records the result. Subclass
 * fields must not have initializers, because those would run after this constructor and overwrite
 * the copied values.
 */
package com.lorrenia.quasato.online.smgateway.bean.incrsync;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import app.filelog.FileLog;

public abstract class IncrSyncData<T extends GeneratedMessageLite> {

	public IncrSyncData(byte[] data) throws InvalidProtocolBufferException {
		T incrSyncData;
		incrSyncData = parseData(data);
        handleIncrSyncData(incrSyncData);
		// Logging happens only when parsing produced a message.
		if(incrSyncData != null) {
			log2File();
		}
	}

	protected abstract void handleIncrSyncData(T data)throws InvalidProtocolBufferException;

	protected abstract T parseData(byte[] data)throws InvalidProtocolBufferException;

	@Override
	public String toString() {
		return "IncrSyncData{" +
				"}";
	}

	protected void log2File() {
		if(FileLog.isEnabled()){
			FileLog.info("IncrSync", "IncrSyncData: " + toString());
		}
	}
}
