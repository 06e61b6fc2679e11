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

public final class KickRoomUserRequest extends GeneratedMessageLite<KickRoomUserRequest, KickRoomUserRequest.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KickRoomUserRequest DEFAULT_INSTANCE;
    public static final int DURATION_FIELD_NUMBER = 5;
    public static final int KICK_MODE_FIELD_NUMBER = 4;
    public static final int KICK_UID_FIELD_NUMBER = 3;
    public static final int KTV_TOKEN_FIELD_NUMBER = 2;
    private static volatile Parser<KickRoomUserRequest> PARSER;
    private BaseRequest base_;
    private long duration_;
    private int kickMode_;
    private long kickUid_;
    private String ktvToken_;

    static {
        AppMethodBeat.i(112197);
        DEFAULT_INSTANCE = new KickRoomUserRequest();
        GeneratedMessageLite.registerDefaultInstance(KickRoomUserRequest.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(112197);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KickRoomUserRequest, Builder> implements MessageLiteOrBuilder {
        public Builder setBase(BaseRequest value) {
            AppMethodBeat.i(111976);
            copyOnWrite();
            this.instance.setBase(value);
            AppMethodBeat.o(111976);
            return this;
        }

        public Builder setKtvToken(String value) {
            AppMethodBeat.i(111997);
            copyOnWrite();
            this.instance.setKtvToken(value);
            AppMethodBeat.o(111997);
            return this;
        }

        public Builder setKickUid(long value) {
            AppMethodBeat.i(112014);
            copyOnWrite();
            this.instance.setKickUid(value);
            AppMethodBeat.o(112014);
            return this;
        }

        public Builder setKickMode(int value) {
            AppMethodBeat.i(112024);
            copyOnWrite();
            this.instance.setKickMode(value);
            AppMethodBeat.o(112024);
            return this;
        }

        public Builder setDuration(long value) {
            AppMethodBeat.i(112036);
            copyOnWrite();
            this.instance.setDuration(value);
            AppMethodBeat.o(112036);
            return this;
        }

        private Builder() {
            super(KickRoomUserRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(111964);
            AppMethodBeat.o(111964);
        }
    }

    private KickRoomUserRequest() {
        this.ktvToken_ = "";
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void clearDuration() {
        this.duration_ = 0;
    }

    private void clearKickMode() {
        this.kickMode_ = 0;
    }

    private void clearKickUid() {
        this.kickUid_ = 0;
    }

    private void clearKtvToken() {
        AppMethodBeat.i(112005);
        this.ktvToken_ = getDefaultInstance().getKtvToken();
        AppMethodBeat.o(112005);
    }

    public static KickRoomUserRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeBase(BaseRequest value) {
        AppMethodBeat.i(111986);
        value.getClass();
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null || baseRequest == BaseRequest.getDefaultInstance()) {
            this.base_ = value;
        } else {
            this.base_ = (BaseRequest) ((com.lorrenia.quasato.online.proto.BaseRequest.Builder) BaseRequest.newBuilder(this.base_).mergeFrom(value)).buildPartial();
        }
        AppMethodBeat.o(111986);
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(112103);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(112103);
        return builder;
    }

    public static KickRoomUserRequest parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(112084);
        KickRoomUserRequest kickRoomUserRequest = (KickRoomUserRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(112084);
        return kickRoomUserRequest;
    }

    public static KickRoomUserRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112047);
        KickRoomUserRequest kickRoomUserRequest = (KickRoomUserRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(112047);
        return kickRoomUserRequest;
    }

    public static Parser<KickRoomUserRequest> parser() {
        AppMethodBeat.i(112128);
        Parser<KickRoomUserRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(112128);
        return parserForType;
    }

    private void setBase(BaseRequest value) {
        AppMethodBeat.i(111981);
        value.getClass();
        this.base_ = value;
        AppMethodBeat.o(111981);
    }

    private void setDuration(long value) {
        this.duration_ = value;
    }

    private void setKickMode(int value) {
        this.kickMode_ = value;
    }

    private void setKickUid(long value) {
        this.kickUid_ = value;
    }

    private void setKtvToken(String value) {
        AppMethodBeat.i(112002);
        value.getClass();
        this.ktvToken_ = value;
        AppMethodBeat.o(112002);
    }

    private void setKtvTokenBytes(ByteString value) {
        AppMethodBeat.i(112010);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.ktvToken_ = value.toStringUtf8();
        AppMethodBeat.o(112010);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(112119);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                KickRoomUserRequest kickRoomUserRequest = new KickRoomUserRequest();
                AppMethodBeat.o(112119);
                return kickRoomUserRequest;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(112119);
                return builder;
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"base_", "ktvToken_", "kickUid_", "kickMode_", "duration_"};
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0005\0\0\u0001\u0005\u0005\0\0\0\u0001\t\u0002\u0208\u0003\u0003\u0004\u0004\u0005\u0002", objects);
                AppMethodBeat.o(112119);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                KickRoomUserRequest kickRoomUserRequest2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(112119);
                return kickRoomUserRequest2;
            case GET_PARSER:
                // Double-checked lazy creation of the shared parser.
                Parser<KickRoomUserRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (KickRoomUserRequest.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(112119);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(112119);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                Byte b = Byte.valueOf((byte) 1);
                AppMethodBeat.o(112119);
                return b;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(112119);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(112119);
                throw unsupportedOperationException;
        }
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(111977);
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null) {
            baseRequest = BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(111977);
        return baseRequest;
    }

    public long getDuration() {
        return this.duration_;
    }

    public int getKickMode() {
        return this.kickMode_;
    }

    public long getKickUid() {
        return this.kickUid_;
    }

    public String getKtvToken() {
        return this.ktvToken_;
    }

    public ByteString getKtvTokenBytes() {
        AppMethodBeat.i(111998);
        ByteString bytes = ByteString.copyFromUtf8(this.ktvToken_);
        AppMethodBeat.o(111998);
        return bytes;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public static Builder newBuilder(KickRoomUserRequest prototype) {
        AppMethodBeat.i(112108);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(112108);
        return builder;
    }

    public static KickRoomUserRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(112089);
        KickRoomUserRequest kickRoomUserRequest = (KickRoomUserRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(112089);
        return kickRoomUserRequest;
    }

    public static KickRoomUserRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112050);
        KickRoomUserRequest kickRoomUserRequest = (KickRoomUserRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(112050);
        return kickRoomUserRequest;
    }

    public static KickRoomUserRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112053);
        KickRoomUserRequest kickRoomUserRequest = (KickRoomUserRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(112053);
        return kickRoomUserRequest;
    }

    public static KickRoomUserRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112059);
        KickRoomUserRequest kickRoomUserRequest = (KickRoomUserRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(112059);
        return kickRoomUserRequest;
    }

    public static KickRoomUserRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112063);
        KickRoomUserRequest kickRoomUserRequest = (KickRoomUserRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(112063);
        return kickRoomUserRequest;
    }

    public static KickRoomUserRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(112067);
        KickRoomUserRequest kickRoomUserRequest = (KickRoomUserRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(112067);
        return kickRoomUserRequest;
    }

    public static KickRoomUserRequest parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(112073);
        KickRoomUserRequest kickRoomUserRequest = (KickRoomUserRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(112073);
        return kickRoomUserRequest;
    }

    public static KickRoomUserRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(112079);
        KickRoomUserRequest kickRoomUserRequest = (KickRoomUserRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(112079);
        return kickRoomUserRequest;
    }

    public static KickRoomUserRequest parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(112094);
        KickRoomUserRequest kickRoomUserRequest = (KickRoomUserRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(112094);
        return kickRoomUserRequest;
    }

    public static KickRoomUserRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(112099);
        KickRoomUserRequest kickRoomUserRequest = (KickRoomUserRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(112099);
        return kickRoomUserRequest;
    }
}
