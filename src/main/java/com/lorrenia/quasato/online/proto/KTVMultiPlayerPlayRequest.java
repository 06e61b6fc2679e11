package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class KTVMultiPlayerPlayRequest extends GeneratedMessageLite<KTVMultiPlayerPlayRequest, KTVMultiPlayerPlayRequest.Builder> implements MessageLiteOrBuilder {
    public static final int BASE_FIELD_NUMBER = 1;
    private static final KTVMultiPlayerPlayRequest DEFAULT_INSTANCE;
    public static final int PLAY_ID_FIELD_NUMBER = 3;
    public static final int PLAY_NEXT_FIELD_NUMBER = 4;
    private static volatile Parser<KTVMultiPlayerPlayRequest> PARSER;
    public static final int ROOM_TOKEN_FIELD_NUMBER = 2;
    private BaseRequest base_;
    private int playId_;
    private boolean playNext_;
    private String roomToken_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<KTVMultiPlayerPlayRequest, Builder> implements MessageLiteOrBuilder {
        public Builder setRoomToken(String value) {
            AppMethodBeat.i(109869);
            copyOnWrite();
            this.instance.setRoomToken(value);
            AppMethodBeat.o(109869);
            return this;
        }

        public Builder setPlayId(int value) {
            AppMethodBeat.i(109893);
            copyOnWrite();
            this.instance.setPlayId(value);
            AppMethodBeat.o(109893);
            return this;
        }

        public Builder setPlayNext(boolean value) {
            AppMethodBeat.i(109904);
            copyOnWrite();
            this.instance.setPlayNext(value);
            AppMethodBeat.o(109904);
            return this;
        }

        public Builder setBase(BaseRequest value) {
            AppMethodBeat.i(109839);
            copyOnWrite();
            this.instance.setBase(value);
            AppMethodBeat.o(109839);
            return this;
        }

        private Builder() {
            super(KTVMultiPlayerPlayRequest.DEFAULT_INSTANCE);
            AppMethodBeat.i(109826);
            AppMethodBeat.o(109826);
        }
    }

    private KTVMultiPlayerPlayRequest() {
    }

    public String getRoomToken() {
        return this.roomToken_;
    }

    public com.google.protobuf.ByteString getRoomTokenBytes() {
        AppMethodBeat.i(109873);
        com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8(this.roomToken_);
        AppMethodBeat.o(109873);
        return bytes;
    }

    private void setRoomToken(String value) {
        AppMethodBeat.i(109878);
        value.getClass();
        this.roomToken_ = value;
        AppMethodBeat.o(109878);
    }

    private void clearRoomToken() {
        AppMethodBeat.i(109882);
        this.roomToken_ = getDefaultInstance().getRoomToken();
        AppMethodBeat.o(109882);
    }

    private void setRoomTokenBytes(com.google.protobuf.ByteString value) {
        AppMethodBeat.i(109889);
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        this.roomToken_ = value.toStringUtf8();
        AppMethodBeat.o(109889);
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

    public boolean getPlayNext() {
        return this.playNext_;
    }

    private void setPlayNext(boolean value) {
        this.playNext_ = value;
    }

    private void clearPlayNext() {
        this.playNext_ = false;
    }

    public boolean hasBase() {
        return this.base_ != null;
    }

    public BaseRequest getBase() {
        AppMethodBeat.i(109845);
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null) {
            baseRequest = BaseRequest.getDefaultInstance();
        }
        AppMethodBeat.o(109845);
        return baseRequest;
    }

    private void setBase(BaseRequest value) {
        AppMethodBeat.i(109854);
        value.getClass();
        this.base_ = value;
        AppMethodBeat.o(109854);
    }

    private void mergeBase(BaseRequest value) {
        AppMethodBeat.i(109859);
        value.getClass();
        BaseRequest baseRequest = this.base_;
        if (baseRequest == null || baseRequest == BaseRequest.getDefaultInstance()) {
            this.base_ = value;
        } else {
            GeneratedMessageLite.Builder newBuilder = BaseRequest.newBuilder(this.base_);
            newBuilder.mergeFrom(value);
            this.base_ = (BaseRequest) ((BaseRequest.Builder) newBuilder).buildPartial();
        }
        AppMethodBeat.o(109859);
    }

    private void clearBase() {
        this.base_ = null;
    }

    public static KTVMultiPlayerPlayRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109917);
        KTVMultiPlayerPlayRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(109917);
        return request;
    }

    public static KTVMultiPlayerPlayRequest parseFrom(ByteBuffer data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109922);
        KTVMultiPlayerPlayRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(109922);
        return request;
    }

    public static KTVMultiPlayerPlayRequest parseFrom(com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109927);
        KTVMultiPlayerPlayRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(109927);
        return request;
    }

    public static KTVMultiPlayerPlayRequest parseFrom(com.google.protobuf.ByteString data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109933);
        KTVMultiPlayerPlayRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(109933);
        return request;
    }

    public static KTVMultiPlayerPlayRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109939);
        KTVMultiPlayerPlayRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(109939);
        return request;
    }

    public static KTVMultiPlayerPlayRequest parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        AppMethodBeat.i(109944);
        KTVMultiPlayerPlayRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(109944);
        return request;
    }

    public static KTVMultiPlayerPlayRequest parseFrom(InputStream input) throws IOException {
        AppMethodBeat.i(109949);
        KTVMultiPlayerPlayRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(109949);
        return request;
    }

    public static KTVMultiPlayerPlayRequest parseFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(109953);
        KTVMultiPlayerPlayRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(109953);
        return request;
    }

    public static KTVMultiPlayerPlayRequest parseDelimitedFrom(InputStream input) throws IOException {
        AppMethodBeat.i(109957);
        KTVMultiPlayerPlayRequest request = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(109957);
        return request;
    }

    public static KTVMultiPlayerPlayRequest parseDelimitedFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(109961);
        KTVMultiPlayerPlayRequest request = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(109961);
        return request;
    }

    public static KTVMultiPlayerPlayRequest parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        AppMethodBeat.i(109964);
        KTVMultiPlayerPlayRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(109964);
        return request;
    }

    public static KTVMultiPlayerPlayRequest parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
        AppMethodBeat.i(109967);
        KTVMultiPlayerPlayRequest request = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(109967);
        return request;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(109971);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(109971);
        return builder;
    }

    public static Builder newBuilder(KTVMultiPlayerPlayRequest prototype) {
        AppMethodBeat.i(109974);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(109974);
        return builder;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        AppMethodBeat.i(109983);
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                KTVMultiPlayerPlayRequest request = new KTVMultiPlayerPlayRequest();
                AppMethodBeat.o(109983);
                return request;
            case NEW_BUILDER:
                Builder builder = new Builder();
                AppMethodBeat.o(109983);
                return builder;
            case BUILD_MESSAGE_INFO:
                // Field names in declaration order, paired with the encoded field layout of the lite runtime
                Object[] objects = {"base_", "roomToken_", "playId_", "playNext_"};
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0004\0\0\u0001\u0004\u0004\0\0\0\u0001\t\u0002\u0208\u0003\u000b\u0004\u0007", objects);
                AppMethodBeat.o(109983);
                return newMessageInfo;
            case GET_DEFAULT_INSTANCE:
                KTVMultiPlayerPlayRequest defaultInstance = DEFAULT_INSTANCE;
                AppMethodBeat.o(109983);
                return defaultInstance;
            case GET_PARSER:
                Parser<KTVMultiPlayerPlayRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVMultiPlayerPlayRequest.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable e) {
                            AppMethodBeat.o(109983);
                            throw e;
                        }
                    }
                }
                AppMethodBeat.o(109983);
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(109983);
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                AppMethodBeat.o(109983);
                return null;
            default:
                UnsupportedOperationException exception = new UnsupportedOperationException();
                AppMethodBeat.o(109983);
                throw exception;
        }
    }

    public static KTVMultiPlayerPlayRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<KTVMultiPlayerPlayRequest> parser() {
        AppMethodBeat.i(109992);
        Parser<KTVMultiPlayerPlayRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(109992);
        return parserForType;
    }

    static {
        AppMethodBeat.i(110041);
        KTVMultiPlayerPlayRequest defaultInstance = new KTVMultiPlayerPlayRequest();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(KTVMultiPlayerPlayRequest.class, defaultInstance);
        AppMethodBeat.o(110041);
    }
}
