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

public final class MessageSyncResponse extends GeneratedMessageLite<MessageSyncResponse, MessageSyncResponse.Builder>
        implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final MessageSyncResponse DEFAULT_INSTANCE;
    public static final int PACKET_FIELD_NUMBER = 5;
    private static volatile Parser<MessageSyncResponse> PARSER;
    public static final int REQ_DATA_AFTER_VERSION_FIELD_NUMBER = 2;
    public static final int SOURCE_FIELD_NUMBER = 3;
    public static final int UUID_FIELD_NUMBER = 4;
    private BaseResponse base_;
    private Internal.ProtobufList<IncrSyncPacket> packet_;
    private long reqDataAfterVersion_;
    private String source_;
    private long uuid_;

    public static final class Builder extends GeneratedMessageLite.Builder<MessageSyncResponse, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(MessageSyncResponse.DEFAULT_INSTANCE);
            AppMethodBeat.i(114104);
            AppMethodBeat.o(114104);
        }

    }

    static {
        AppMethodBeat.i(114534);
        MessageSyncResponse messageSyncResponse = new MessageSyncResponse();
        DEFAULT_INSTANCE = messageSyncResponse;
        GeneratedMessageLite.registerDefaultInstance(MessageSyncResponse.class, messageSyncResponse);
        AppMethodBeat.o(114534);
    }

    private MessageSyncResponse() {
        AppMethodBeat.i(114197);
        this.source_ = "";
        this.packet_ = GeneratedMessageLite.emptyProtobufList();
        AppMethodBeat.o(114197);
    }

    private void addAllPacket(Iterable<? extends IncrSyncPacket> iterable) {
        AppMethodBeat.i(114320);
        ensurePacketIsMutable();
        AbstractMessageLite.addAll(iterable, this.packet_);
        AppMethodBeat.o(114320);
    }

    private void addPacket(IncrSyncPacket packet) {
        AppMethodBeat.i(114309);
        packet.getClass();
        ensurePacketIsMutable();
        this.packet_.add(packet);
        AppMethodBeat.o(114309);
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearPacket() {
        AppMethodBeat.i(114324);
        this.packet_ = GeneratedMessageLite.emptyProtobufList();
        AppMethodBeat.o(114324);
    }

    private void clearReqDataAfterVersion() {
        this.reqDataAfterVersion_ = 0;
    }

    private void clearSource() {
        AppMethodBeat.i(114257);
        this.source_ = getDefaultInstance().getSource();
        AppMethodBeat.o(114257);
    }

    private void clearUuid() {
        this.uuid_ = 0;
    }

    private void ensurePacketIsMutable() {
        AppMethodBeat.i(114299);
        if (!this.packet_.isModifiable()) {
            this.packet_ = GeneratedMessageLite.mutableCopy(this.packet_);
        }
        AppMethodBeat.o(114299);
    }

    public static MessageSyncResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseResponse baseResponse) {
        AppMethodBeat.i(114217);
        baseResponse.getClass();
        BaseResponse current = this.base_;
        if (current != null && current != BaseResponse.getDefaultInstance()) {
            GeneratedMessageLite.Builder builder = BaseResponse.newBuilder(this.base_);
            builder.mergeFrom(baseResponse);
            this.base_ = (BaseResponse) builder.buildPartial();
        } else {
            this.base_ = baseResponse;
        }
        AppMethodBeat.o(114217);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(114399);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(114399);
        return builder;
    }

    public static MessageSyncResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(114380);
        MessageSyncResponse messageSyncResponse = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(114380);
        return messageSyncResponse;
    }

    public static MessageSyncResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114335);
        MessageSyncResponse messageSyncResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(114335);
        return messageSyncResponse;
    }

    public static Parser<MessageSyncResponse> parser() {
        AppMethodBeat.i(114430);
        Parser<MessageSyncResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(114430);
        return parserForType;
    }

    private void removePacket(int index) {
        AppMethodBeat.i(114330);
        ensurePacketIsMutable();
        this.packet_.remove(index);
        AppMethodBeat.o(114330);
    }

    private void setBase(BaseResponse baseResponse) {
        AppMethodBeat.i(114212);
        baseResponse.getClass();
        this.base_ = baseResponse;
        AppMethodBeat.o(114212);
    }

    private void setPacket(int index, IncrSyncPacket incrSyncPacket) {
        AppMethodBeat.i(114304);
        incrSyncPacket.getClass();
        ensurePacketIsMutable();
        this.packet_.set(index, incrSyncPacket);
        AppMethodBeat.o(114304);
    }

    private void setReqDataAfterVersion(long value) {
        this.reqDataAfterVersion_ = value;
    }

    private void setSource(String value) {
        AppMethodBeat.i(114251);
        value.getClass();
        this.source_ = value;
        AppMethodBeat.o(114251);
    }

    private void setSourceBytes(ByteString byteString) {
        AppMethodBeat.i(114260);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.source_ = byteString.toStringUtf8();
        AppMethodBeat.o(114260);
    }

    private void setUuid(long value) {
        this.uuid_ = value;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        AppMethodBeat.i(114413);
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                MessageSyncResponse messageSyncResponse = new MessageSyncResponse();
                AppMethodBeat.o(114413);
                return messageSyncResponse;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(114413);
                return builder;
            case BUILD_MESSAGE_INFO:
                // Field names and schema descriptor for the lite runtime
                Object[] objects = {"base_", "reqDataAfterVersion_", "source_", "uuid_", "packet_", IncrSyncPacket.class};
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0005\0\0\u0001\u0005\u0005\0\u0001\0\u0001\t\u0002\u0003\u0003\u0208\u0004\u0003\u0005\u001b", objects);
                AppMethodBeat.o(114413);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                MessageSyncResponse messageSyncResponse2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(114413);
                return messageSyncResponse2;
            case GET_PARSER:
                // Lazily create the shared parser with double-checked locking
                Parser<MessageSyncResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (MessageSyncResponse.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(114413);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(114413);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = (byte) 1;
                AppMethodBeat.o(114413);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(114413);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(114413);
                throw unsupportedOperationException;
        }
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(114208);
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null) {
            baseResponse = BaseResponse.getDefaultInstance();
        }
        AppMethodBeat.o(114208);
        return baseResponse;
    }

    public IncrSyncPacket getPacket(int index) {
        AppMethodBeat.i(114289);
        IncrSyncPacket incrSyncPacket = this.packet_.get(index);
        AppMethodBeat.o(114289);
        return incrSyncPacket;
    }

    public int getPacketCount() {
        AppMethodBeat.i(114283);
        int size = this.packet_.size();
        AppMethodBeat.o(114283);
        return size;
    }

    public List<IncrSyncPacket> getPacketList() {
        return this.packet_;
    }

    public IncrSyncPacketOrBuilder getPacketOrBuilder(int index) {
        AppMethodBeat.i(114294);
        IncrSyncPacketOrBuilder chorusApplyStateOrBuilder = this.packet_.get(index);
        AppMethodBeat.o(114294);
        return chorusApplyStateOrBuilder;
    }

    public List<? extends IncrSyncPacketOrBuilder> getPacketOrBuilderList() {
        return this.packet_;
    }

    public long getReqDataAfterVersion() {
        return this.reqDataAfterVersion_;
    }

    public String getSource() {
        return this.source_;
    }

    public ByteString getSourceBytes() {
        AppMethodBeat.i(114246);
        ByteString sourceBytes = ByteString.copyFromUtf8(this.source_);
        AppMethodBeat.o(114246);
        return sourceBytes;
    }

    public long getUuid() {
        return this.uuid_;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static Builder newBuilder(MessageSyncResponse messageSyncResponse) {
        AppMethodBeat.i(114402);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(messageSyncResponse);
        AppMethodBeat.o(114402);
        return builder;
    }

    public static MessageSyncResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(114385);
        MessageSyncResponse messageSyncResponse = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(114385);
        return messageSyncResponse;
    }

    public static MessageSyncResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114341);
        MessageSyncResponse messageSyncResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        AppMethodBeat.o(114341);
        return messageSyncResponse;
    }

    public static MessageSyncResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114348);
        MessageSyncResponse messageSyncResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(114348);
        return messageSyncResponse;
    }

    public static MessageSyncResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114355);
        MessageSyncResponse messageSyncResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        AppMethodBeat.o(114355);
        return messageSyncResponse;
    }

    private void addPacket(int index, IncrSyncPacket incrSyncPacket) {
        AppMethodBeat.i(114314);
        incrSyncPacket.getClass();
        ensurePacketIsMutable();
        this.packet_.add(index, incrSyncPacket);
        AppMethodBeat.o(114314);
    }

    public static MessageSyncResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114359);
        MessageSyncResponse messageSyncResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(114359);
        return messageSyncResponse;
    }

    public static MessageSyncResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114364);
        MessageSyncResponse messageSyncResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(114364);
        return messageSyncResponse;
    }

    public static MessageSyncResponse parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(114368);
        MessageSyncResponse messageSyncResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(114368);
        return messageSyncResponse;
    }

    public static MessageSyncResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(114375);
        MessageSyncResponse messageSyncResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        AppMethodBeat.o(114375);
        return messageSyncResponse;
    }

    public static MessageSyncResponse parseFrom(CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(114389);
        MessageSyncResponse messageSyncResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(114389);
        return messageSyncResponse;
    }

    public static MessageSyncResponse parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(114394);
        MessageSyncResponse messageSyncResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
        AppMethodBeat.o(114394);
        return messageSyncResponse;
    }
}
