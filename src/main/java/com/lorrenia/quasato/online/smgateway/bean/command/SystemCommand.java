/*
 * Holds a system command sent through the gateway as a command type and a target user ID. It
 * supplies two hooks to SMGatewayCommand: parseData decodes the protobuf, and handleCommandData
 * copies its fields into this object.
 */
package com.lorrenia.quasato.online.smgateway.bean.command;

import com.google.protobuf.InvalidProtocolBufferException;

/**
 * 系统命令
 */
public class SystemCommand extends SMGatewayCommand<com.lorrenia.quasato.online.proto.SystemCommand> {

	/**
	 * Raw numeric value of the protobuf cmd enum, compared against the CommandType constants; a
	 * value outside those constants is still stored as-is.
	 */
	public int type;
	public long uid;    // 命令所作用的用户ID

	/**
	 * Known values for type; DUPLICATE_LOGIN and SYSTEM_MAINTENANCE are 1 and 2.
	 */
	public interface CommandType {
		int DUPLICATE_LOGIN      = 1; // 重复登录
		int SYSTEM_MAINTENANCE   = 2; // 系统维护
	}

	public SystemCommand(byte[] data) throws InvalidProtocolBufferException {
		super(data);
	}

	@Override
	protected void handleCommandData(com.lorrenia.quasato.online.proto.SystemCommand data)
			throws InvalidProtocolBufferException {
		// getCmdValue returns the enum's wire number, so a value this build does not recognise is
		// kept rather than lost.
		type = data.getCmdValue();
		uid = data.getToUid();
	}

	@Override
	protected com.lorrenia.quasato.online.proto.SystemCommand parseData(byte[] data) throws InvalidProtocolBufferException {
		return com.lorrenia.quasato.online.proto.SystemCommand.parseFrom(data);
	}

	@Override
	public String toString() {
		return super.toString() +
				"SystemCommand{" +
					"type=" + type +
					", uid=" + uid +
				"}";
	}

}
