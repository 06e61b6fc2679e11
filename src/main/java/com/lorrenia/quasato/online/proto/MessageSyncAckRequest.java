package com.lorrenia.quasato.online.proto;

import com.google.protobuf.AbstractMessageLite;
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

public final class MessageSyncAckRequest extends
        GeneratedMessageLite<MessageSyncAckRequest, MessageSyncAckRequest.Builder> implements
        MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final MessageSyncAckRequest DEFAULT_INSTANCE;
    public static final int REQ_DATA_AFTER_VERSION_FIELD_NUMBER = 4;
    public static final int SOURCE_FIELD_NUMBER = 2;
    public static final int UUID_FIELD_NUMBER = 3;
    private static volatile Parser<MessageSyncAckRequest> PARSER;
    private BaseRequest base_;
    private long reqDataAfterVersion_;
    private String source_ = "";
    private long uuid_;

    static {
        AppMethodBeat.i(114172);
        DEFAULT_INSTANCE = new MessageSyncAckRequest();
        GeneratedMessageLite.registerDefaultInstance(MessageSyncAckRequest.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(114172);
    }

    private MessageSyncAckRequest() {
    }

    static /* synthetic */ void access$100(MessageSyncAckRequest messageSyncAckRequest, BaseRequest baseRequest) {
        AppMethodBeat.i(114128);
        messageSyncAckRequest.setBase(baseRequest);
        AppMethodBeat.o(114128);
    }

    static /* synthetic */ void access$1000(MessageSyncAckRequest messageSyncAckRequest) {
        AppMethodBeat.i(114168);
        messageSyncAckRequest.clearReqDataAfterVersion();
        AppMethodBeat.o(114168);
    }

    static /* synthetic */ void access$200(MessageSyncAckRequest messageSyncAckRequest, BaseRequest baseRequest) {
        AppMethodBeat.i(114131);
        messageSyncAckRequest.mergeBase(baseRequest);
        AppMethodBeat.o(114131);
    }

    static /* synthetic */ void access$300(MessageSyncAckRequest messageSyncAckRequest) {
        AppMethodBeat.i(114134);
        messageSyncAckRequest.clearBase();
        AppMethodBeat.o(114134);
    }

    static /* synthetic */ void access$400(MessageSyncAckRequest messageSyncAckRequest, String value) {
        AppMethodBeat.i(114138);
        messageSyncAckRequest.setSource(value);
        AppMethodBeat.o(114138);
    }

    static /* synthetic */ void access$500(MessageSyncAckRequest messageSyncAckRequest) {
        AppMethodBeat.i(114144);
        messageSyncAckRequest.clearSource();
        AppMethodBeat.o(114144);
    }

    static /* synthetic */ void access$600(MessageSyncAckRequest messageSyncAckRequest, ByteString byteString) {
        AppMethodBeat.i(114150);
        messageSyncAckRequest.setSourceBytes(byteString);
        AppMethodBeat.o(114150);
    }

    static /* synthetic */ void access$700(MessageSyncAckRequest messageSyncAckRequest, long value) {
        AppMethodBeat.i(114156);
        messageSyncAckRequest.setUuid(value);
        AppMethodBeat.o(114156);
    }

    static /* synthetic */ void access$800(MessageSyncAckRequest messageSyncAckRequest) {
        AppMethodBeat.i(114161);
        messageSyncAckRequest.clearUuid();
        AppMethodBeat.o(114161);
    }

    static /* synthetic */ void access$900(MessageSyncAckRequest messageSyncAckRequest, long value) {
        AppMethodBeat.i(114164);
        messageSyncAckRequest.setReqDataAfterVersion(value);
        AppMethodBeat.o(114164);
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearReqDataAfterVersion() {
        this.reqDataAfterVersion_ = 0L;
    }

    private void clearSource() {
        AppMethodBeat.i(114012);
        this.source_ = getDefaultInstance().getSource();
        AppMethodBeat.o(114012);
    }

    private void clearUuid() {
        this.uuid_ = 0L;
    }

    public static MessageSyncAckRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseRequest baseRequest) {
        AppMethodBeat.i(113997);
        baseRequest.getClass();
        BaseRequest current = this.base_;
        if (current == null || current == BaseRequest.getDefaultInstance()) {
            this.base_ = baseRequest;
        } else {
            this.base_ = BaseRequest.newBuilder(this.base_).mergeFrom(baseRequest).buildPartial();
        }
        AppMethodBeat.o(113997);
    }

    public static MessageSyncAckRequest.Builder newBuilder() {
        AppMethodBeat.i(114097);
        MessageSyncAckRequest.Builder createBuilder = DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(114097);
        return createBuilder;
    }

    public static MessageSyncAckRequest.Builder newBuilder(MessageSyncAckRequest messageSyncAckRequest) {
        AppMethodBeat.i(114101);
        MessageSyncAckRequest.Builder createBuilder = DEFAULT_INSTANCE.createBuilder(messageSyncAckRequest);
        AppMethodBeat.o(114101);
        return createBuilder;
    }

    public static MessageSyncAckRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(114076);
        MessageSyncAckRequest messageSyncAckRequest = (MessageSyncAckRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(114076);
        return messageSyncAckRequest;
    }

    public static MessageSyncAckRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(114081);
        MessageSyncAckRequest messageSyncAckRequest = (MessageSyncAckRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        AppMethodBeat.o(114081);
        return messageSyncAckRequest;
    }

    public static MessageSyncAckRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114035);
        MessageSyncAckRequest messageSyncAckRequest = (MessageSyncAckRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        AppMethodBeat.o(114035);
        return messageSyncAckRequest;
    }

    public static MessageSyncAckRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114039);
        MessageSyncAckRequest messageSyncAckRequest = (MessageSyncAckRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        AppMethodBeat.o(114039);
        return messageSyncAckRequest;
    }

    public static MessageSyncAckRequest parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114043);
        MessageSyncAckRequest messageSyncAckRequest = (MessageSyncAckRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        AppMethodBeat.o(114043);
        return messageSyncAckRequest;
    }

    public static MessageSyncAckRequest parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114049);
        MessageSyncAckRequest messageSyncAckRequest = (MessageSyncAckRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        AppMethodBeat.o(114049);
        return messageSyncAckRequest;
    }

    public static MessageSyncAckRequest parseFrom(CodedInputStream codedInputStream) throws IOException {
        AppMethodBeat.i(114086);
        MessageSyncAckRequest messageSyncAckRequest = (MessageSyncAckRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        AppMethodBeat.o(114086);
        return messageSyncAckRequest;
    }

    public static MessageSyncAckRequest parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(114091);
        MessageSyncAckRequest messageSyncAckRequest = (MessageSyncAckRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        AppMethodBeat.o(114091);
        return messageSyncAckRequest;
    }

    public static MessageSyncAckRequest parseFrom(InputStream inputStream) throws IOException {
        AppMethodBeat.i(114068);
        MessageSyncAckRequest messageSyncAckRequest = (MessageSyncAckRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        AppMethodBeat.o(114068);
        return messageSyncAckRequest;
    }

    public static MessageSyncAckRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        AppMethodBeat.i(114072);
        MessageSyncAckRequest messageSyncAckRequest = (MessageSyncAckRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        AppMethodBeat.o(114072);
        return messageSyncAckRequest;
    }

    public static MessageSyncAckRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114056);
        MessageSyncAckRequest messageSyncAckRequest = (MessageSyncAckRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(114056);
        return messageSyncAckRequest;
    }

    public static MessageSyncAckRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114063);
        MessageSyncAckRequest messageSyncAckRequest = (MessageSyncAckRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        AppMethodBeat.o(114063);
        return messageSyncAckRequest;
    }

    public static Parser<MessageSyncAckRequest> parser() {
        AppMethodBeat.i(114119);
        Parser<MessageSyncAckRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(114119);
        return parserForType;
    }

    private void setBase(BaseRequest baseRequest) {
        AppMethodBeat.i(113990);
        baseRequest.getClass();
        this.base_ = baseRequest;
        AppMethodBeat.o(113990);
    }

    private void setReqDataAfterVersion(long value) {
        this.reqDataAfterVersion_ = value;
    }

    private void setSource(String value) {
        AppMethodBeat.i(114009);
        value.getClass();
        this.source_ = value;
        AppMethodBeat.o(114009);
    }

    private void setSourceBytes(ByteString byteString) {
        AppMethodBeat.i(114017);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.source_ = byteString.toStringUtf8();
        AppMethodBeat.o(114017);
    }

    private void setUuid(long value) {
        this.uuid_ = value;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                AppMethodBeat.i(114111);
                MessageSyncAckRequest messageSyncAckRequest = new MessageSyncAckRequest();
                AppMethodBeat.o(114111);
                return messageSyncAckRequest;
            case NEW_BUILDER:
                AppMethodBeat.i(114111);
                MessageSyncAckRequest.Builder builder = new MessageSyncAckRequest.Builder();
                AppMethodBeat.o(114111);
                return builder;
            case BUILD_MESSAGE_INFO:
                AppMethodBeat.i(114111);
                Object newMessageInfo = newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\t\u0002\u0208\u0003\u0003\u0004\u0003", new Object[]{"base_", "source_", "uuid_", "reqDataAfterVersion_"});
                AppMethodBeat.o(114111);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                AppMethodBeat.i(114111);
                MessageSyncAckRequest messageSyncAckRequest2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(114111);
                return messageSyncAckRequest2;
            case GET_PARSER:
                AppMethodBeat.i(114111);
                Parser<MessageSyncAckRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (MessageSyncAckRequest.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(114111);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(114111);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.i(114111);
                Byte b = (byte) 1;
                AppMethodBeat.o(114111);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.i(114111);
                AppMethodBeat.o(114111);
                return null;
            default:
                AppMethodBeat.i(114111);
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(114111);
                throw unsupportedOperationException;
        }
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(113986);
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null) {
            baseRequest = BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(113986);
        return baseRequest;
    }

    public long getReqDataAfterVersion() {
        return this.reqDataAfterVersion_;
    }

    public String getSource() {
        return this.source_;
    }

    public ByteString getSourceBytes() {
        AppMethodBeat.i(114004);
        ByteString copyFromUtf8 = ByteString.copyFromUtf8(this.source_);
        AppMethodBeat.o(114004);
        return copyFromUtf8;
    }

    public long getUuid() {
        return this.uuid_;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<MessageSyncAckRequest, MessageSyncAckRequest.Builder> implements
            MessageLiteOrBuilder {
        private Builder() {
            super(MessageSyncAckRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(113962);
            AppMethodBeat.o(113962);
        }
    }
}
