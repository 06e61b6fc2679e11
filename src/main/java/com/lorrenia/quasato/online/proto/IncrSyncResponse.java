package com.lorrenia.quasato.online.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class IncrSyncResponse extends
	GeneratedMessageLite<IncrSyncResponse, IncrSyncResponse.Builder> implements
	MessageLiteOrBuilder {
	private static final IncrSyncResponse DEFAULT_INSTANCE;
	public static final int BASE_FIELD_NUMBER = 1;
	private BaseResponse base_;
	public static final int REQ_DATA_AFTER_VERSION_FIELD_NUMBER = 2;
	private long reqDataAfterVersion_;
	public static final int SOURCE_FIELD_NUMBER = 3;
	private String source_;
	public static final int UUID_FIELD_NUMBER = 4;
	private long uuid_;
	public static final int PACKET_FIELD_NUMBER = 5;
	private Internal.ProtobufList<IncrSyncPacket> packet_;
	private static volatile Parser<IncrSyncResponse> PARSER;

	public static final class Builder extends
		GeneratedMessageLite.Builder<IncrSyncResponse, Builder> implements MessageLiteOrBuilder {
		private Builder() {
			super(IncrSyncResponse.DEFAULT_INSTANCE);
			AppMethodBeat.i(106878);
			AppMethodBeat.o(106878);
		}
	}

	public boolean hasBase() {
		return this.base_ != null;
	}

	public BaseResponse getBase() {
		AppMethodBeat.i(106896);
		BaseResponse baseResponse;
		if (this.base_ == null) {
			baseResponse = BaseResponse.getDefaultInstance();
		} else {
			baseResponse = this.base_;
		}
		AppMethodBeat.o(106896);
		return baseResponse;
	}

	private void setBase(BaseResponse baseResponse) {
		AppMethodBeat.i(106901);
		baseResponse.getClass();
		this.base_ = baseResponse;
		AppMethodBeat.o(106901);
	}

	private void clearBase() {
		this.base_ = null;
	}

	private void mergeBase(BaseResponse baseResponse) {
		AppMethodBeat.i(106905);
		baseResponse.getClass();
		if (this.base_ == null || this.base_ == BaseResponse.getDefaultInstance()) {
			this.base_ = baseResponse;
			AppMethodBeat.o(106905);
		} else {
			this.base_ = BaseResponse.newBuilder(this.base_).mergeFrom(baseResponse).buildPartial();
			AppMethodBeat.o(106905);
		}
	}

	public long getReqDataAfterVersion() {
		return this.reqDataAfterVersion_;
	}

	private void setReqDataAfterVersion(long reqDataAfterVersion) {
		this.reqDataAfterVersion_ = reqDataAfterVersion;
	}

	private void clearReqDataAfterVersion() {
		this.reqDataAfterVersion_ = 0;
	}

	public String getSource() {
		return this.source_;
	}

	public ByteString getSourceBytes() {
		AppMethodBeat.i(106920);
		ByteString bytes = ByteString.copyFromUtf8(this.source_);
		AppMethodBeat.o(106920);
		return bytes;
	}

	private void setSource(String value) {
		AppMethodBeat.i(106923);
		value.getClass();
		this.source_ = value;
		AppMethodBeat.o(106923);
	}

	private void clearSource() {
		AppMethodBeat.i(106926);
		this.source_ = getDefaultInstance().getSource();
		AppMethodBeat.o(106926);
	}

	private void setSourceBytes(ByteString bytes) {
		AppMethodBeat.i(106929);
		AbstractMessageLite.checkByteStringIsUtf8(bytes);
		this.source_ = bytes.toStringUtf8();
		AppMethodBeat.o(106929);
	}

	public long getUuid() {
		return this.uuid_;
	}

	private void setUuid(long uuid) {
		this.uuid_ = uuid;
	}

	private void clearUuid() {
		this.uuid_ = 0;
	}

	public List<IncrSyncPacket> getPacketList() {
		return this.packet_;
	}

	public List<? extends IncrSyncPacketOrBuilder> getPacketOrBuilderList() {
		return this.packet_;
	}

	public int getPacketCount() {
		AppMethodBeat.i(106944);
		int size = this.packet_.size();
		AppMethodBeat.o(106944);
		return size;
	}

	public IncrSyncPacket getPacket(int index) {
		AppMethodBeat.i(106947);
		IncrSyncPacket incrSyncPacket = this.packet_.get(index);
		AppMethodBeat.o(106947);
		return incrSyncPacket;
	}

	public IncrSyncPacketOrBuilder getPacketOrBuilder(int index) {
		AppMethodBeat.i(106951);
		IncrSyncPacketOrBuilder packetOrBuilder = this.packet_.get(index);
		AppMethodBeat.o(106951);
		return packetOrBuilder;
	}

	private void ensurePacketIsMutable() {
		AppMethodBeat.i(106955);
		if (!this.packet_.isModifiable()) {
			this.packet_ = GeneratedMessageLite.mutableCopy(this.packet_);
		}
		AppMethodBeat.o(106955);
	}

	private void setPacket(int index, IncrSyncPacket incrSyncPacket) {
		AppMethodBeat.i(106959);
		incrSyncPacket.getClass();
		ensurePacketIsMutable();
		this.packet_.set(index, incrSyncPacket);
		AppMethodBeat.o(106959);
	}

	private void addPacket(IncrSyncPacket incrSyncPacket) {
		AppMethodBeat.i(106964);
		incrSyncPacket.getClass();
		ensurePacketIsMutable();
		this.packet_.add(incrSyncPacket);
		AppMethodBeat.o(106964);
	}

	private void addPacket(int index, IncrSyncPacket incrSyncPacket) {
		AppMethodBeat.i(106969);
		incrSyncPacket.getClass();
		ensurePacketIsMutable();
		this.packet_.add(index, incrSyncPacket);
		AppMethodBeat.o(106969);
	}

	private void addAllPacket(Iterable<? extends IncrSyncPacket> iterable) {
		AppMethodBeat.i(106973);
		ensurePacketIsMutable();
		AbstractMessageLite.addAll(iterable, this.packet_);
		AppMethodBeat.o(106973);
	}

	private void clearPacket() {
		AppMethodBeat.i(106977);
		this.packet_ = GeneratedMessageLite.emptyProtobufList();
		AppMethodBeat.o(106977);
	}

	private void removePacket(int index) {
		AppMethodBeat.i(106981);
		ensurePacketIsMutable();
		this.packet_.remove(index);
		AppMethodBeat.o(106981);
	}

	public static IncrSyncResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
		AppMethodBeat.i(106985);
		IncrSyncResponse incrSyncResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
		AppMethodBeat.o(106985);
		return incrSyncResponse;
	}

	public static IncrSyncResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
		AppMethodBeat.i(106991);
		IncrSyncResponse incrSyncResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
		AppMethodBeat.o(106991);
		return incrSyncResponse;
	}

	public static IncrSyncResponse parseFrom(ByteString bytes) throws InvalidProtocolBufferException {
		AppMethodBeat.i(106996);
		IncrSyncResponse incrSyncResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
		AppMethodBeat.o(106996);
		return incrSyncResponse;
	}

	public static IncrSyncResponse parseFrom(ByteString bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
		AppMethodBeat.i(106999);
		IncrSyncResponse incrSyncResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
		AppMethodBeat.o(106999);
		return incrSyncResponse;
	}

	public static IncrSyncResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
		AppMethodBeat.i(107004);
		IncrSyncResponse incrSyncResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		AppMethodBeat.o(107004);
		return incrSyncResponse;
	}

	public static IncrSyncResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
		AppMethodBeat.i(107009);
		IncrSyncResponse incrSyncResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		AppMethodBeat.o(107009);
		return incrSyncResponse;
	}

	public static IncrSyncResponse parseFrom(InputStream inputStream) throws IOException {
		AppMethodBeat.i(107014);
		IncrSyncResponse incrSyncResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
		AppMethodBeat.o(107014);
		return incrSyncResponse;
	}

	public static IncrSyncResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
		AppMethodBeat.i(107020);
		IncrSyncResponse incrSyncResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
		AppMethodBeat.o(107020);
		return incrSyncResponse;
	}

	public static IncrSyncResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
		AppMethodBeat.i(107026);
		IncrSyncResponse incrSyncResponse = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
		AppMethodBeat.o(107026);
		return incrSyncResponse;
	}

	public static IncrSyncResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
		AppMethodBeat.i(107028);
		IncrSyncResponse incrSyncResponse = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
		AppMethodBeat.o(107028);
		return incrSyncResponse;
	}

	public static IncrSyncResponse parseFrom(CodedInputStream input) throws IOException {
		AppMethodBeat.i(107034);
		IncrSyncResponse incrSyncResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
		AppMethodBeat.o(107034);
		return incrSyncResponse;
	}

	public static IncrSyncResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
		AppMethodBeat.i(107038);
		IncrSyncResponse incrSyncResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		AppMethodBeat.o(107038);
		return incrSyncResponse;
	}

	public static Builder newBuilder() {
		AppMethodBeat.i(107043);
		Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
		AppMethodBeat.o(107043);
		return builder;
	}

	public static Builder newBuilder(IncrSyncResponse incrSyncResponse) {
		AppMethodBeat.i(107048);
		Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(incrSyncResponse);
		AppMethodBeat.o(107048);
		return builder;
	}

	static {
		AppMethodBeat.i(107117);
		IncrSyncResponse incrSyncResponse = new IncrSyncResponse();
		DEFAULT_INSTANCE = incrSyncResponse;
		GeneratedMessageLite.registerDefaultInstance(IncrSyncResponse.class, incrSyncResponse);
		AppMethodBeat.o(107117);
	}

	@Override
	protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
		AppMethodBeat.i(107053);
		switch (method) {
			case NEW_MUTABLE_INSTANCE:
				IncrSyncResponse incrSyncResponse = new IncrSyncResponse();
				AppMethodBeat.o(107053);
				return incrSyncResponse;
			case NEW_BUILDER:
				Builder builder = new Builder();
				AppMethodBeat.o(107053);
				return builder;
			case BUILD_MESSAGE_INFO:
				Object[] objects = new Object[]{"base_", "reqDataAfterVersion_", "source_", "uuid_", "packet_", IncrSyncPacket.class};
				Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0001\u0000\u0001\t\u0002\u0003\u0003\u0208\u0004\u0003\u0005\u001b", objects);
				AppMethodBeat.o(107053);
				return newMessageInfo;
			case GET_DEFAULT_INSTANCE:
				IncrSyncResponse incrSyncResponse2 = DEFAULT_INSTANCE;
				AppMethodBeat.o(107053);
				return incrSyncResponse2;
			case GET_PARSER:
				Parser<IncrSyncResponse> parser = PARSER;
				if (parser != null) {
					AppMethodBeat.o(107053);
					return parser;
				}
				synchronized (IncrSyncResponse.class) {
					try {
						parser = PARSER;
						if (parser == null) {
							parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
							PARSER = parser;
						}
					} finally {
						AppMethodBeat.o(107053);
					}
				}
				return parser;
			case GET_MEMOIZED_IS_INITIALIZED:
				Object valueOf = Byte.valueOf((byte) 1);
				AppMethodBeat.o(107053);
				return valueOf;
			case SET_MEMOIZED_IS_INITIALIZED:
				AppMethodBeat.o(107053);
				return null;
			default:
				UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
				AppMethodBeat.o(107053);
				throw unsupportedOperationException;
		}
	}

	private IncrSyncResponse() {
		AppMethodBeat.i(106887);
		this.source_ = "";
		this.packet_ = GeneratedMessageLite.emptyProtobufList();
		AppMethodBeat.o(106887);
	}

	public static IncrSyncResponse getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	public static Parser<IncrSyncResponse> parser() {
		AppMethodBeat.i(107057);
		Parser<IncrSyncResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
		AppMethodBeat.o(107057);
		return parserForType;
	}
}
