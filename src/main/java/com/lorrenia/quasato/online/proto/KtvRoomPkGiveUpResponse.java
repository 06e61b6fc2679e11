package com.lorrenia.quasato.online.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

public final class KtvRoomPkGiveUpResponse extends com.google.protobuf.GeneratedMessageLite<KtvRoomPkGiveUpResponse, KtvRoomPkGiveUpResponse.Builder> implements com.google.protobuf.MessageLiteOrBuilder {

    private KtvRoomPkGiveUpResponse() {
    }

    public com.lorrenia.quasato.online.proto.BaseResponse getBase() {
        AppMethodBeat.i(112850);
        com.lorrenia.quasato.online.proto.BaseResponse base = base_;
        if (base == null) {
            base = com.lorrenia.quasato.online.proto.BaseResponse.getDefaultInstance();
        }
        AppMethodBeat.o(112850);
        return (com.lorrenia.quasato.online.proto.BaseResponse) base;
    }

    private void setBase(com.lorrenia.quasato.online.proto.BaseResponse value) {
        AppMethodBeat.i(112854);
        value.getClass();
        base_ = value;
        AppMethodBeat.o(112854);
    }

    private void clearBase() {
        base_ = null;
    }

    private void mergeBase(com.lorrenia.quasato.online.proto.BaseResponse value) {
        AppMethodBeat.i(112858);
        value.getClass();
        com.lorrenia.quasato.online.proto.BaseResponse current = base_;
        if ((current != null) && (current != com.lorrenia.quasato.online.proto.BaseResponse.getDefaultInstance())) {
            base_ = com.lorrenia.quasato.online.proto.BaseResponse.newBuilder(base_).mergeFrom(value).buildPartial();
        } else {
            base_ = value;
        }
        AppMethodBeat.o(112858);
    }



    public static KtvRoomPkGiveUpResponse parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        AppMethodBeat.i(112863);
        KtvRoomPkGiveUpResponse result = com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(112863);
        return (KtvRoomPkGiveUpResponse) result;
    }
    public static KtvRoomPkGiveUpResponse parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        AppMethodBeat.i(112867);
        KtvRoomPkGiveUpResponse result = com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(112867);
        return (KtvRoomPkGiveUpResponse) result;
    }
    public static KtvRoomPkGiveUpResponse parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        AppMethodBeat.i(112871);
        KtvRoomPkGiveUpResponse result = com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(112871);
        return (KtvRoomPkGiveUpResponse) result;
    }
    public static KtvRoomPkGiveUpResponse parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        AppMethodBeat.i(112874);
        KtvRoomPkGiveUpResponse result = com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(112874);
        return (KtvRoomPkGiveUpResponse) result;
    }
    public static KtvRoomPkGiveUpResponse parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        AppMethodBeat.i(112878);
        KtvRoomPkGiveUpResponse result = com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        AppMethodBeat.o(112878);
        return (KtvRoomPkGiveUpResponse) result;
    }
    public static KtvRoomPkGiveUpResponse parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        AppMethodBeat.i(112881);
        KtvRoomPkGiveUpResponse result = com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(112881);
        return (KtvRoomPkGiveUpResponse) result;
    }
    public static KtvRoomPkGiveUpResponse parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        AppMethodBeat.i(112884);
        KtvRoomPkGiveUpResponse result = com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(112884);
        return (KtvRoomPkGiveUpResponse) result;
    }
    public static KtvRoomPkGiveUpResponse parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        AppMethodBeat.i(112888);
        KtvRoomPkGiveUpResponse result = com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(112888);
        return (KtvRoomPkGiveUpResponse) result;
    }
    public static KtvRoomPkGiveUpResponse parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        AppMethodBeat.i(112892);
        KtvRoomPkGiveUpResponse result = com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(112892);
        return (KtvRoomPkGiveUpResponse)result;
    }
    public static KtvRoomPkGiveUpResponse parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        AppMethodBeat.i(112897);
        KtvRoomPkGiveUpResponse result = com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(112897);
        return (KtvRoomPkGiveUpResponse)result;
    }
    public static KtvRoomPkGiveUpResponse parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        AppMethodBeat.i(112900);
        KtvRoomPkGiveUpResponse result = com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(112900);
        return (KtvRoomPkGiveUpResponse) result;
    }
    public static KtvRoomPkGiveUpResponse parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        AppMethodBeat.i(112905);
        KtvRoomPkGiveUpResponse result = com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(112905);
        return (KtvRoomPkGiveUpResponse) result;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(112911);
        Builder builder = DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(112911);
        return builder;
    }
    public static Builder newBuilder(KtvRoomPkGiveUpResponse prototype) {
        AppMethodBeat.i(112916);
        Builder builder = DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(112916);
        return builder;
    }

    // Handles the operations the protobuf runtime requests for this message type.
    @Override
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        AppMethodBeat.i(112923);
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                var instance = new KtvRoomPkGiveUpResponse();
                AppMethodBeat.o(112923);
                return instance;
            }
            case NEW_BUILDER: {
                var builder = new Builder();
                AppMethodBeat.o(112923);
                return builder;
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "base_",
                };
                String info =  "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t";
                var messageInfo = newMessageInfo(DEFAULT_INSTANCE, info, objects);
                AppMethodBeat.o(112923);
                return messageInfo;
            }
            case GET_DEFAULT_INSTANCE: {
                var defaultInstance = DEFAULT_INSTANCE;
                AppMethodBeat.o(112923);
                return defaultInstance;
            }
            case GET_PARSER: {
                // Lazily created with double-checked locking.
                Parser<KtvRoomPkGiveUpResponse> parser = PARSER;
                if (parser ==  null) {
                    synchronized (KtvRoomPkGiveUpResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                AppMethodBeat.o(112923);
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                var initialized =((byte) 1);
                AppMethodBeat.o(112923);
                return initialized;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                AppMethodBeat.o(112923);
                return null;
            }
            default: {
                UnsupportedOperationException exception = new UnsupportedOperationException();
                AppMethodBeat.o(112923);
                throw exception;
            }

        }
    }


    private static final KtvRoomPkGiveUpResponse DEFAULT_INSTANCE;
    static {
        AppMethodBeat.i(112950);

        KtvRoomPkGiveUpResponse defaultInstance = new KtvRoomPkGiveUpResponse();
        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                KtvRoomPkGiveUpResponse.class, DEFAULT_INSTANCE);

        AppMethodBeat.o(112950);
    }

    public static KtvRoomPkGiveUpResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<KtvRoomPkGiveUpResponse> PARSER;

    public static Parser<KtvRoomPkGiveUpResponse> parser() {
        AppMethodBeat.i(112931);
        var parser = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(112931);
        return parser;
    }

    public static final int BASE_FIELD_NUMBER = 1;
    private com.lorrenia.quasato.online.proto.BaseResponse base_;

    public boolean hasBase() {
        return base_ != null;
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    KtvRoomPkGiveUpResponse, Builder> implements
            MessageLiteOrBuilder {
        // Construct using com.lorrenia.quasato.online.proto.KtvRoomPkGiveUpResponse.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
            AppMethodBeat.i(112823);
            AppMethodBeat.o(112823);
        }

    }

}
