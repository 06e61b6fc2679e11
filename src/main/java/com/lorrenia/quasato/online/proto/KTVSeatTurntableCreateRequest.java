package com.lorrenia.quasato.online.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class KTVSeatTurntableCreateRequest extends
        GeneratedMessageLite<KTVSeatTurntableCreateRequest, KTVSeatTurntableCreateRequest.Builder> implements
        MessageLiteOrBuilder {
    private KTVSeatTurntableCreateRequest() {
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

    private void mergeBase(BaseRequest value) {
        value.getClass();
        if (base_ != null &&
                base_ != BaseRequest.getDefaultInstance()) {
            base_ =
                    BaseRequest.newBuilder(base_).mergeFrom(value).buildPartial();
        } else {
            base_ = value;
        }

    }

    private void clearBase() {
        base_ = null;
    }

    public static final int ROOM_TOKEN_FIELD_NUMBER = 2;
    private String roomToken_ = "";

    public String getRoomToken() {
        return roomToken_;
    }

    public ByteString
    getRoomTokenBytes() {
        return ByteString.copyFromUtf8(roomToken_);
    }

    private void setRoomToken(
            String value) {
        value.getClass();
        roomToken_ = value;
    }

    private void clearRoomToken() {

        roomToken_ = getDefaultInstance().getRoomToken();
    }

    private void setRoomTokenBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        roomToken_ = value.toStringUtf8();

    }

    public static final int GOLD_FIELD_NUMBER = 3;
    private int gold_;

    public int getGold() {
        return gold_;
    }

    private void setGold(int value) {

        gold_ = value;
    }

    private void clearGold() {

        gold_ = 0;
    }

    public static final int COUNT_LIMIT_FIELD_NUMBER = 4;
    private int countLimit_;

    public int getCountLimit() {
        return countLimit_;
    }

    private void setCountLimit(int value) {

        countLimit_ = value;
    }

    private void clearCountLimit() {

        countLimit_ = 0;
    }

    public static final int IS_WITH_ME_FIELD_NUMBER = 5;
    private boolean isWithMe_;

    public boolean getIsWithMe() {
        return isWithMe_;
    }

    private void setIsWithMe(boolean value) {

        isWithMe_ = value;
    }

    private void clearIsWithMe() {

        isWithMe_ = false;
    }

    public static KTVSeatTurntableCreateRequest parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static KTVSeatTurntableCreateRequest parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static KTVSeatTurntableCreateRequest parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static KTVSeatTurntableCreateRequest parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static KTVSeatTurntableCreateRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static KTVSeatTurntableCreateRequest parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static KTVSeatTurntableCreateRequest parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static KTVSeatTurntableCreateRequest parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static KTVSeatTurntableCreateRequest parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static KTVSeatTurntableCreateRequest parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static KTVSeatTurntableCreateRequest parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static KTVSeatTurntableCreateRequest parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(KTVSeatTurntableCreateRequest prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    KTVSeatTurntableCreateRequest, Builder> implements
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

        public Builder setGold(int value) {
            copyOnWrite();
            instance.setGold(value);
            return this;
        }

        public Builder setCountLimit(int value) {
            copyOnWrite();
            instance.setCountLimit(value);
            return this;
        }

        public Builder setIsWithMe(boolean value) {
            copyOnWrite();
            instance.setIsWithMe(value);
            return this;
        }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new KTVSeatTurntableCreateRequest();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "base_",
                        "roomToken_",
                        "gold_",
                        "countLimit_",
                        "isWithMe_",
                };
                // Encoded field layout for the lite runtime
                String info =
                        "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\t\u0002\u0208\u0003" +
                                "\u000b\u0004\u000b\u0005\u0007";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<KTVSeatTurntableCreateRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVSeatTurntableCreateRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<KTVSeatTurntableCreateRequest>(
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


    private static final KTVSeatTurntableCreateRequest DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new KTVSeatTurntableCreateRequest();
        GeneratedMessageLite.registerDefaultInstance(
                KTVSeatTurntableCreateRequest.class, DEFAULT_INSTANCE);
    }

    public static KTVSeatTurntableCreateRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<KTVSeatTurntableCreateRequest> PARSER;

    public static com.google.protobuf.Parser<KTVSeatTurntableCreateRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
