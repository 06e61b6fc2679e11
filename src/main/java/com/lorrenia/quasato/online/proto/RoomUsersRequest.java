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

public final class RoomUsersRequest extends GeneratedMessageLite<RoomUsersRequest, RoomUsersRequest.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final RoomUsersRequest DEFAULT_INSTANCE;
    public static final int KTV_TOKEN_FIELD_NUMBER = 2;
    private static volatile Parser<RoomUsersRequest> PARSER;
    private BaseRequest base_;
    private String ktvToken_;

    public static final class Builder extends GeneratedMessageLite.Builder<RoomUsersRequest, Builder> implements MessageLiteOrBuilder {
        public Builder setKtvToken(String value) {
            AppMethodBeat.i(115231);
            copyOnWrite();
            this.instance.setKtvToken(value);
            AppMethodBeat.o(115231);
            return this;
        }

        public Builder setBase(BaseRequest value) {
            AppMethodBeat.i(115203);
            copyOnWrite();
            this.instance.setBase(value);
            AppMethodBeat.o(115203);
            return this;
        }

        private Builder() {
            super(RoomUsersRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(115188);
            AppMethodBeat.o(115188);
        }
    }

    private RoomUsersRequest() {
        this.ktvToken_ = "";
    }

    static {
        AppMethodBeat.i(115362);
        DEFAULT_INSTANCE = new RoomUsersRequest();
        GeneratedMessageLite.registerDefaultInstance(RoomUsersRequest.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(115362);
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(115215);
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null) {
            baseRequest = BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(115215);
        return baseRequest;
    }

    private void setBase(BaseRequest value) {
        AppMethodBeat.i(115220);
        value.getClass();
        this.base_ = value;
        AppMethodBeat.o(115220);
    }

    private void clearBase() {
        this.base_ = null;
    }

    private void mergeBase(BaseRequest value) {
        AppMethodBeat.i(115225);
        value.getClass();
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null || baseRequest == BaseRequest.getDefaultInstance()) {
            this.base_ = value;
        } else {
            GeneratedMessageLite.Builder builder = BaseRequest.newBuilder(this.base_);
            builder.mergeFrom(value);
            this.base_ = (BaseRequest) builder.buildPartial();
        }
        AppMethodBeat.o(115225);
    }

    public String getKtvToken() {
        return this.ktvToken_;
    }

    public ByteString getKtvTokenBytes() {
        AppMethodBeat.i(115238);
        ByteString copyFromUtf8 = ByteString.copyFromUtf8(this.ktvToken_);
        AppMethodBeat.o(115238);
        return copyFromUtf8;
    }

    private void setKtvToken(String value) {
        AppMethodBeat.i(115244);
        value.getClass();
        this.ktvToken_ = value;
        AppMethodBeat.o(115244);
    }

    private void clearKtvToken() {
        AppMethodBeat.i(115248);
        this.ktvToken_ = getDefaultInstance().getKtvToken();
        AppMethodBeat.o(115248);
    }

    private void setKtvTokenBytes(ByteString value) {
        AppMethodBeat.i(115253);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.ktvToken_ = value.toStringUtf8();
        AppMethodBeat.o(115253);
    }

    public static RoomUsersRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(115255);
        RoomUsersRequest roomUsersRequest = (RoomUsersRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(115255);
        return roomUsersRequest;
    }

    public static RoomUsersRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(115259);
        RoomUsersRequest roomUsersRequest = (RoomUsersRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(115259);
        return roomUsersRequest;
    }

    public static RoomUsersRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(115261);
        RoomUsersRequest roomUsersRequest = (RoomUsersRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(115261);
        return roomUsersRequest;
    }

    public static RoomUsersRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(115265);
        RoomUsersRequest roomUsersRequest = (RoomUsersRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(115265);
        return roomUsersRequest;
    }

    public static RoomUsersRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(115268);
        RoomUsersRequest roomUsersRequest = (RoomUsersRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(115268);
        return roomUsersRequest;
    }

    public static RoomUsersRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(115273);
        RoomUsersRequest roomUsersRequest = (RoomUsersRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(115273);
        return roomUsersRequest;
    }

    public static RoomUsersRequest parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(115279);
        RoomUsersRequest roomUsersRequest = (RoomUsersRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(115279);
        return roomUsersRequest;
    }

    public static RoomUsersRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(115285);
        RoomUsersRequest roomUsersRequest = (RoomUsersRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(115285);
        return roomUsersRequest;
    }

    public static RoomUsersRequest parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(115290);
        RoomUsersRequest roomUsersRequest = (RoomUsersRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(115290);
        return roomUsersRequest;
    }

    public static RoomUsersRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(115296);
        RoomUsersRequest roomUsersRequest = (RoomUsersRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(115296);
        return roomUsersRequest;
    }

    public static RoomUsersRequest parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(115302);
        RoomUsersRequest roomUsersRequest = (RoomUsersRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(115302);
        return roomUsersRequest;
    }

    public static RoomUsersRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(115308);
        RoomUsersRequest roomUsersRequest = (RoomUsersRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(115308);
        return roomUsersRequest;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(115312);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(115312);
        return builder;
    }

    public static Builder newBuilder(RoomUsersRequest prototype) {
        AppMethodBeat.i(115316);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(115316);
        return builder;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(115322);
        Object obj;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                obj = new RoomUsersRequest();
                AppMethodBeat.o(115322);
                return obj;
            case NEW_BUILDER:
                obj = new Builder();
                AppMethodBeat.o(115322);
                return obj;
            case BUILD_MESSAGE_INFO:
                obj = new Object[]{"base_", "ktvToken_"};
                obj = newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002Ȉ", (Object[]) obj);
                AppMethodBeat.o(115322);
                return obj;
            case GET_DEFAULT_INSTANCE:
                obj = DEFAULT_INSTANCE;
                AppMethodBeat.o(115322);
                return obj;
            case GET_PARSER:
                // Lazily creates the shared parser under the class lock.
                Parser<RoomUsersRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (RoomUsersRequest.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(115322);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(115322);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                obj = Byte.valueOf((byte) 1);
                AppMethodBeat.o(115322);
                return obj;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(115322);
                return null;
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(115322);
                throw unsupportedOperationException;
        }
    }

    public static RoomUsersRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<RoomUsersRequest> parser() {
        AppMethodBeat.i(115328);
        Parser<RoomUsersRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(115328);
        return parserForType;
    }
}
