package com.lorrenia.quasato.online.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class KTVSeatAutoPlayResponse extends
        GeneratedMessageLite<KTVSeatAutoPlayResponse, KTVSeatAutoPlayResponse.Builder> implements
        MessageLiteOrBuilder {
    private KTVSeatAutoPlayResponse() {
    }

    public static final int BASE_FIELD_NUMBER = 1;
    private BaseResponse base_;

    public boolean hasBase() {
        return base_ != null;
    }

    public BaseResponse getBase() {
        AppMethodBeat.i(110568);
        BaseResponse result = base_ == null ? BaseResponse.getDefaultInstance() : base_;
        AppMethodBeat.o(110568);
        return result;
    }

    private void setBase(BaseResponse value) {
        AppMethodBeat.i(110576);
        value.getClass();
        base_ = value;
        AppMethodBeat.o(110576);
    }

    private void mergeBase(BaseResponse value) {
        AppMethodBeat.i(110587);
        value.getClass();
        if (base_ != null &&
                base_ != BaseResponse.getDefaultInstance()) {
            base_ =
                    BaseResponse.newBuilder(base_).mergeFrom(value).buildPartial();
        } else {
            base_ = value;
        }
        AppMethodBeat.o(110587);
    }

    private void clearBase() {
        base_ = null;
    }

    public static KTVSeatAutoPlayResponse parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(110606);
        KTVSeatAutoPlayResponse result = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
        AppMethodBeat.o(110606);
        return result;
    }

    public static KTVSeatAutoPlayResponse parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(110614);
        KTVSeatAutoPlayResponse result = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(110614);
        return result;
    }

    public static KTVSeatAutoPlayResponse parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(110619);
        KTVSeatAutoPlayResponse result = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
        AppMethodBeat.o(110619);
        return result;
    }

    public static KTVSeatAutoPlayResponse parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(110627);
        KTVSeatAutoPlayResponse result = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(110627);
        return result;
    }

    public static KTVSeatAutoPlayResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(110633);
        KTVSeatAutoPlayResponse result = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
        AppMethodBeat.o(110633);
        return result;
    }

    public static KTVSeatAutoPlayResponse parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        AppMethodBeat.i(110641);
        KTVSeatAutoPlayResponse result = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        AppMethodBeat.o(110641);
        return result;
    }

    public static KTVSeatAutoPlayResponse parseFrom(InputStream input)
            throws IOException {
        AppMethodBeat.i(110646);
        KTVSeatAutoPlayResponse result = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
        AppMethodBeat.o(110646);
        return result;
    }

    public static KTVSeatAutoPlayResponse parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(110655);
        KTVSeatAutoPlayResponse result = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(110655);
        return result;
    }

    public static KTVSeatAutoPlayResponse parseDelimitedFrom(InputStream input)
            throws IOException {
        AppMethodBeat.i(110664);
        KTVSeatAutoPlayResponse result = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        AppMethodBeat.o(110664);
        return result;
    }

    public static KTVSeatAutoPlayResponse parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(110672);
        KTVSeatAutoPlayResponse result = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(110672);
        return result;
    }

    public static KTVSeatAutoPlayResponse parseFrom(
            CodedInputStream input)
            throws IOException {
        AppMethodBeat.i(110680);
        KTVSeatAutoPlayResponse result = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
        AppMethodBeat.o(110680);
        return result;
    }

    public static KTVSeatAutoPlayResponse parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        AppMethodBeat.i(110686);
        KTVSeatAutoPlayResponse result = GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        AppMethodBeat.o(110686);
        return result;
    }

    public static Builder newBuilder() {
        AppMethodBeat.i(110693);
        Builder result = (Builder) DEFAULT_INSTANCE.createBuilder();
        AppMethodBeat.o(110693);
        return result;
    }

    public static Builder newBuilder(KTVSeatAutoPlayResponse prototype) {
        AppMethodBeat.i(110700);
        Builder result = (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        AppMethodBeat.o(110700);
        return result;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    KTVSeatAutoPlayResponse, Builder> implements
            MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
            AppMethodBeat.i(110493);
            AppMethodBeat.o(110493);
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        AppMethodBeat.i(110719);
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                Object result = new KTVSeatAutoPlayResponse();
                AppMethodBeat.o(110719);
                return result;
            }
            case NEW_BUILDER: {
                Object result = new Builder();
                AppMethodBeat.o(110719);
                return result;
            }
            case BUILD_MESSAGE_INFO: {
                java.lang.Object[] objects = new java.lang.Object[] {
                        "base_",
                };
                String info =
                        "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\t";
                Object result = newMessageInfo(DEFAULT_INSTANCE, info, objects);
                AppMethodBeat.o(110719);
                return result;
            }
            case GET_DEFAULT_INSTANCE: {
                Object result = DEFAULT_INSTANCE;
                AppMethodBeat.o(110719);
                return result;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<KTVSeatAutoPlayResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (KTVSeatAutoPlayResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<KTVSeatAutoPlayResponse>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                AppMethodBeat.o(110719);
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                Object result = (byte) 1;
                AppMethodBeat.o(110719);
                return result;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                AppMethodBeat.o(110719);
                return null;
            }
        }
        UnsupportedOperationException exception = new UnsupportedOperationException();
        AppMethodBeat.o(110719);
        throw exception;
    }

    private static final KTVSeatAutoPlayResponse DEFAULT_INSTANCE;
    private static volatile com.google.protobuf.Parser<KTVSeatAutoPlayResponse> PARSER;

    static {
        AppMethodBeat.i(110774);
        DEFAULT_INSTANCE = new KTVSeatAutoPlayResponse();
        GeneratedMessageLite.registerDefaultInstance(
                KTVSeatAutoPlayResponse.class, DEFAULT_INSTANCE);
        AppMethodBeat.o(110774);
    }

    public static KTVSeatAutoPlayResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static com.google.protobuf.Parser<KTVSeatAutoPlayResponse> parser() {
        AppMethodBeat.i(110736);
        com.google.protobuf.Parser<KTVSeatAutoPlayResponse> result = DEFAULT_INSTANCE.getParserForType();
        AppMethodBeat.o(110736);
        return result;
    }
}
