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

public final class KTVCoolStageGetItemRequest extends
        GeneratedMessageLite<KTVCoolStageGetItemRequest,
                KTVCoolStageGetItemRequest.Builder> implements
        MessageLiteOrBuilder {
    private KTVCoolStageGetItemRequest() {
    }

    public static final int BASE_FIELD_NUMBER = 1;
    private BaseRequest base_;

    public BaseRequest getBase() {
        AppMethodBeat.i(107637);
        BaseRequest baseRequest = base_ == null ? BaseRequest.getDefaultInstance() : base_;
        AppMethodBeat.o(107637);
        return baseRequest;
    }

    private void setBase(BaseRequest value){
        AppMethodBeat.i(107644);
        value.getClass();
        this.base_ = value;
        AppMethodBeat.o(107644);
    }

    private void mergeBase(BaseRequest value){
        AppMethodBeat.i(107651);
        value.getClass();
        if (base_ != null && base_ != BaseRequest.getDefaultInstance()) {
            this.base_ =
                    BaseRequest.newBuilder(base_).mergeFrom(value).buildPartial();
        } else {
            this.base_ = value;
        }
        AppMethodBeat.o(107651);
    }

    private void clearBase() {
        base_ = null;
    }

    public static final int ROOM_TOKEN_FIELD_NUMBER = 2;
    private String roomToken_ = "";

    public String getRoomToken() {
        return roomToken_;
    }

    /**
     * <code>string room_token = 2;</code>
     *
     * @return The bytes for roomToken.
     */
    public com.google.protobuf.ByteString
    getRoomTokenBytes() {
        AppMethodBeat.i(107664);
        ByteString byteString = com.google.protobuf.ByteString.copyFromUtf8(roomToken_);
        AppMethodBeat.o(107664);
        return byteString;
    }

    private void setRoomToken(
            String value) {
        AppMethodBeat.i(107669);
        value.getClass();
        roomToken_ = value;
        AppMethodBeat.o(107669);
    }

    private void clearRoomToken() {
        AppMethodBeat.i(107672);
        roomToken_ = getDefaultInstance().getRoomToken();
        AppMethodBeat.o(107672);
    }

    /**
     * <code>string room_token = 2;</code>
     *
     * @param value The bytes for roomToken to set.
     */
    private void setRoomTokenBytes(
            com.google.protobuf.ByteString value) {
        AppMethodBeat.i(107676);
        checkByteStringIsUtf8(value);
        roomToken_ = value.toStringUtf8();
        AppMethodBeat.o(107676);
    }

    public static KTVCoolStageGetItemRequest parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(107681);
        KTVCoolStageGetItemRequest byteString = parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(107681);
        return byteString;
    }

    public static KTVCoolStageGetItemRequest parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(107687);
        KTVCoolStageGetItemRequest byteString = parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(107687);
        return byteString;
    }

    public static KTVCoolStageGetItemRequest parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(107692);
        KTVCoolStageGetItemRequest byteString = parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(107692);
        return byteString;
    }

    public static KTVCoolStageGetItemRequest parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(107697);
        KTVCoolStageGetItemRequest byteString = parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(107697);
        return byteString;
    }

    public static KTVCoolStageGetItemRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(107703);
        KTVCoolStageGetItemRequest byteString = parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(107703);
        return byteString;
    }

    public static KTVCoolStageGetItemRequest parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(107707);
        KTVCoolStageGetItemRequest byteString = parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(107707);
        return byteString;
    }
    public static KTVCoolStageGetItemRequest parseFrom(InputStream input)
            throws IOException {
        AppMethodBeat.i(107713);
        KTVCoolStageGetItemRequest byteString = parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(107713);
        return byteString;
    }
    public static KTVCoolStageGetItemRequest parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(107718);
        KTVCoolStageGetItemRequest byteString = parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(107718);
        return byteString;
    }
    public static KTVCoolStageGetItemRequest parseDelimitedFrom(InputStream input)
            throws IOException {
        AppMethodBeat.i(107722);
        KTVCoolStageGetItemRequest byteString = parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(107722);
        return byteString;
    }
    public static KTVCoolStageGetItemRequest parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(107727);
        KTVCoolStageGetItemRequest byteString = parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(107727);
        return byteString;
    }
    public static KTVCoolStageGetItemRequest parseFrom(
            CodedInputStream input)
            throws IOException {
        AppMethodBeat.i(107731);
        KTVCoolStageGetItemRequest byteString = parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(107731);
        return byteString;
    }
    public static KTVCoolStageGetItemRequest parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(107736);
        KTVCoolStageGetItemRequest byteString = parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(107736);
        return byteString;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(107742);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(107742);
        return builder;
    }
    public static Builder newBuilder(KTVCoolStageGetItemRequest prototype) {
        AppMethodBeat.i(107745);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(107745);
        return builder;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    KTVCoolStageGetItemRequest, Builder> implements
            MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
            AppMethodBeat.i(107610);
            AppMethodBeat.o(107610);
        }

        public Builder setRoomToken(String value) {
            AppMethodBeat.i(107656);
            copyOnWrite();
            instance.setRoomToken(value);
            AppMethodBeat.o(107656);
            return this;
        }

        public Builder setBase(
                BaseRequest value) {
            AppMethodBeat.i(107623);
            copyOnWrite();
            instance.setBase(value);
            AppMethodBeat.o(107623);
            return this;
        }
    }
    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
            MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
       AppMethodBeat.i(107748);
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                KTVCoolStageGetItemRequest object = new KTVCoolStageGetItemRequest();
               AppMethodBeat.o(107748);
                return object;
            }
            case NEW_BUILDER: {
                KTVCoolStageGetItemRequest.Builder builder = new KTVCoolStageGetItemRequest.Builder();
               AppMethodBeat.o(107748);
                return builder;
            }
            case BUILD_MESSAGE_INFO: {
                java.lang.Object[] objects = new java.lang.Object[]{
                        "base_",
                        "roomToken_",
                };
                String info =
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002" +
                                "\u0208";
                java.lang.Object messageInfo = newMessageInfo(DEFAULT_INSTANCE, info, objects);
               AppMethodBeat.o(107748);
                return messageInfo;
            }

            case GET_DEFAULT_INSTANCE: {
                java.lang.Object defaultInstance = DEFAULT_INSTANCE;
               AppMethodBeat.o(107748);
                return defaultInstance;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<KTVCoolStageGetItemRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVCoolStageGetItemRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                java.lang.Object result = parser;
               AppMethodBeat.o(107748);
                return result;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
               java.lang.Object initialized = (byte) 1;
               AppMethodBeat.o(107748);
                return initialized;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
               AppMethodBeat.o(107748);
                return null;
            }
        }
        UnsupportedOperationException e = new UnsupportedOperationException();
        AppMethodBeat.o(107748);
        throw e;
    }
    public boolean hasBase() {
       return base_ != null;
    }

    private static final KTVCoolStageGetItemRequest DEFAULT_INSTANCE;
    static {
        AppMethodBeat.i(107792);
        DEFAULT_INSTANCE = new KTVCoolStageGetItemRequest();
        GeneratedMessageLite.registerDefaultInstance(
                KTVCoolStageGetItemRequest.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(107792);
    }

    public static KTVCoolStageGetItemRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    private static volatile com.google.protobuf.Parser<KTVCoolStageGetItemRequest> PARSER;

    public static Parser<KTVCoolStageGetItemRequest> parser() {
        AppMethodBeat.i(107754);
        Parser<KTVCoolStageGetItemRequest> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(107754);
        return parserForType;
    }
}
