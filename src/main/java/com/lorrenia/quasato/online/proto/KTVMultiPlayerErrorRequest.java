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

public final class KTVMultiPlayerErrorRequest extends GeneratedMessageLite<KTVMultiPlayerErrorRequest, KTVMultiPlayerErrorRequest.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    public static final int ERR_CODE_FIELD_NUMBER = 4;
    private static final KTVMultiPlayerErrorRequest DEFAULT_INSTANCE;
    private static volatile Parser<KTVMultiPlayerErrorRequest> PARSER = null;
    public static final int PLAY_ID_FIELD_NUMBER = 3;
    public static final int ROOM_TOKEN_FIELD_NUMBER = 2;
    private BaseRequest base_;
    private int errCode_;
    private int playId_;
    private String roomToken_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<KTVMultiPlayerErrorRequest, Builder> implements MessageLiteOrBuilder {

        public Builder setBase(BaseRequest value) {
            AppMethodBeat.i(109588);
            copyOnWrite();
            this.instance.setBase(value);
            AppMethodBeat.o(109588);
            return this;
        }

        public Builder setRoomToken(String value) {
            AppMethodBeat.i(109616);
            copyOnWrite();
            this.instance.setRoomToken(value);
            AppMethodBeat.o(109616);
            return this;
        }

        public Builder setPlayId(int value) {
            AppMethodBeat.i(109639);
            copyOnWrite();
            this.instance.setPlayId(value);
            AppMethodBeat.o(109639);
            return this;
        }

        public Builder setErrCode(int value) {
            AppMethodBeat.i(109650);
            copyOnWrite();
            this.instance.setErrCode(value);
            AppMethodBeat.o(109650);
            return this;
        }

        private Builder() {
            super(KTVMultiPlayerErrorRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(109574);
            AppMethodBeat.o(109574);
        }
    }

    private KTVMultiPlayerErrorRequest() {
    }

    private void setBase(BaseRequest base) {
        AppMethodBeat.i(114002);
        base.getClass();
        this.base_ = base;
        AppMethodBeat.o(114002);
    }

    private void clearBase() {
        this.base_ = null;
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(113998);
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null) {
            baseRequest = BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(113998);
        return baseRequest;
    }

    private void mergeBase(BaseRequest base) {
        AppMethodBeat.i(114005);
        base.getClass();
        BaseRequest baseRequest = this.base_;
        if (baseRequest != null && baseRequest != BaseRequest.getDefaultInstance()) {
            BaseRequest.Builder newBuilder = BaseRequest.newBuilder(this.base_);
            newBuilder.mergeFrom(base);
            this.base_ = newBuilder.buildPartial();
        } else {
            this.base_ = base;
        }
        AppMethodBeat.o(114005);
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public String getRoomToken() {
        return this.roomToken_;
    }

    public ByteString getRoomTokenBytes() {
        AppMethodBeat.i(114016);
        ByteString roomTokenBytes = ByteString.copyFromUtf8(this.roomToken_);
        AppMethodBeat.o(114016);
        return roomTokenBytes;
    }

    private void setRoomToken(String value) {
        AppMethodBeat.i(114019);
        value.getClass();
        this.roomToken_ = value;
        AppMethodBeat.o(114019);
    }

    private void clearRoomToken() {
        AppMethodBeat.i(114022);
        this.roomToken_ = getDefaultInstance().getRoomToken();
        AppMethodBeat.o(114022);
    }

    private void setRoomTokenBytes(ByteString value) {
        AppMethodBeat.i(114025);
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.roomToken_ = value.toStringUtf8();
        AppMethodBeat.o(114025);
    }

    public int getPlayId() {
        return this.playId_;
    }

    private void setPlayId(int value) {
        this.playId_ = value;
    }

    private void clearPlayId() {
        this.playId_ = 0;
    }

    public int getErrCode() {
        return this.errCode_;
    }

    private void setErrCode(int value) {
        this.errCode_ = value;
    }

    private void clearErrCode() {
        this.errCode_ = 0;
    }

    public static KTVMultiPlayerErrorRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114046);
        KTVMultiPlayerErrorRequest kTVMultiPlayerErrorRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(114046);
        return kTVMultiPlayerErrorRequest;
    }

    public static KTVMultiPlayerErrorRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114050);
        KTVMultiPlayerErrorRequest kTVMultiPlayerErrorRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(114050);
        return kTVMultiPlayerErrorRequest;
    }

    public static KTVMultiPlayerErrorRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114057);
        KTVMultiPlayerErrorRequest kTVMultiPlayerErrorRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(114057);
        return kTVMultiPlayerErrorRequest;
    }

    public static KTVMultiPlayerErrorRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114062);
        KTVMultiPlayerErrorRequest kTVMultiPlayerErrorRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(114062);
        return kTVMultiPlayerErrorRequest;
    }

    public static KTVMultiPlayerErrorRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114067);
        KTVMultiPlayerErrorRequest kTVMultiPlayerErrorRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(114067);
        return kTVMultiPlayerErrorRequest;
    }

    public static KTVMultiPlayerErrorRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(114071);
        KTVMultiPlayerErrorRequest kTVMultiPlayerErrorRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(114071);
        return kTVMultiPlayerErrorRequest;
    }

    public static KTVMultiPlayerErrorRequest parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(114075);
        KTVMultiPlayerErrorRequest kTVMultiPlayerErrorRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(114075);
        return kTVMultiPlayerErrorRequest;
    }

    public static KTVMultiPlayerErrorRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(114080);
        KTVMultiPlayerErrorRequest kTVMultiPlayerErrorRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(114080);
        return kTVMultiPlayerErrorRequest;
    }

    public static KTVMultiPlayerErrorRequest parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(114084);
        KTVMultiPlayerErrorRequest kTVMultiPlayerErrorRequest = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(114084);
        return kTVMultiPlayerErrorRequest;
    }

    public static KTVMultiPlayerErrorRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(114089);
        KTVMultiPlayerErrorRequest kTVMultiPlayerErrorRequest = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(114089);
        return kTVMultiPlayerErrorRequest;
    }

    public static KTVMultiPlayerErrorRequest parseFrom(CodedInputStream input) throws IOException {
        AppMethodBeat.i(114095);
        KTVMultiPlayerErrorRequest kTVMultiPlayerErrorRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(114095);
        return kTVMultiPlayerErrorRequest;
    }

    public static KTVMultiPlayerErrorRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(114100);
        KTVMultiPlayerErrorRequest kTVMultiPlayerErrorRequest = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(114100);
        return kTVMultiPlayerErrorRequest;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(114105);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(114105);
        return builder;
    }

    public static Builder newBuilder(KTVMultiPlayerErrorRequest prototype) {
        AppMethodBeat.i(114109);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(114109);
        return builder;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(114118);
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                KTVMultiPlayerErrorRequest request = new KTVMultiPlayerErrorRequest();
                AppMethodBeat.o(114118);
                return request;
            }
            case NEW_BUILDER: {
                Builder builder = new Builder();
                AppMethodBeat.o(114118);
                return builder;
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = {"base_", "roomToken_", "playId_", "errCode_"};
                Object messageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\0\u0004\0\0\u0001\u0004\u0004\0\0\0\u0001\t\u0002\u0208\u0003\u000b\u0004\u0004", objects);
                AppMethodBeat.o(114118);
                return messageInfo;
            }
            case GET_DEFAULT_INSTANCE: {
                KTVMultiPlayerErrorRequest request = DEFAULT_INSTANCE;
                AppMethodBeat.o(114118);
                return request;
            }
            case GET_PARSER: {
                // Lazily creates the shared parser with double-checked locking.
                Parser<KTVMultiPlayerErrorRequest> parser = PARSER;
                if (parser == null) {
                    try {
                        synchronized (KTVMultiPlayerErrorRequest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    } catch (Throwable e) {
                        AppMethodBeat.o(114118);
                        throw e;
                    }
                }
                AppMethodBeat.o(114118);
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                Byte isInitialized = (byte) 1;
                AppMethodBeat.o(114118);
                return isInitialized;
            }
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(114118);
                return null;
            default: {
                UnsupportedOperationException e = new UnsupportedOperationException();
                AppMethodBeat.o(114118);
                throw e;
            }
        }
    }

    public static KTVMultiPlayerErrorRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<KTVMultiPlayerErrorRequest> parser() {
        AppMethodBeat.i(114126);
        Parser<KTVMultiPlayerErrorRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(114126);
        return parserForType;
    }

    static {
        AppMethodBeat.i(114182);
        KTVMultiPlayerErrorRequest kTVMultiPlayerErrorRequest = new KTVMultiPlayerErrorRequest();
        DEFAULT_INSTANCE = kTVMultiPlayerErrorRequest;
        GeneratedMessageLite.registerDefaultInstance(KTVMultiPlayerErrorRequest.class, kTVMultiPlayerErrorRequest);
        AppMethodBeat.o(114182);
    }
}
