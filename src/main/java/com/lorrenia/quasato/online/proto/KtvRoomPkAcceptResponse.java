package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.nio.ByteBuffer;

public final class KtvRoomPkAcceptResponse extends
        GeneratedMessageLite<KtvRoomPkAcceptResponse, KtvRoomPkAcceptResponse.Builder> implements
        MessageLiteOrBuilder {
    private KtvRoomPkAcceptResponse() {
    }

    public static final int BASE_FIELD_NUMBER = 1;
    private BaseResponse base_;

    public boolean hasBase() {
        return this.base_ != null;
    }

    /**
     * Returns the base field, or the default instance when it is not set.
     */
    public BaseResponse getBase() {
        AppMethodBeat.i(112353);
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null) {
            baseResponse = BaseResponse.getDefaultInstance();
        }
        AppMethodBeat.o(112353);
        return baseResponse;
    }

    private void setBase(BaseResponse value) {
        AppMethodBeat.i(112359);
        value.getClass();
        this.base_ = value;
        AppMethodBeat.o(112359);
    }

    /**
     * Merges the given value into the current base field, or sets it when the field is unset or default.
     */
    private void mergeBase(BaseResponse value) {
        AppMethodBeat.i(112363);
        value.getClass();
        BaseResponse baseResponse = this.base_;
        if (baseResponse == null || baseResponse == BaseResponse.getDefaultInstance()) {
            this.base_ = value;
        } else {
            this.base_ =
                    BaseResponse.newBuilder(this.base_).mergeFrom(value).buildPartial();
        }
        AppMethodBeat.o(112363);
    }

    private void clearBase() {
        this.base_ = null;
    }

    public static KtvRoomPkAcceptResponse parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(112372);
        KtvRoomPkAcceptResponse ktvRoomPkAcceptResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(112372);
        return ktvRoomPkAcceptResponse;
    }

    public static KtvRoomPkAcceptResponse parseFrom(
            ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(112378);
        KtvRoomPkAcceptResponse ktvRoomPkAcceptResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(112378);
        return ktvRoomPkAcceptResponse;
    }

    public static KtvRoomPkAcceptResponse parseFrom(com.google.protobuf.ByteString data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(112382);
        KtvRoomPkAcceptResponse ktvRoomPkAcceptResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(112382);
        return ktvRoomPkAcceptResponse;
    }

    public static KtvRoomPkAcceptResponse parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(112386);
        KtvRoomPkAcceptResponse ktvRoomPkAcceptResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(112386);
        return ktvRoomPkAcceptResponse;
    }

    public static KtvRoomPkAcceptResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(112391);
        KtvRoomPkAcceptResponse ktvRoomPkAcceptResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(112391);
        return ktvRoomPkAcceptResponse;
    }

    public static KtvRoomPkAcceptResponse parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(112395);
        KtvRoomPkAcceptResponse ktvRoomPkAcceptResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(112395);
        return ktvRoomPkAcceptResponse;
    }

    public static KtvRoomPkAcceptResponse parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        AppMethodBeat.i(112399);
        KtvRoomPkAcceptResponse ktvRoomPkAcceptResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(112399);
        return ktvRoomPkAcceptResponse;
    }

    public static KtvRoomPkAcceptResponse parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        AppMethodBeat.i(112405);
        KtvRoomPkAcceptResponse ktvRoomPkAcceptResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(112405);
        return ktvRoomPkAcceptResponse;
    }

    public static KtvRoomPkAcceptResponse parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        AppMethodBeat.i(112410);
        KtvRoomPkAcceptResponse ktvRoomPkAcceptResponse = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(112410);
        return ktvRoomPkAcceptResponse;
    }

    public static KtvRoomPkAcceptResponse parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        AppMethodBeat.i(112415);
        KtvRoomPkAcceptResponse ktvRoomPkAcceptResponse = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(112415);
        return ktvRoomPkAcceptResponse;
    }

    public static KtvRoomPkAcceptResponse parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        AppMethodBeat.i(112420);
        KtvRoomPkAcceptResponse ktvRoomPkAcceptResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(112420);
        return ktvRoomPkAcceptResponse;
    }

    public static KtvRoomPkAcceptResponse parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        AppMethodBeat.i(112423);
        KtvRoomPkAcceptResponse ktvRoomPkAcceptResponse = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(112423);
        return ktvRoomPkAcceptResponse;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(112428);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(112428);
        return builder;
    }

    public static Builder newBuilder(KtvRoomPkAcceptResponse prototype) {
        AppMethodBeat.i(112434);
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(112434);
        return builder;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    KtvRoomPkAcceptResponse, Builder> implements
            MessageLiteOrBuilder {
        // Construct using com.lorrenia.quasato.online.proto.KtvRoomPkAcceptResponse.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
            AppMethodBeat.i(112345);
            AppMethodBeat.o(112345);
        }

    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        AppMethodBeat.i(112442);
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                KtvRoomPkAcceptResponse ktvRoomPkAcceptResponse = new KtvRoomPkAcceptResponse();
                AppMethodBeat.o(112442);
                return ktvRoomPkAcceptResponse;
            }
            case NEW_BUILDER: {
                Builder builder = new Builder();
                AppMethodBeat.o(112442);
                return builder;
            }
            case BUILD_MESSAGE_INFO: {
                java.lang.Object[] objects = new java.lang.Object[]{
                        "base_",
                };
                String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t";
                Object newMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
                AppMethodBeat.o(112442);
                return newMessageInfo;
            }
            case GET_DEFAULT_INSTANCE: {
                KtvRoomPkAcceptResponse ktvRoomPkAcceptResponse2 = DEFAULT_INSTANCE;
                AppMethodBeat.o(112442);
                return ktvRoomPkAcceptResponse2;
            }
            case GET_PARSER: {
                Parser<KtvRoomPkAcceptResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (KtvRoomPkAcceptResponse.class) {
                        try {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        } catch (Throwable th) {
                            AppMethodBeat.o(112442);
                            throw th;
                        }
                    }
                }
                AppMethodBeat.o(112442);
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                Byte b = (byte) 1;
                AppMethodBeat.o(112442);
                return b;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                AppMethodBeat.o(112442);
                return null;
            }
            default:
                UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
                AppMethodBeat.o(112442);
                throw unsupportedOperationException;
        }
    }


    private static final KtvRoomPkAcceptResponse DEFAULT_INSTANCE;
    static {
        AppMethodBeat.i(112476);
        KtvRoomPkAcceptResponse ktvRoomPkAcceptResponse = new KtvRoomPkAcceptResponse();
        DEFAULT_INSTANCE = ktvRoomPkAcceptResponse;
        GeneratedMessageLite.registerDefaultInstance(KtvRoomPkAcceptResponse.class, ktvRoomPkAcceptResponse);
        AppMethodBeat.o(112476);
    }

    public static KtvRoomPkAcceptResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<KtvRoomPkAcceptResponse> PARSER;

    public static Parser<KtvRoomPkAcceptResponse> parser() {
        AppMethodBeat.i(112452);
        Parser<KtvRoomPkAcceptResponse> parserForType = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(112452);
        return parserForType;
    }
}
