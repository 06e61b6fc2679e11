package com.lorrenia.quasato.online.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class KTVCancelApplySeatResponse extends
		GeneratedMessageLite<
				KTVCancelApplySeatResponse, KTVCancelApplySeatResponse.Builder> implements
		MessageLiteOrBuilder {
	/**
	 * Field number for the "base" field.
	 */
	public static final int BASE_FIELD_NUMBER = 1;
	private static final KTVCancelApplySeatResponse DEFAULT_INSTANCE;
	private static volatile Parser<KTVCancelApplySeatResponse> PARSER;
	private BaseResponse base_;

	static {
		AppMethodBeat.i(107564);
		DEFAULT_INSTANCE = new KTVCancelApplySeatResponse();
		GeneratedMessageLite
				.registerDefaultInstance(KTVCancelApplySeatResponse.class, DEFAULT_INSTANCE);
		AppMethodBeat.o(107564);
	}

	private KTVCancelApplySeatResponse() {
	}

	public static KTVCancelApplySeatResponse getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	public static KTVCancelApplySeatResponse parseFrom(ByteBuffer data)
			throws InvalidProtocolBufferException {
		AppMethodBeat.i(107462);
		KTVCancelApplySeatResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		AppMethodBeat.o(107462);
		return response;
	}

	public static KTVCancelApplySeatResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		AppMethodBeat.i(107466);
		KTVCancelApplySeatResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		AppMethodBeat.o(107466);
		return response;
	}

	public static KTVCancelApplySeatResponse parseFrom(ByteString data)
			throws InvalidProtocolBufferException {
		AppMethodBeat.i(107468);
		KTVCancelApplySeatResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		AppMethodBeat.o(107468);
		return response;
	}

	public static KTVCancelApplySeatResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		AppMethodBeat.i(107472);
		KTVCancelApplySeatResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		AppMethodBeat.o(107472);
		return response;
	}

	public static KTVCancelApplySeatResponse parseFrom(byte[] data)
			throws InvalidProtocolBufferException {
		AppMethodBeat.i(107477);
		KTVCancelApplySeatResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		AppMethodBeat.o(107477);
		return response;
	}

	public static KTVCancelApplySeatResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		AppMethodBeat.i(107482);
		KTVCancelApplySeatResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		AppMethodBeat.o(107482);
		return response;
	}

	public static KTVCancelApplySeatResponse parseFrom(InputStream input)
			throws IOException {
		AppMethodBeat.i(107486);
		KTVCancelApplySeatResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
		AppMethodBeat.o(107486);
		return response;
	}

	public static KTVCancelApplySeatResponse parseFrom(
			InputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws IOException {
		AppMethodBeat.i(107489);
		KTVCancelApplySeatResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		AppMethodBeat.o(107489);
		return response;
	}

	public static KTVCancelApplySeatResponse parseDelimitedFrom(InputStream input)
			throws IOException {
		AppMethodBeat.i(107495);
		KTVCancelApplySeatResponse response = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
		AppMethodBeat.o(107495);
		return response;
	}

	public static KTVCancelApplySeatResponse parseDelimitedFrom(
			InputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws IOException {
		AppMethodBeat.i(107501);
		KTVCancelApplySeatResponse response = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		AppMethodBeat.o(107501);
		return response;
	}

	public static KTVCancelApplySeatResponse parseFrom(CodedInputStream input)
			throws IOException {
		AppMethodBeat.i(107508);
		KTVCancelApplySeatResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
		AppMethodBeat.o(107508);
		return response;
	}

	public static KTVCancelApplySeatResponse parseFrom(
			CodedInputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws IOException {
		AppMethodBeat.i(107514);
		KTVCancelApplySeatResponse response = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		AppMethodBeat.o(107514);
		return response;
	}

	public static Builder newBuilder() {
		AppMethodBeat.i(107517);
		Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
		AppMethodBeat.o(107517);
		return builder;
	}

	public static Builder newBuilder(KTVCancelApplySeatResponse prototype) {
		AppMethodBeat.i(107523);
		Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
		AppMethodBeat.o(107523);
		return builder;
	}

	public static Parser<KTVCancelApplySeatResponse> parser() {
		AppMethodBeat.i(107539);
		Parser<KTVCancelApplySeatResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
		AppMethodBeat.o(107539);
		return parserForType;
	}

	private void clearBase() {
		this.base_ = null;
	}

	private void mergeBase(BaseResponse value) {
		AppMethodBeat.i(107458);
		value.getClass();
		BaseResponse baseResponse = this.base_;
		if (baseResponse == null
				|| baseResponse
				== BaseResponse.getDefaultInstance()) {
			this.base_ = value;
		} else {
			this.base_ =
					BaseResponse.newBuilder(this.base_)
							.mergeFrom(value)
							.buildPartial();
		}
		AppMethodBeat.o(107458);
	}

	private void setBase(BaseResponse value) {
		AppMethodBeat.i(107457);
		value.getClass();
		this.base_ = value;
		AppMethodBeat.o(107457);
	}

	@Override // com.google.protobuf.GeneratedMessageLite
	protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
		AppMethodBeat.i(107529);
		switch (method) {
			case GET_MEMOIZED_IS_INITIALIZED:
				AppMethodBeat.o(107529);
				return (byte) 1;
			case SET_MEMOIZED_IS_INITIALIZED:
				AppMethodBeat.o(107529);
				return null;
			case BUILD_MESSAGE_INFO:
				AppMethodBeat.o(107529);
				return newMessageInfo(
						DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", new Object[]{"base_",});
			case NEW_MUTABLE_INSTANCE:
				KTVCancelApplySeatResponse response = new KTVCancelApplySeatResponse();
				AppMethodBeat.o(107529);
				return response;
			case NEW_BUILDER:
				Builder builder = new Builder();
				AppMethodBeat.o(107529);
				return builder;
			case GET_DEFAULT_INSTANCE:
				KTVCancelApplySeatResponse defaultInstance = DEFAULT_INSTANCE;
				AppMethodBeat.o(107529);
				return defaultInstance;
			case GET_PARSER:
				Parser<KTVCancelApplySeatResponse> parser = PARSER;
				if (parser == null) {
					synchronized (KTVCancelApplySeatResponse.class) {
						try {
							parser = PARSER;
							if (parser == null) {
								parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
								PARSER = parser;
							}
						} catch (Throwable throwable) {
							AppMethodBeat.o(107529);
							throw throwable;
						}
					}
				}
				AppMethodBeat.o(107529);
				return parser;
			default:
				UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
				AppMethodBeat.o(107529);
				throw unsupportedOperationException;
		}
	}

	public BaseResponse getBase() {
		AppMethodBeat.i(107456);
		BaseResponse baseResponse = this.base_;
		if (baseResponse == null) {
			baseResponse = BaseResponse.getDefaultInstance();
		}
		AppMethodBeat.o(107456);
		return baseResponse;
	}

	public boolean hasBase() {
		return this.base_ != null;
	}

	public static final class Builder extends
			GeneratedMessageLite.Builder<
					KTVCancelApplySeatResponse, Builder> implements
			MessageLiteOrBuilder {
		private Builder() {
			super(KTVCancelApplySeatResponse.DEFAULT_INSTANCE);
			AppMethodBeat.i(107433);
			AppMethodBeat.o(107433);
		}
	}
}
