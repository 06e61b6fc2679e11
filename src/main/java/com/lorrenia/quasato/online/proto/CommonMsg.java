package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.nio.ByteBuffer;

public final class CommonMsg extends
		com.google.protobuf.GeneratedMessageLite<
				CommonMsg, CommonMsg.Builder> implements
		MessageLiteOrBuilder {
	private CommonMsg() {
		type_ = "";
		content_ = "";
	}
	public static final int TYPE_FIELD_NUMBER = 1;
	private java.lang.String type_;
	/**
	 * <pre>
	 * 消息类型
	 * </pre>
	 *
	 * <code>string type = 1;</code>
	 * @return The type.
	 */
	public java.lang.String getType() {
		return type_;
	}
	/**
	 * <pre>
	 * 消息类型
	 * </pre>
	 *
	 * <code>string type = 1;</code>
	 * @return The bytes for type.
	 */
	public com.google.protobuf.ByteString
	getTypeBytes() {
		AppMethodBeat.i(106011);
		com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8(type_);
		AppMethodBeat.o(106011);
		return bytes;
	}
	/**
	 * <pre>
	 * 消息类型
	 * </pre>
	 *
	 * <code>string type = 1;</code>
	 * @param value The type to set.
	 */
	private void setType(
			java.lang.String value) {
		AppMethodBeat.i(106014);
		value.getClass();
		type_ = value;
		AppMethodBeat.o(106014);
	}
	/**
	 * <pre>
	 * 消息类型
	 * </pre>
	 *
	 * <code>string type = 1;</code>
	 */
	private void clearType() {
		AppMethodBeat.i(106018);
		type_ = getDefaultInstance().getType();
		AppMethodBeat.o(106018);
	}
	/**
	 * <pre>
	 * 消息类型
	 * </pre>
	 *
	 * <code>string type = 1;</code>
	 * @param value The bytes for type to set.
	 */
	private void setTypeBytes(
			com.google.protobuf.ByteString value) {
		AppMethodBeat.i(106022);
		com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
		type_ = value.toStringUtf8();
		AppMethodBeat.o(106022);
	}
	public static final int CONTENT_FIELD_NUMBER = 2;
	private java.lang.String content_;
	/**
	 * <pre>
	 * 消息内容
	 * </pre>
	 *
	 * <code>string content = 2;</code>
	 * @return The content.
	 */
	public java.lang.String getContent() {
		return content_;
	}
	/**
	 * <pre>
	 * 消息内容
	 * </pre>
	 *
	 * <code>string content = 2;</code>
	 * @return The bytes for content.
	 */
	public com.google.protobuf.ByteString
	getContentBytes() {
		AppMethodBeat.i(106028);
		com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8(content_);
		AppMethodBeat.o(106028);
		return bytes;
	}
	/**
	 * <pre>
	 * 消息内容
	 * </pre>
	 *
	 * <code>string content = 2;</code>
	 * @param value The content to set.
	 */
	private void setContent(
			java.lang.String value) {
		AppMethodBeat.i(106031);
		value.getClass();
		content_ = value;
		AppMethodBeat.o(106031);
	}
	/**
	 * <pre>
	 * 消息内容
	 * </pre>
	 *
	 * <code>string content = 2;</code>
	 */
	private void clearContent() {
		AppMethodBeat.i(106035);
		content_ = getDefaultInstance().getContent();
		AppMethodBeat.o(106035);
	}
	/**
	 * <pre>
	 * 消息内容
	 * </pre>
	 *
	 * <code>string content = 2;</code>
	 * @param value The bytes for content to set.
	 */
	private void setContentBytes(
			com.google.protobuf.ByteString value) {
		AppMethodBeat.i(106039);
		com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
		content_ = value.toStringUtf8();
		AppMethodBeat.o(106039);
	}

	public static CommonMsg parseFrom(
			ByteBuffer data)
			throws com.google.protobuf.InvalidProtocolBufferException {
		AppMethodBeat.i(106042);
		CommonMsg obj = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		AppMethodBeat.o(106042);
		return obj;
	}
	public static CommonMsg parseFrom(
			ByteBuffer data,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws com.google.protobuf.InvalidProtocolBufferException {
		AppMethodBeat.i(106044);
		CommonMsg obj = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		AppMethodBeat.o(106044);
		return obj;
	}
	public static CommonMsg parseFrom(
			com.google.protobuf.ByteString data)
			throws com.google.protobuf.InvalidProtocolBufferException {
		AppMethodBeat.i(106048);
		CommonMsg obj = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		AppMethodBeat.o(106048);
		return obj;
	}
	public static CommonMsg parseFrom(
			com.google.protobuf.ByteString data,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws com.google.protobuf.InvalidProtocolBufferException {
		AppMethodBeat.i(106052);
		CommonMsg obj = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		AppMethodBeat.o(106052);
		return obj;
	}
	public static CommonMsg parseFrom(byte[] data)
			throws com.google.protobuf.InvalidProtocolBufferException {
		AppMethodBeat.i(106054);
		CommonMsg obj = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		AppMethodBeat.o(106054);
		return obj;
	}
	public static CommonMsg parseFrom(
			byte[] data,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws com.google.protobuf.InvalidProtocolBufferException {
		AppMethodBeat.i(106058);
		CommonMsg obj = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		AppMethodBeat.o(106058);
		return obj;
	}
	public static CommonMsg parseFrom(java.io.InputStream input)
			throws java.io.IOException {
		AppMethodBeat.i(106061);
		CommonMsg obj = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
		AppMethodBeat.o(106061);
		return obj;
	}
	public static CommonMsg parseFrom(
			java.io.InputStream input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws java.io.IOException {
		AppMethodBeat.i(106065);
		CommonMsg obj = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		AppMethodBeat.o(106065);
		return obj;
	}
	public static CommonMsg parseDelimitedFrom(java.io.InputStream input)
			throws java.io.IOException {
		AppMethodBeat.i(106067);
		CommonMsg obj = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
		AppMethodBeat.o(106067);
		return obj;
	}
	public static CommonMsg parseDelimitedFrom(
			java.io.InputStream input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws java.io.IOException {
		AppMethodBeat.i(106070);
		CommonMsg obj = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		AppMethodBeat.o(106070);
		return obj;
	}
	public static CommonMsg parseFrom(
			com.google.protobuf.CodedInputStream input)
			throws java.io.IOException {
		AppMethodBeat.i(106074);
		CommonMsg obj = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
		AppMethodBeat.o(106074);
		return obj;
	}
	public static CommonMsg parseFrom(
			com.google.protobuf.CodedInputStream input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			throws java.io.IOException {
		AppMethodBeat.i(106077);
		CommonMsg obj = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		AppMethodBeat.o(106077);
		return obj;
	}

	public static Builder newBuilder() {
		AppMethodBeat.i(106081);
		Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
		AppMethodBeat.o(106081);
		return builder;
	}
	public static Builder newBuilder(CommonMsg prototype) {
		AppMethodBeat.i(106085);
		Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
		AppMethodBeat.o(106085);
		return builder;
	}

	public static final class Builder extends
			com.google.protobuf.GeneratedMessageLite.Builder<
					CommonMsg, Builder> implements
			MessageLiteOrBuilder {
		// Construct using com.lorrenia.quasato.online.proto.CommonMsg.newBuilder()
		private Builder() {
			super(DEFAULT_INSTANCE);
			AppMethodBeat.i(105998);
			AppMethodBeat.o(105998);
		}
	}
	@java.lang.Override
	@java.lang.SuppressWarnings({"unchecked", "fallthrough"})
	protected final java.lang.Object dynamicMethod(
			com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
			java.lang.Object arg0, java.lang.Object arg1) {
		AppMethodBeat.i(106089);
		switch (method) {
			case NEW_MUTABLE_INSTANCE: {
				CommonMsg msg = new CommonMsg();
				AppMethodBeat.o(106089);
				return msg;
			}
			case NEW_BUILDER: {
				Builder builder = new Builder();
				AppMethodBeat.o(106089);
				return builder;
			}
			case BUILD_MESSAGE_INFO: {
				java.lang.Object[] objects = new java.lang.Object[] {
						"type_",
						"content_",
				};
				java.lang.String info =
						"\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002" +
								"\u0208";
				java.lang.Object object = newMessageInfo(DEFAULT_INSTANCE, info, objects);
				AppMethodBeat.o(106089);
				return object;
			}
			case GET_DEFAULT_INSTANCE: {
				CommonMsg msg = DEFAULT_INSTANCE;
				AppMethodBeat.o(106089);
				return msg;
			}
			case GET_PARSER: {
				com.google.protobuf.Parser<CommonMsg> parser = PARSER;
				if (parser == null) {
					synchronized (CommonMsg.class) {
						parser = PARSER;
						if (parser == null) {
							parser =
									new DefaultInstanceBasedParser<CommonMsg>(
											DEFAULT_INSTANCE);
							PARSER = parser;
						}
					}
				}
				AppMethodBeat.o(106089);
				return parser;
			}
			case GET_MEMOIZED_IS_INITIALIZED: {
				Byte result = (byte) 1;
				AppMethodBeat.o(106089);
				return result;
			}
			case SET_MEMOIZED_IS_INITIALIZED: {
				AppMethodBeat.o(106089);
				return null;
			}
		}
		UnsupportedOperationException exception = new UnsupportedOperationException();
		AppMethodBeat.o(106089);
		throw exception;
	}


	private static final CommonMsg DEFAULT_INSTANCE;
	static {
		AppMethodBeat.i(106118);
		DEFAULT_INSTANCE = new CommonMsg();
		GeneratedMessageLite.registerDefaultInstance(
				CommonMsg.class, DEFAULT_INSTANCE);
		AppMethodBeat.o(106118);
	}

	public static CommonMsg getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	private static volatile com.google.protobuf.Parser<CommonMsg> PARSER;

	public static com.google.protobuf.Parser<CommonMsg> parser() {
		AppMethodBeat.i(106094);
		com.google.protobuf.Parser<CommonMsg> parserForType = DEFAULT_INSTANCE.getParserForType();
		AppMethodBeat.o(106094);
		return parserForType;
	}
}
