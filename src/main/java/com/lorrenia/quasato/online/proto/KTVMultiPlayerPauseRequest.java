package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class KTVMultiPlayerPauseRequest extends
    GeneratedMessageLite<KTVMultiPlayerPauseRequest, KTVMultiPlayerPauseRequest.Builder> implements
    MessageLiteOrBuilder {
    private KTVMultiPlayerPauseRequest() {
    }

    public static final int BASE_FIELD_NUMBER = 1;
    private BaseRequest base_;

    public boolean hasBase() {
        return base_ != null;
    }

    public BaseRequest getBase() {
        return base_ == null ? BaseRequest.getDefaultInstance() : base_;
    }

    private void setBase(BaseRequest value) {
        value.getClass();
        base_ = value;
    }

    @SuppressWarnings("unused") private void clearBase() {
        base_ = null;
    }

    private void mergeBase(BaseRequest value) {
        value.getClass();
        if (base_ != null && base_ != BaseRequest.getDefaultInstance()) {
            base_ = BaseRequest.newBuilder(base_).mergeFrom(value).buildPartial();
        } else {
            base_ = value;
        }
    }

    public static final int ROOM_TOKEN_FIELD_NUMBER = 2;
    private String roomToken_ = "";

    public String getRoomToken() {
        return roomToken_;
    }

    public com.google.protobuf.ByteString getRoomTokenBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(roomToken_);
    }

    private void setRoomToken(String value) {
        value.getClass();
        roomToken_ = value;
    }

    @SuppressWarnings("unused") private void clearRoomToken() {

        roomToken_ = getDefaultInstance().getRoomToken();
    }

    private void setRoomTokenBytes(
        com.google.protobuf.ByteString value) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        roomToken_ = value.toStringUtf8();
    }

    public static final int PLAY_ID_FIELD_NUMBER = 3;
    private int playId_;

    public int getPlayId() {
        return playId_;
    }

    private void setPlayId(int value) {

        playId_ = value;
    }

    @SuppressWarnings("unused") private void clearPlayId() {

        playId_ = 0;
    }

    public static KTVMultiPlayerPauseRequest parseFrom(
        com.google.protobuf.ByteString data)
        throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static KTVMultiPlayerPauseRequest parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static KTVMultiPlayerPauseRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static KTVMultiPlayerPauseRequest parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static KTVMultiPlayerPauseRequest parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static KTVMultiPlayerPauseRequest parseFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static KTVMultiPlayerPauseRequest parseDelimitedFrom(InputStream input)
        throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static KTVMultiPlayerPauseRequest parseDelimitedFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static KTVMultiPlayerPauseRequest parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static KTVMultiPlayerPauseRequest parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static KTVMultiPlayerPauseRequest parseFrom(ByteBuffer data)
        throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static KTVMultiPlayerPauseRequest parseFrom(
        ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(KTVMultiPlayerPauseRequest prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<KTVMultiPlayerPauseRequest, Builder> implements
        MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setBase(BaseRequest value) {
            copyOnWrite();
            instance.setBase(value);
            return this;
        }

        public Builder setRoomToken(
            String value) {
            copyOnWrite();
            instance.setRoomToken(value);
            return this;
        }

        public Builder setPlayId(int value) {
            copyOnWrite();
            instance.setPlayId(value);
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new KTVMultiPlayerPauseRequest();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                    "base_",
                    "roomToken_",
                    "playId_",
                };
                // Encoded field layout for base_ (1), roomToken_ (2) and playId_ (3)
                String info =
                    "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\t\u0002\u0208\u0003\u000b";
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<KTVMultiPlayerPauseRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVMultiPlayerPauseRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                new GeneratedMessageLite.DefaultInstanceBasedParser<KTVMultiPlayerPauseRequest>(
                                    DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final KTVMultiPlayerPauseRequest DEFAULT_INSTANCE;

    static {
        KTVMultiPlayerPauseRequest defaultInstance = new KTVMultiPlayerPauseRequest();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
            KTVMultiPlayerPauseRequest.class, defaultInstance);
    }

    public static KTVMultiPlayerPauseRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<KTVMultiPlayerPauseRequest> PARSER;

    public static Parser<KTVMultiPlayerPauseRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
